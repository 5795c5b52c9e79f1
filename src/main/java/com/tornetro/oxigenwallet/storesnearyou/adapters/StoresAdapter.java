/*
 * Binds each store record to a row of the store list, showing its name, address, distance, timings
 * and an open or closed icon. The list, context and parent fragment are kept in fields, and
 * setData swaps all three. The caller must follow setData with a change notification before rows
 * redraw. Each row's directions link is shown only when the store has coordinates. It builds a
 * route from the parent fragment's current location to the store and hands it to the maps app, or
 * shows a toast if that app is missing.
 */
package com.tornetro.oxigenwallet.storesnearyou.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.RoModel;
import com.tornetro.oxigenwallet.storesnearyou.Activity.StoresNearYouFragment;

import java.util.ArrayList;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.StoresViewHolder> {

    /**
     * Backing list. It may be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<RoModel> roModels;
    private Context mContext;
    private StoresNearYouFragment storesNearYouFragment;

    public StoresAdapter(Context mContext, ArrayList<RoModel> roModels, StoresNearYouFragment storesNearYouFragment) {
        this.roModels = roModels;
        this.mContext = mContext;
        this.storesNearYouFragment = storesNearYouFragment;
    }


    /**
     * Only swaps references and sends no notification, so StoreListFragment calls
     * notifyDataSetChanged right after it.
     */
    public void setData(Context mContext, ArrayList<RoModel> roModels, StoresNearYouFragment storesNearYouFragment) {
        this.roModels = roModels;
        this.mContext = mContext;
        this.storesNearYouFragment = storesNearYouFragment;
    }


    @Override
    public StoresViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ro_locator_list_item, viewGroup, false);
        return new StoresViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StoresViewHolder holder, final int position) {

        // Any exception while binding is printed and ends binding for this row, so the steps after
        // the failing one are skipped, including attaching the directions listener.
        try {

            final RoModel roModel = roModels.get(position);

            // Directions are only offered when the store has coordinates
            if (!TextUtils.isEmpty(roModel.getRO_latitude()) && !TextUtils.isEmpty(roModel.getRO_longitude()))
                holder.txvgetDirections.setVisibility(View.VISIBLE);
            else
                holder.txvgetDirections.setVisibility(View.GONE);


            holder.txvStoreAddress.setText(roModel.getAddress());
            // Distance is shown as stored with a " km" suffix, e.g. "2.4" becomes "2.4 km".
            holder.txvStoreDistance.setText(roModel.getDistance() + " km");
            holder.txvStoreName.setText(roModel.getRetailer_name());
            holder.txvStoreTimings.setText("  " + roModel.getTiming());

            // Status is matched case-insensitively: "open" gives the open icon, and "close" or
            // "closed" give the closed one. Any other value sets no image, so a recycled row keeps
            // the icon of the store it showed before.
            if (roModel.getCurrent_status().equalsIgnoreCase("open"))
                holder.imvStoreImage.setImageResource(R.drawable.store);
            else if (roModel.getCurrent_status().equalsIgnoreCase("close"))
                holder.imvStoreImage.setImageResource(R.drawable.store_closed);
            else if (roModel.getCurrent_status().equalsIgnoreCase("closed"))
                holder.imvStoreImage.setImageResource(R.drawable.store_closed);


            // A new listener is attached on every bind and replaces the one left from the row's
            // previous store.
            holder.txvgetDirections.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The route starts at the parent fragment's location as read at click
                        // time. If reading it throws, the exception is caught below and nothing
                        // opens.
                        String currentLongitude = String.valueOf(storesNearYouFragment.getLocation().getLongitude());
                        String currentLatitude = String.valueOf(storesNearYouFragment.getLocation().getLatitude());

                        // The store is looked up by the holder's current adapter position, not the
                        // bound position, so the link follows the row if items shift after
                        // binding.
                        String lng = roModels.get(holder.getAdapterPosition()).getRO_longitude();

                        // Example: origin 19.07,72.87 and store 19.10,72.90 give
                        // saddr=19.07,72.87&daddr=19.10,72.90.
                        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + currentLatitude + "," + currentLongitude + "&daddr=" + roModels.get(holder.getAdapterPosition()).getRO_latitude() + "," + lng);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // With the intent limited to the maps package, resolveActivity returns
                        // null when that app is not installed, which selects the toast branch.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(mapIntent);
                        } else {
                            Toast.makeText(mContext, "Please install a maps application", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (roModels != null)
            return roModels.size();
        return 0;
    }

    /**
     * Holds the six views of a row so that binding does not repeat the findViewById lookups.
     */
    class StoresViewHolder extends RecyclerView.ViewHolder {

        private ImageView imvStoreImage;
        private TextView txvStoreTimings;
        private TextView txvStoreName;
        private TextView txvStoreDistance;
        private TextView txvStoreAddress;
        private TextView txvgetDirections;

        public StoresViewHolder(View itemView) {
            super(itemView);
            txvgetDirections = (TextView) itemView.findViewById(R.id.txvgetDirections);
            txvStoreTimings = (TextView) itemView.findViewById(R.id.txvStoreTimings);
            txvStoreAddress = (TextView) itemView.findViewById(R.id.txvStoreAddress);
            txvStoreDistance = (TextView) itemView.findViewById(R.id.txvStoreDistance);
            txvStoreName = (TextView) itemView.findViewById(R.id.txvStoreName);
            imvStoreImage = (ImageView) itemView.findViewById(R.id.imvStoreImage);

        }
    }
}
