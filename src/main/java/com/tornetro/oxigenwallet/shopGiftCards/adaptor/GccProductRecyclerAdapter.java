/*
 * Binds one horizontal strip of gift cards inside a category section, showing each item's title
 * and image. Tapping a card opens GccBuyGiftCard for that product. The section adapter creates one
 * instance per section and hands it the section's product list through setListData before
 * attaching it to the nested RecyclerView.
 */
package com.tornetro.oxigenwallet.shopGiftCards.adaptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GccProductRecyclerAdapter extends RecyclerView.Adapter<GccProductRecyclerAdapter.SingleItemRowHolder> {

    private final float density;
    private ArrayList<GccCategorizationResponseModel.GccSingleItemModel> itemsList;
    private Context mContext;
    private int selectedPos = 0;
    public GccProductRecyclerAdapter(Context context) {
        this.mContext = context;
        density = this.mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Keeps the list by reference; no change notification is sent from here.
     */
    public void setListData(ArrayList<GccCategorizationResponseModel.GccSingleItemModel> gccProductList) {
        this.itemsList = gccProductList;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates gcc_list_single_card for each card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gcc_list_single_card, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        // The empty-string prefix turns a null name into the text "null" instead of passing null
        // to setText.
        holder.tvTitle.setText("" + itemsList.get(position).getName());
        // An empty or null image URL shows gift_card_placholder at once; otherwise Picasso loads
        // the URL, with the same drawable as placeholder and error image.
        if (!TextUtils.isEmpty(itemsList.get(position).getImage())) {
            Picasso.with(mContext).load(itemsList.get(position).getImage()).placeholder(R.drawable.gift_card_placholder).error(R.drawable.gift_card_placholder).into(holder.itemImage);
        } else {
            holder.itemImage.setImageResource(R.drawable.gift_card_placholder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the card is tapped, not when it was bound, so the id
                // sent comes from the item at that row's current adapter position.
                selectedPos = holder.getAdapterPosition();
                Intent buyGiftCard = new Intent(mContext, GccBuyGiftCard.class);
                buyGiftCard.putExtra("Product_id", itemsList.get(selectedPos).getProduct_id());
                mContext.startActivity(buyGiftCard);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list yields no cards.
        return itemsList != null ? itemsList.size() : 0;

    }

    /**
     * Holds the title and image views looked up once per inflated card.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected ImageView itemImage;


        public SingleItemRowHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            itemImage = view.findViewById(R.id.itemImage);


        }
    }


}
