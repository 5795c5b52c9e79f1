/*
 * Lists OptionModel names in utility_option_item rows and highlights the words of the search text
 * inside each name, in the same way as the operator list but without an image. setListData
 * replaces the list and the query without notifying the RecyclerView. A tap passes the option and
 * its current position to UtilityOptionsListActivity.sendResultOfSelction when the context is that
 * activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.UtilityOptionsListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.OptionModel;

import java.util.ArrayList;
import java.util.Locale;

public class UtilityOptionsRecyclerAdapter extends RecyclerView.Adapter<UtilityOptionsRecyclerAdapter.MyViewHolder> {

    private ArrayList<OptionModel> itemsList;
    private Context mContext;
    /**
     * Null or empty disables highlighting.
     */
    private String queryString;

    public UtilityOptionsRecyclerAdapter(Context mContext, ArrayList<OptionModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    /**
     * The caller must refresh the view afterwards, because nothing here calls a notify method.
     */
    public void setListData(ArrayList<OptionModel> items,String searchUserEnteredText){
        this.itemsList = items;
        this.queryString = searchUserEnteredText;
    }

    @Override
    public UtilityOptionsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.utility_option_item, parent, false);
        return new UtilityOptionsRecyclerAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // getName is used as the row text and as the source for the span.
        String operatorName = itemsList.get(position).getName();

        if (!TextUtils.isEmpty(queryString)) {

            Spannable spannableString = new SpannableString(operatorName);

            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#286aab")});
            // For the query "gas  bill", splitting on whitespace runs gives the tokens "gas" and
            // "bill".
            String[] strTemp = queryString.split("\\s+");
            for (int i = 0; i < strTemp.length; i++) {

                // A separate span object is needed for each token, because reusing one would only
                // move it.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                String contactName = operatorName.toLowerCase(Locale.US);
                String queryName = strTemp[i].toLowerCase(Locale.US);

                // In the name "Gas Bill", the token "bill" is found at index 4, so the end is 8
                // and "Bill" is bolded; a token that does not match gives -1 and is skipped.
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

                // NO_POSITION is skipped so that a tap during removal does not index the list with
                // -1.
                if (mContext instanceof UtilityOptionsListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((UtilityOptionsListActivity) mContext).sendResultOfSelction(itemsList.get(holder.getAdapterPosition()),holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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



        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_operator);
            rltOperator = (RelativeLayout) view.findViewById(R.id.rlt_operator);

        }
    }
}
