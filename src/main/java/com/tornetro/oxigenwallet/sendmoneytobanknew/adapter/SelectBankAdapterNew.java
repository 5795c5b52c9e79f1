/*
 * Backs a RecyclerView list of banks. Each row shows a bank name, with the words of the current
 * search query shown bold and coloured inside it. A tap on a row hands that bank to the hosting
 * SendMoneySelectBanksNew activity through sendResult. setListData replaces the list and the query
 * together, and the fast scroller asks for the first letter of a row's name to show in its bubble.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.widget.RecyclerViewFastScroller;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.SendMoneySelectBanksNew;

import java.util.ArrayList;
import java.util.Locale;

public class SelectBankAdapterNew extends RecyclerView.Adapter<SelectBankAdapterNew.MyViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private Context mContext;

    /**
     * Search text last passed to setListData; when it is null or empty, names are shown plain.
     */
    private String queryString;
    private ArrayList<GetBanksResponseModel.BankData> bankslist;

    public SelectBankAdapterNew(Context context, ArrayList<GetBanksResponseModel.BankData> bankList) {
        this.bankslist = bankList;
        mContext = context;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // The bubble label is the first character of the bank name, upper-cased, so a row named
        // "example bank" shows "E".
        return String.valueOf(Character.toString(bankslist.get(pos).getBank_name().charAt(0)).toUpperCase());
    }

    /**
     * Only swaps the list reference and the query; nothing here notifies the adapter, so the
     * caller must trigger a refresh before the rows redraw.
     */
    public void setListData(ArrayList<GetBanksResponseModel.BankData> filteredContactList, String query) {
        bankslist = filteredContactList;
        queryString = query;
    }

    // Define the View holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;


        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_operator);
            rltOperator = itemView.findViewById(R.id.rlt_operator);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        try {
            final String operatorText = bankslist.get(position).getBank_name();
            if (!TextUtils.isEmpty(queryString)) {
                SpannableString ss = new SpannableString(operatorText);
                ColorStateList textAppearanceColor = new ColorStateList(
                        new int[][]{new int[]{}},
                        new int[]{Color.parseColor("#286aab")}
                );
                // Each whitespace-separated word is matched case-insensitively at its first
                // occurrence in the name. For the name "Rural Bank" and the query "bank ru",
                // "bank" spans 6..10 and "ru" spans 0..2, and words that are not found are
                // skipped.
                for (String word : queryString.split("\\s+")) {
                    // A fresh span object is created for each word, because setting the same span
                    // object again would move it rather than add a second highlight.
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, textAppearanceColor, null);
                    int start = operatorText.toLowerCase(Locale.US).indexOf(word.toLowerCase(Locale.US));
                    int end = word.length() + start;
                    if (start != -1) {
                        ss.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                myViewHolder.name.setText(ss);
            } else {
                myViewHolder.name.setText(operatorText);
            }
            myViewHolder.rltOperator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getAdapterPosition, so the bank
                    // handed back matches the row's current place even if the list changed after
                    // binding. Clicks do nothing when the context is any other activity.
                    if (mContext instanceof SendMoneySelectBanksNew) {
                        ((SendMoneySelectBanksNew) mContext).sendResult(bankslist.get(myViewHolder.getAdapterPosition()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return bankslist != null ? bankslist.size() : 0;
    }
}
