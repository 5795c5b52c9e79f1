/*
 * Supplies rows for purchased gift cards, each showing a brand image and name, and opens
 * PurchasedGiftCardDetailActivity when the image is tapped. The owner passes the items in through
 * setListData. getView recycles rows through a ViewHolder kept in the view's tag and binds the
 * item at that position.
 */
package com.tornetro.oxigenwallet.wallet.adapter;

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
import com.tornetro.oxigenwallet.wallet.activity.PurchasedGiftCardDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyGiftCardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<GccCategorizationResponseModel.GccSingleItemModel> products;
    private Bitmap bitmap;
    private Context context;

    public MyGiftCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Only stores the reference and asks nothing to redraw, so the caller must call
     * notifyDataSetChanged for new data to appear.
     */
    public void setListData(ArrayList<GccCategorizationResponseModel.GccSingleItemModel> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from products by position, so this returns no model and
        // getItemId uses the position as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle. The row is inflated, its views are looked
        // up once and stored in the tag, and later binds of a recycled row skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.gift_card_row, parent, false);
            holder = new ViewHolder();

            holder.cardImage = (ImageView) view.findViewById(R.id.cardImage);
            holder.brandName = (TextView) view.findViewById(R.id.brandName);
            holder.giftCard=(LinearLayout)view.findViewById(R.id.giftCard);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.giftCard.setVisibility(View.VISIBLE);
        // The placeholder shows while Picasso loads and again if the load fails. An empty URL sets
        // it directly, which also replaces any image left on a recycled row.
        if(!TextUtils.isEmpty(products.get(pos).getImage())) {
            Picasso
                    .with(context)
                    .load(products.get(pos).getImage())
                    .placeholder(R.drawable.gift_card_placholder)
                    .error(R.drawable.gift_card_placholder)
                    .into(holder.cardImage);
        }else{
            holder.cardImage.setImageResource(R.drawable.gift_card_placholder);
        }
        holder.brandName.setText(products.get(pos).getName());
        // A new listener is set on every bind so a tap uses this row's pos. The detail screen
        // receives the item's id under the "Product_id" extra.
        holder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent=new Intent(context, PurchasedGiftCardDetailActivity.class);
                detailIntent.putExtra("Product_id",products.get(pos).getId());
                context.startActivity(detailIntent);
            }
        });

        return view;
    }

    static class ViewHolder {
        ImageView cardImage;
        TextView brandName;
        LinearLayout giftCard;

    }
}
