/*
 * Lists mobile operators with a logo and a display name, and reports the tapped operator to
 * MobileOperatorListActivity. While a search is active, the words of the query found in each name
 * are bolded and coloured. Filtering happens outside; setListData swaps in the filtered list and
 * the query. Logos load through Picasso, with the no_image drawable used as the placeholder and as
 * the fallback when there is no URL.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.MobileOperatorListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class MobileOperatorsAdapter extends RecyclerView.Adapter<MobileOperatorsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<GetOperatorResponseModel.Operators> itemsList;
    private String queryString;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;
        ImageView operator_image;

        MyViewHolder(View view) {
            super(view);
            name =  view.findViewById(R.id.name_operator);
            rltOperator =  view.findViewById(R.id.rlt_operator);
            operator_image = view.findViewById(R.id.img_operator);
        }
    }


    public MobileOperatorsAdapter(Context mContext, ArrayList<GetOperatorResponseModel.Operators> mObjectsArrayList) {
        this.itemsList = mObjectsArrayList;
        this.mContext = mContext;
    }

    /**
     * Replaces the list and the query without notifying the adapter, so the caller must refresh
     * it. A null list shows zero rows.
     */
    public void setListData(ArrayList<GetOperatorResponseModel.Operators> filteredList, String queryText) {
        this.itemsList = filteredList;
        this.queryString = queryText;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.operator_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        GetOperatorResponseModel.Operators singleItem =itemsList.get(position);
        final String item = singleItem.getDisplay_name();
        final String item_url = singleItem.getImage_url();

        // When there is no URL, the placeholder is set directly, so a recycled row does not go on
        // showing the image it held before.
        if(!TextUtils.isEmpty(item_url)) {
            // The no_image placeholder shows while Picasso fetches the logo.
            Picasso.with(mContext).load(item_url).placeholder(R.drawable.no_image).into(holder.operator_image);
        }else {
            holder.operator_image.setImageResource(R.drawable.no_image);
        }

        // A null or empty query shows the plain display name.
        if(!TextUtils.isEmpty(queryString)){
            Spannable spanText = new SpannableString(item);
            ColorStateList myColor = new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{Color.parseColor("#286aab")}
            );

            // Highlight every word of the query found in the operator name
            final String queryAry[] = queryString.split("\\s+");
            for(int n=0;n<queryAry.length;n++) {
                // A fresh span is needed for each word, because reusing one span object on the
                // same text would move it instead of adding a second one.
                TextAppearanceSpan myTextStyle = new TextAppearanceSpan(null, Typeface.BOLD, -1, myColor, null);
                // Matching ignores case and finds only the first occurrence. For example, the
                // query "air te" on "Airtel" bolds 0..3 and 3..5, so "Airte" is styled.
                int startIndexOfPattern  = item.toLowerCase(Locale.US).indexOf(queryAry[n].toLowerCase(Locale.US));
                int endIndexOfPattern = startIndexOfPattern + queryAry[n].length();
                // A query word that is not found gives -1 and adds no span.
                if(startIndexOfPattern!=-1) {
                    spanText.setSpan(myTextStyle, startIndexOfPattern, endIndexOfPattern, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.name.setText(spanText);
        }
        else{
            holder.name.setText(item);


        }

        holder.rltOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is taken at click time so the tap maps to the row's current
                // item. Rows in the NO_POSITION state, and hosts other than
                // MobileOperatorListActivity, are ignored.
                if (mContext instanceof MobileOperatorListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((MobileOperatorListActivity) mContext).sendResultOfOperator(itemsList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
