/*
 * Fills a list of gift-card rows from a categorisation response, showing each item's name and
 * image and opening the purchase screen when an image is tapped. The caller sets the list with
 * setListData, and getView binds each row through a ViewHolder cached in the row's tag. A local
 * holder is used per call, so every click listener belongs to the row it was bound with.
 */
package com.tornetro.oxigenwallet.shopGiftCards.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GccGiftCardSeeAllAdaptor extends BaseAdapter {

    private Bitmap bitmap;
    private ArrayList<GccCategorizationResponseModel.GccSingleItemModel> products;
    private LayoutInflater inflater;
    private Context context;

    static class ViewHolder {
        LinearLayout giftCard;
        ImageView cardImage;
        TextView brandName;
    }

    public GccGiftCardSeeAllAdaptor(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the list by reference without notifying observers; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setListData(ArrayList<GccCategorizationResponseModel.GccSingleItemModel> arrayList) {
        this.products = arrayList;
    }


    @Override
    public int getCount() {
        // With no list set the adapter reports zero rows.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data comes from products by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; a recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_card_row, parent, false);
            holder = new ViewHolder();
            holder.cardImage = convertView.findViewById(R.id.cardImage);
            holder.brandName = convertView.findViewById(R.id.brandName);
            holder.giftCard = convertView.findViewById(R.id.giftCard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.giftCard.setVisibility(View.VISIBLE);
        // A null or empty image URL shows gift_card_placholder directly. Any other URL is loaded
        // by Picasso with that same drawable as placeholder and error image.
        if (!TextUtils.isEmpty(products.get(pos).getImage())) {
            Picasso.with(context).load(products.get(pos).getImage()).placeholder(R.drawable.gift_card_placholder).error(R.drawable.gift_card_placholder).into(holder.cardImage);
        } else {
            holder.cardImage.setImageResource(R.drawable.gift_card_placholder);

        }

        holder.brandName.setText(products.get(pos).getName());
        // The listener captures this call's pos, so a tap opens GccBuyGiftCard with the product id
        // of the item this row currently shows.
        holder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyGiftCard = new Intent(context, GccBuyGiftCard.class);
                buyGiftCard.putExtra("Product_id", products.get(pos).getProduct_id());
                context.startActivity(buyGiftCard);
            }
        });
        return convertView;
    }

}
