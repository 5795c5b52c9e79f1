/*
 * Lists bank names in a RecyclerView, highlights the parts of each name that match the words of a
 * search query in bold blue, and passes the tapped bank to SendMoneySelectBanks. setListData
 * replaces both the list and the query without notifying the RecyclerView, so a refresh has to be
 * requested separately before the new data appears.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.adapters;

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

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.SendMoneySelectBanks;

import java.util.ArrayList;
import java.util.Locale;

public class SelectBankAdapter extends RecyclerView.Adapter<SelectBankAdapter.MyViewHolder> {
    private ArrayList<GetBanksResponseModel.BankData> bankslist;
    private Context mContext;
    private String queryString;

    public SelectBankAdapter(Context context, ArrayList<GetBanksResponseModel.BankData> banks) {
        this.bankslist = banks;
        this.mContext = context;
    }

    /**
     * An empty or null query makes onBindViewHolder show plain names.
     */
    public void setListData(ArrayList<GetBanksResponseModel.BankData> results, String querystring) {
        bankslist = results;
        this.queryString=querystring;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_operator);
            rltOperator = (RelativeLayout) view.findViewById(R.id.rlt_operator);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            String text=bankslist.get(position).getBank_name();

            if(!TextUtils.isEmpty(this.queryString)) {
                Spannable wordToSpan = new SpannableString(text);
                // The single state set is empty, so it matches every view state and the blue is
                // always used.
                ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#286aab")});

                // The query is split on runs of whitespace, and each word highlights only its
                // first case-insensitive match. For example, the query "state bank" on "State Bank
                // of India" highlights characters 0 to 5 and 6 to 10.
                String[] temp=queryString.split("\\s+");
                for (String search:temp) {
                    // A new span is made for each word because setting a span object that is
                    // already attached moves it instead of adding a second highlight.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    int startIndex = text.toLowerCase(Locale.US).indexOf(search.toLowerCase(Locale.US));
                    int end=startIndex+search.length();

                    if (startIndex != -1) {
                        wordToSpan.setSpan(highlightSpan, startIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                holder.name.setText(wordToSpan);
            } else {
                holder.name.setText(text);
            }

            // The position is read when the click happens rather than captured at bind time, so
            // the bank passed on matches the row's current place in the list.
            holder.rltOperator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mContext instanceof SendMoneySelectBanks){
                        ((SendMoneySelectBanks)mContext).sendResult(bankslist.get(holder
                                .getAdapterPosition()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return bankslist != null ? bankslist.size() : 0;
    }
}
