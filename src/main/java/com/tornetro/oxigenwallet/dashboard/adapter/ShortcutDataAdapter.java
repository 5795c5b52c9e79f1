/*
 * Binds dashboard shortcut tiles in a RecyclerView from a list of SubAttributes entries. Each
 * entry supplies a label, an icon, colours and an optional promo banner. A tap on the tile
 * forwards its screen, category and sub-category ids and its label to the shared
 * DashboardRecyclerViewDataAdapter. Each styling step runs in its own try block, so a malformed
 * colour string or a missing field skips only that step and leaves the rest of the tile bound.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShortcutDataAdapter extends  RecyclerView.Adapter<ShortcutDataAdapter.MyViewHolder> {

    /**
     * Entries are read by position on every bind; a null list makes getItemCount return zero.
     */
    private ArrayList<DashboardLayoutModel.SubAttributes> itemsList;
    private Context mContext;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;


    public ShortcutDataAdapter(Context context, ArrayList<DashboardLayoutModel.SubAttributes> itemsList,DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.dashboardRecyclerViewDataAdapter=dashboardRecyclerViewDataAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final DashboardLayoutModel.SubAttributes singleItem = itemsList.get(position);

        try{
            // Concatenating with "" turns a null label into the text "null" rather than throwing.
            holder.tvTitle.setText(""+singleItem.getLabel());
            holder.itemImage.setBackgroundResource(R.drawable.circledash);
            if(singleItem.getIcon_bg_color()!=null){
            // The background is reset on every bind. mutate() gives this holder its own drawable
            // state, so tinting one tile does not recolour other tiles that share the circledash
            // resource.
            GradientDrawable drawable = (GradientDrawable)holder.itemImage.getBackground().mutate();
            // parseColor accepts forms such as "#FF5722" or "#80FF5722". An invalid string throws
            // IllegalArgumentException, which the catch logs, and the circle keeps its resource
            // colour.
            drawable.setColor(Color.parseColor(singleItem.getIcon_bg_color()));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            if (!TextUtils.isEmpty(singleItem.getImage_url())) {
                // Picasso sets the ImageView's image, not its background, so the tinted circle set
                // above stays behind the icon.
                Picasso.with(mContext).load(singleItem.getImage_url()).into(holder.itemImage);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(!TextUtils.isEmpty(singleItem.getLabel_text_color())){
                holder.tvTitle.setTextColor(Color.parseColor(singleItem.getLabel_text_color()));
            }
            else{
                // Without a label colour the title is made transparent, so the text is hidden
                // rather than shown in a default colour.
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.transparent));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Only the first promo entry is displayed and any further entries are ignored. An
            // empty list hides the banner.
            if(singleItem.getPromo_banner().size()>0){
                holder.promoBanner.setVisibility(View.VISIBLE);
                holder.promocard.setVisibility(View.VISIBLE);
                holder.promoBanner.setText(""+singleItem.getPromo_banner().get(0).getDisplay_text());
                if(!TextUtils.isEmpty(singleItem.getPromo_banner().get(0).getBg_color())){
                holder.promoBanner.setBackgroundColor(Color.parseColor(singleItem.getPromo_banner().get(0).getBg_color()));
                }
                else{
                    // Falls back to the failure colour resource when the entry gives no
                    // background; the text colour below falls back to white the same way.
                    holder.promoBanner.setBackgroundColor(ContextCompat.getColor(mContext,R.color.failure));
                }
                if(!TextUtils.isEmpty(singleItem.getPromo_banner().get(0).getDisplay_text_color())){
                holder.promoBanner.setTextColor(Color.parseColor(singleItem.getPromo_banner().get(0).getDisplay_text_color()));
                }
                else{
                holder.promoBanner.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }
            }
            else{
                // INVISIBLE rather than GONE keeps the banner's space reserved, so tiles with and
                // without a promo keep the same layout.
                holder.promoBanner.setVisibility(View.INVISIBLE);
                holder.promocard.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        holder.shortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures singleItem from this bind, so a tap dispatches the item
                // shown at bind time. Unlike the offer pager, it passes the sub-category id and
                // the item's own label.
                dashboardRecyclerViewDataAdapter.getIntentScreen(singleItem.getScreen_id(), singleItem.getCategory_id(), singleItem.getCategory_sub_id(), singleItem.getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null !=itemsList ? itemsList.size() : 0);
    }

    /**
     * Caches the shortcut_item views, looked up once per holder, so each bind only sets data on
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imgBackground;
        LinearLayout shortCut;
        ImageView itemImage;
        TextView tvTitle;
        TextView promoBanner;
        CardView promocard;

        MyViewHolder(View view) {
            super(view);
            promocard=(CardView)itemView.findViewById(R.id.promocard);
            shortCut=(LinearLayout)itemView.findViewById(R.id.lnrShortcut);
            imgBackground = (RelativeLayout) itemView.findViewById(R.id.imgBackground);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            promoBanner=(TextView)itemView.findViewById(R.id.promo_banner);
        }
    }
}
