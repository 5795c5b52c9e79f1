/*
 * Fills a list of merchant tiles, showing each merchant's logo and name. Tapping a logo opens
 * OnlineMerchantPaymentWevView with that merchant's URL and name and the type string given to the
 * constructor. The caller supplies rows with setListData, and getView binds each one through a
 * ViewHolder cached in the row's tag.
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
import com.tornetro.oxigenwallet.network.model.response.normal.OnlineOfflineMerchantResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.OnlineMerchantPaymentWevView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineMerchantAdaptor extends BaseAdapter {

    private Bitmap bitmap;
    private ArrayList<OnlineOfflineMerchantResponseModel.Merchant_datum> products;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set once in the constructor and sent unchanged as "merchant_type" with every merchant tap.
     */
    private String type;

    static class ViewHolder {
        LinearLayout merchatLL;
        ImageView merchantCardImage;
        TextView merchantBrandName;
    }

    public OnlineMerchantAdaptor(Context context, String type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    /**
     * Stores the merchant list by reference without notifying observers; call notifyDataSetChanged
     * afterwards.
     */
    public void setListData(ArrayList<OnlineOfflineMerchantResponseModel.Merchant_datum> arrayList) {
        this.products = arrayList;
    }


    @Override
    public int getCount() {
        // A null list means zero rows, so getView is not called before data is set.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; merchant data is read from products by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows inflate merchant_list_single_card only when nothing is recycled; otherwise the tag
        // supplies the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.merchant_list_single_card, parent, false);
            holder = new ViewHolder();
            holder.merchantCardImage = convertView.findViewById(R.id.merchantCardImage);
            holder.merchantBrandName = convertView.findViewById(R.id.merchantBrandName);
            holder.merchatLL = convertView.findViewById(R.id.merchatLL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.merchatLL.setVisibility(View.VISIBLE);
        // An empty or null logo URL shows deal_placeholder directly; otherwise Picasso loads the
        // logo with deal_placeholder as both placeholder and error image.
        if (!TextUtils.isEmpty(products.get(pos).getMobile_logo())) {
            Picasso.with(context).load(products.get(pos).getMobile_logo()).placeholder(R.drawable.deal_placeholder).error(R.drawable.deal_placeholder).into(holder.merchantCardImage);
        } else {
            holder.merchantCardImage.setImageResource(R.drawable.deal_placeholder);
        }

        holder.merchantBrandName.setText(products.get(pos).getMerchant_name());

        // The listener captures this call's pos, so the extras describe the merchant this row
        // currently shows.
        holder.merchantCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent merchantIntent = new Intent(context, OnlineMerchantPaymentWevView.class);
                merchantIntent.putExtra("merchantUrl", products.get(pos).getOnline_merchant_url());
                merchantIntent.putExtra("merchant_name", products.get(pos).getMerchant_name());
                merchantIntent.putExtra("merchant_type", type);
                context.startActivity(merchantIntent);
            }
        });

        return convertView;
    }

}
