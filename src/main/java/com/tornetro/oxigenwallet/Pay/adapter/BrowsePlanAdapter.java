/*
 * Renders recharge plan entries as rows showing validity, talktime, price and description. When a
 * row is tapped inside BrowsePlansActivity, that plan is passed to the activity's getPlan. Amounts
 * are prefixed with the rupee_unicode string resource and a space.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.BrowsePlansActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;

import java.util.ArrayList;

public class BrowsePlanAdapter extends RecyclerView.Adapter<BrowsePlanAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<BrowsePlansResponseModel.Plans> itemsList;

    /**
     * This is the shape of a callback that receives the chosen plan. The click handler below calls
     * the activity's own getPlan method directly.
     */
    interface Listener{

        void getPlan(BrowsePlansResponseModel.Plans singleItem);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        RelativeLayout rltPlan;
        TextView validity;
        TextView charge;
        TextView description;
        TextView talktime;

        MyViewHolder(View view) {
            super(view);
            rltPlan =  view.findViewById(R.id.rltplans);
            validity = view.findViewById(R.id.txv_validity);
            charge =  view.findViewById(R.id.txv_charge);
            description = view.findViewById(R.id.txv_description);
            talktime = view.findViewById(R.id.txv_talktime);
        }
    }


    public BrowsePlanAdapter(Context mContext, ArrayList<BrowsePlansResponseModel.Plans> mObjectsArrayList) {
        this.itemsList = mObjectsArrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.browse_plan_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The plan is captured in a local variable, so the click listener returns the plan bound
        // at this moment. It is refreshed each time the row is rebound.
        BrowsePlansResponseModel.Plans singleItem =itemsList.get(position);

        holder.validity.setText("Validity: "+singleItem.getValidity());
        // The text is "Talktime ", then the rupee_unicode string, a space, and the talktime value.
        // For example, a talktime of 50 ends with " 50".
        holder.talktime.setText("Talktime "+mContext.getResources().getString(R.string.rupee_unicode)+" "+singleItem.getTalktime());
        holder.charge.setText(mContext.getResources().getString(R.string.rupee_unicode)+" "+singleItem.getAmount());

        holder.description.setText(singleItem.getDescription());
        holder.rltPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while hosted in any other context are ignored.
                if (mContext instanceof BrowsePlansActivity) {
                    ((BrowsePlansActivity) mContext).getPlan(singleItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemsList != null ? itemsList.size() : 0;
    }
}
