/*
 * Shows operators in utility_item rows with an image and display name, and marks the parts of the
 * name that match words of the user's search text in bold with a fixed color. setListData swaps
 * the list and the query together, and the caller must then refresh the view, because this code
 * never notifies the RecyclerView. A tap hands the operator and its current position to
 * UtilityOperatorListActivity.sendResultOfOperator, but only when the context is that activity.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.UtilityOperatorListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class UtilityOperatorsRecyclerAdapter extends RecyclerView.Adapter<UtilityOperatorsRecyclerAdapter.MyViewHolder> {

    private ArrayList<GetOperatorResponseModel.Operators> itemsList;
    private Context mContext;
    /**
     * Null or empty means names are shown without highlighting.
     */
    private String queryString;

    public UtilityOperatorsRecyclerAdapter(Context mContext, ArrayList<GetOperatorResponseModel.Operators> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    /**
     * Replaces only the references; rows redraw with the new list and query only after the caller
     * triggers a notify call.
     */
    public void setListData(ArrayList<GetOperatorResponseModel.Operators> items,String searchUserEnteredText){
        this.itemsList = items;
        this.queryString = searchUserEnteredText;
    }

    @Override
    public UtilityOperatorsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading and click handling use mContext.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.utility_item, parent, false);
        return new UtilityOperatorsRecyclerAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        GetOperatorResponseModel.Operators operators = itemsList.get(position);

        String operatorName = operators.getDisplay_name();
        String operator_image = operators.getImage_url();

        // A null or empty URL sets no_image directly instead of calling Picasso.
        if (!TextUtils.isEmpty(operator_image)) {
            Picasso.with(mContext).load(operator_image).placeholder(R.drawable.no_image)
                    .into(holder.operator_image);
        } else {
            holder.operator_image.setImageResource(R.drawable.no_image);
        }

        if (!TextUtils.isEmpty(queryString)){

            Spannable spannableString = new SpannableString(operatorName);

            ColorStateList blueColor = new ColorStateList(new int[][] { new int[] {} }, new int[] { Color.parseColor("#286aab") });
            // The query is split on runs of whitespace, so "tata  power" becomes the two tokens
            // "tata" and "power", and each token is highlighted separately.
            String[] strTemp=queryString.split("\\s+");
            for (int i=0;i<strTemp.length;i++) {

                // A new span is created for each token because setting the same span object again
                // would move it instead of adding a second highlight.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                // Both strings are lowercased with Locale.US so the match ignores case and does
                // not depend on the device locale.
                String contactName = operatorName.toLowerCase(Locale.US);
                String queryName = strTemp[i].toLowerCase(Locale.US);

                // Only the first occurrence of each token is marked: for the name "Tata Power" and
                // the token "pow", the index is 5 and the end is 8, so "Pow" is highlighted.
                int indexOfKeyword = contactName.indexOf(queryName);
                int end = indexOfKeyword + strTemp[i].length();
                if (indexOfKeyword != -1) {
                    spannableString.setSpan(highlightSpan, indexOfKeyword, end, 33);
                }
            }

            holder.name.setText(spannableString);
        } else {
            holder.name.setText(operatorName);
        }

        holder.rltOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time, and NO_POSITION skips taps on a row that is
                // being removed or rebound.
                if (mContext instanceof UtilityOperatorListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((UtilityOperatorListActivity) mContext).sendResultOfOperator(itemsList.get(holder.getAdapterPosition()),holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (itemsList != null) {
            return itemsList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends
            RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;
        ImageView operator_image;


        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_operator);
            rltOperator = (RelativeLayout) view.findViewById(R.id.rlt_operator);
            operator_image = (ImageView) view.findViewById(R.id.img_operator);

        }
    }
}
