/*
 * Shows mini-statement rows from a two-dimensional String array, one row per outer entry. Column 3
 * is shown as the merchant name, column 0 as the date and column 1 as the amount, and each passes
 * through the host's getformated. The context must be a VVCMiniStatementActivity, because binding
 * casts it.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCMiniStatementActivity;

public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.MyViewHolder> {

    String[][] statement;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView merchantName, txnDate,amount;

        MyViewHolder(View view) {
            super(view);
            merchantName = (TextView) view.findViewById(R.id.txv_header);
            txnDate = (TextView) view.findViewById(R.id.txv_description);
            amount = (TextView) view.findViewById(R.id.amount);
        }
    }

    public MiniStatementAdapter(Context context, String[][] statement) {
        this.statement = statement;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vvc_mini_statement_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        VVCMiniStatementActivity activity = (VVCMiniStatementActivity) context;

        holder.merchantName.setText(activity.getformated(statement[holder.getAdapterPosition()][3]));
        holder.txnDate.setText(activity.getformated(statement[holder.getAdapterPosition()][0]));
        // Amounts are shown as debits: a minus sign and the rupee_unicode string come before the
        // formatted value.
        holder.amount.setText("- " + context.getString(R.string.rupee_unicode)+ " " + activity.getformated(statement[holder.getAdapterPosition()][1]));
    }


    @Override
    public int getItemCount() {
        // The array must be non-null, because the row count is taken straight from its length.
        return statement.length;
    }
}
