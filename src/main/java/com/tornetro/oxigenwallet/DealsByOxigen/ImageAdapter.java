/*
 * Binds deal entries to grid cells, each showing an image loaded with Picasso and a label, and
 * opens ActivityDealDetails with the entry's id when the image is tapped. The list is held by
 * reference, so the owning activity refreshes the grid by changing that list and then calling
 * notifyDataSetChanged.
 */
package com.tornetro.oxigenwallet.DealsByOxigen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not copied; getCount treats null as empty, but getItem and getView assume a non-null list.
     */
    private ArrayList<DashboardLayoutModel.SubAttributes> subAttributesArrayList;
    private LayoutInflater inflater;

    ImageAdapter(Context activity, ArrayList<DashboardLayoutModel.SubAttributes> subAttributesArrayList)
    {
        this.mContext=activity;
        this.subAttributesArrayList=subAttributesArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return subAttributesArrayList == null ? 0 : subAttributesArrayList.size();
    }

    public Object getItem(int position) {
        return subAttributesArrayList.get(position);
    }

    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        // A cell is inflated only when the grid has no recycled view; its child views are cached
        // in the tag so later binds skip findViewById.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.deal_row, parent, false);
            mViewHolder=new ViewHolder();
            mViewHolder.cardImage=(ImageView)convertView.findViewById(R.id.cardImage);
            mViewHolder.brandName=(TextView)convertView.findViewById(R.id.brandName);
            convertView.setTag(mViewHolder);
        }
        else mViewHolder = (ViewHolder) convertView.getTag();

        // An empty or null URL shows the placeholder directly; a URL that fails to load falls back
        // to the same placeholder through error().
        if(!TextUtils.isEmpty(subAttributesArrayList.get(pos).getImage_url()))
            Picasso.with(mContext).load(subAttributesArrayList.get(pos).getImage_url())
                    .placeholder(R.drawable.deal_placeholder)
                    .error(R.drawable.deal_placeholder)
                    .into(mViewHolder.cardImage);
         else
            mViewHolder.cardImage.setImageResource(R.drawable.deal_placeholder);

        // Concatenating with "" turns a null label into the text "null" instead of throwing.
        mViewHolder.brandName.setText(""+subAttributesArrayList.get(pos).getLabel());
        // A fresh listener is set on every bind, replacing the one from the cell's previous
        // position, so a recycled cell opens the deal now at pos.
        mViewHolder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityDealDetails.class);
                Bundle bundle=new Bundle();
                // Sent as a string under "DEAL_ID"; a null id becomes the text "null".
                bundle.putString("DEAL_ID", ""+(subAttributesArrayList.get(pos)).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });



        return convertView;
    }



    static class ViewHolder {
        ImageView cardImage;
        TextView brandName;
    }


}
