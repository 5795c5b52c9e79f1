/*
 * Lists coverage regions and passes the tapped region to MobileRegionsListActivity.sendResult.
 * Each name is shown in title case: every space-separated word gets an upper-case first letter and
 * lower-case rest, followed by a space. When a search query is set, the words of the query found
 * in the name are also bolded and coloured. setListData swaps in the filtered list and the query
 * without notifying the adapter.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.MobileRegionsListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;

import java.util.ArrayList;
import java.util.Locale;

public class MobileRegionsAdapter extends RecyclerView.Adapter<MobileRegionsAdapter.MyViewHolder>  {

    private Context mContext;
    private ArrayList<GetOperatorResponseModel.Coverage> itemsList;
    private String queryString;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;

        MyViewHolder(View itemView) {
            super(itemView);
            name =  itemView.findViewById(R.id.name_operator);
            rltOperator =  itemView.findViewById(R.id.rlt_operator);
        }
    }


    public MobileRegionsAdapter(Context mContext, ArrayList<GetOperatorResponseModel.Coverage> mObjectsArrayList) {
        this.itemsList = mObjectsArrayList;
        this.mContext = mContext;
    }

    /**
     * Replaces the list and the query. The caller must refresh the adapter afterwards, and a null
     * list shows zero rows.
     */
    public void setListData(ArrayList<GetOperatorResponseModel.Coverage> filteredList, String queryText) {
        this.itemsList = filteredList;
        this.queryString = queryText;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.region_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final String item =itemsList.get(position).getName();

        if(!TextUtils.isEmpty(queryString)){

            // Capitalise the first letter of each word of the region name
            String myString = item.toLowerCase();
            // The name is split on single spaces, so a double space gives an empty piece that is
            // kept as it is. For example, "NEW  DELHI" becomes "New  Delhi " with its spacing
            // kept.
            String[] myarray = myString.split(" ");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (String s : myarray) {
                // The empty check prevents substring from failing on the empty pieces that come
                // from repeated spaces.
                String s1 = s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
                spannableStringBuilder.append(s1 + " ");
            }
            // The displayed text always ends with an extra space, from the last appended word.
            Spannable spanText = new SpannableString(spannableStringBuilder.toString());

            ColorStateList myColor = new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{Color.parseColor("#286aab")}
            );

            // Highlight every word of the query found in the region name
            final String queryAry[] = queryString.split("\\s+");
            for(int n=0;n<queryAry.length;n++) {
                // Each query word gets its own span object, since one span can be attached at only
                // one range.
                TextAppearanceSpan myTextStyle = new TextAppearanceSpan(null, Typeface.BOLD, -1, myColor, null);
                // The match is found in the original name but applied to the title-cased text.
                // Title-casing changes only letter case, so for ordinary letters the positions
                // line up. For example, the query "del" on "NEW DELHI" bolds 4..7, which is "Del".
                int startIndexOfPattern  = item.toLowerCase(Locale.US).indexOf(queryAry[n].toLowerCase(Locale.US));
                int endIndexOfPattern = startIndexOfPattern + queryAry[n].length();
                // Query words that are not found give -1 and are skipped.
                if(startIndexOfPattern!=-1) {
                    spanText.setSpan(myTextStyle, startIndexOfPattern, endIndexOfPattern, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.name.setText(spanText);
        }
        else{
            // Without a query, the same title-cased text is built with no spans.
            String myString = item.toLowerCase();
            String[] myarray = myString.split(" ");
            StringBuilder spannableStringBuilder = new StringBuilder();
            for (String s : myarray) {
                String s1 = s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
                spannableStringBuilder.append(s1 + " ");
            }
            holder.name.setText(spannableStringBuilder.toString());
        }
        holder.rltOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time by its current adapter position. Clicks in
                // the NO_POSITION state, or in any other host, do nothing.
                if (mContext instanceof MobileRegionsListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((MobileRegionsListActivity) mContext).sendResult(itemsList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemsList != null ? itemsList.size() : 0;
    }
}
