/*
 * Lists banks from PaymentDetails items in a RecyclerView and hands the tapped bank back to
 * BankListActivity. While a search is active, the parts of each bank name that match the search
 * words are bolded and coloured. The hosting screen filters the list itself and passes the result
 * and the query in through setListData. An optional map from bank code to status decides whether a
 * tap selects the bank or only shows a "bank down" message.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.BankListActivity;
import com.tornetro.oxigenwallet.R;
import com.payu.india.Model.PaymentDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BankListRecyclerAdapter extends RecyclerView.Adapter<BankListRecyclerAdapter.MyViewHolder>  {

    private Context mContext;
    private ArrayList<PaymentDetails> itemsList;
    private String queryString;
    /**
     * Maps a bank code to a status. A value of 0 blocks selection. Any other value, a missing
     * code, or a null map lets the tap through.
     */
    HashMap<String, Integer> valueAddedHashMap ;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout rltOperator;
        ImageView operator_image;

        MyViewHolder(View itemView) {
            super(itemView);
            name =  itemView.findViewById(R.id.name_operator);
            rltOperator =  itemView.findViewById(R.id.rlt_operator);
            operator_image = itemView.findViewById(R.id.img_operator);
        }
    }

    public BankListRecyclerAdapter(Context mContext, ArrayList<PaymentDetails> mObjectsArrayList, HashMap<String, Integer> valueAddedHashMap) {
        this.itemsList = mObjectsArrayList;
        this.mContext = mContext;
        this.valueAddedHashMap = valueAddedHashMap;
    }

    /**
     * Replaces the list and the query but does not notify the adapter, so the caller must trigger
     * a refresh for the rows to redraw. A null list shows zero rows, through getItemCount.
     */
    public void setListData(ArrayList<PaymentDetails> filteredList, String queryText) {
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

        final String item =itemsList.get(position).getBankName();

        // A null or empty query shows the plain bank name with no styling.
        if(!TextUtils.isEmpty(queryString)){
            Spannable spanText = new SpannableString(item);
            ColorStateList myColor = new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{Color.parseColor("#286aab")}
            );

            // Highlight every word of the query found in the bank name
            final String queryAry[] = queryString.split("\\s+");
            for(int n=0;n<queryAry.length;n++) {
                // A new span is made for each word, because setting the same span object again on
                // a Spannable moves it instead of adding a second one.
                TextAppearanceSpan myTextStyle = new TextAppearanceSpan(null, Typeface.BOLD, -1, myColor, null);
                // Matching ignores case and finds only the first occurrence of each word. For
                // example, the query "sta ban" on "State Bank" bolds 0..3 ("Sta") and 6..9
                // ("Ban").
                int startIndexOfPattern  = item.toLowerCase(Locale.US).indexOf(queryAry[n].toLowerCase(Locale.US));
                int endIndexOfPattern = startIndexOfPattern + queryAry[n].length();
                // A word that is not in the name gives -1 and is skipped.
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
                // The position is read at click time rather than bind time, because rows can shift
                // after binding. NO_POSITION means the row is being removed or the layout is
                // pending. Taps in any context other than BankListActivity do nothing.
                if (mContext instanceof BankListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    String bankCode = itemsList.get(holder.getAdapterPosition()).getBankCode();
                    if(valueAddedHashMap != null && (valueAddedHashMap.get(bankCode) != null)) {
                        // A status of 0 keeps the user on the list and shows the bank_down message
                        // instead of returning the bank.
                        if (valueAddedHashMap.get(bankCode) == 0) {
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.bank_down),Toast.LENGTH_LONG).show();
                        }else{
                            ((BankListActivity) mContext).sendResultOfOperator(itemsList.get(holder.getAdapterPosition()));
                        }
                    }else {
                        ((BankListActivity) mContext).sendResultOfOperator(itemsList.get(holder.getAdapterPosition()));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list can be cleared by passing null.
        return itemsList != null ? itemsList.size() : 0;
    }
}
