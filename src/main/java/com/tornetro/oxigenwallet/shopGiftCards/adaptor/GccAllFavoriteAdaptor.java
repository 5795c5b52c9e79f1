/*
 * Fills a list of gift-card rows from a favourites response, showing each card's name and front
 * image and opening the purchase screen when a card image is tapped. The caller hands the list in
 * with setListData, and getView binds each row from it using a cached ViewHolder. A card's status
 * string decides two things together: which image is shown and what a tap does. A status of
 * exactly "0" gets a fixed drawable and no purchase screen; any other status, including an empty
 * one, gets the remote image and the purchase screen.
 */
package com.tornetro.oxigenwallet.shopGiftCards.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

public class GccAllFavoriteAdaptor extends BaseAdapter {

    private Bitmap bitmap;
    private int positionDele, countOfFav;
    /**
     * Written only by the click handler, for a card whose status is "0", together with
     * positionDele.
     */
    private String Product_id;
    private ArrayList<GccFavUnfavResponseModel.GiftCards> products;
    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;

    public static class ViewHolder {
        LinearLayout giftCard;
        ImageView cardImage;
        TextView brandName;
    }

    public GccAllFavoriteAdaptor(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify observers, so the caller must call
     * notifyDataSetChanged after setting or changing the list.
     */
    public void setListData(ArrayList<GccFavUnfavResponseModel.GiftCards> giftCards) {
        this.products = giftCards;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any row before setListData
        // supplies data.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read straight from the products list by index
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused, skipping the findViewById lookups.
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
        final Map image = products.get(pos).getImage();
        // Image choice: status "0" always gets card_small_image without reading the image map.
        // Status "1" or an empty status loads the map's "frontImage" URL through Picasso when that
        // key holds non-empty text, and falls back to card_small_image when it does not.
        if (!TextUtils.isEmpty(products.get(pos).getStatus())) {
            if (products.get(pos).getStatus().equals("0")) {
                holder.cardImage.setImageResource(R.drawable.card_small_image);
            } else {
                if (image.containsKey("frontImage") && !TextUtils.isEmpty(image.get("frontImage").toString())) {
                    // The same drawable serves as placeholder and error image, so a card still
                    // loading and a card whose load failed look the same.
                    Picasso.with(context).load(image.get("frontImage").toString()).placeholder(R.drawable.card_small_image).error(R.drawable.card_small_image).into(holder.cardImage);
                } else {
                    holder.cardImage.setImageResource(R.drawable.card_small_image);
                }
            }
        } else {
            if (image.containsKey("frontImage") && !TextUtils.isEmpty(image.get("frontImage").toString())) {
                Picasso.with(context).load(image.get("frontImage").toString()).placeholder(R.drawable.card_small_image).error(R.drawable.card_small_image).into(holder.cardImage);
            } else {
                holder.cardImage.setImageResource(R.drawable.card_small_image);
            }
        }
        holder.brandName.setText(products.get(pos).getName());
        // The name colour is set on every bind, so a recycled row always ends with this fixed
        // colour.
        holder.brandName.setTextColor(Color.parseColor("#231F20"));

        holder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cardImage.setClickable(false);
                // Same status test as the image: status "0" only records the card's product id and
                // position in fields, while any other status, or none, starts GccBuyGiftCard with
                // the id in the "Product_id" extra.
                if (!TextUtils.isEmpty(products.get(pos).getStatus())) {
                    if (products.get(pos).getStatus().equals("0")) {
                        Product_id = products.get(pos).getProduct_id();
                        positionDele = pos;
                    } else {
                        Intent buyGiftCard = new Intent(context, GccBuyGiftCard.class);
                        buyGiftCard.putExtra("Product_id", products.get(pos).getProduct_id());
                        context.startActivity(buyGiftCard);
                    }
                } else {
                    Intent buyGiftCard = new Intent(context, GccBuyGiftCard.class);
                    buyGiftCard.putExtra("Product_id", products.get(pos).getProduct_id());
                    context.startActivity(buyGiftCard);
                }

            }
        });

        return convertView;
    }


}
