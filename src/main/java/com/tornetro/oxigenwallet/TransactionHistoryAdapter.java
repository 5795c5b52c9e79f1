/*
 * Binds wallet transaction records to RecyclerView rows, each one an inflated
 * transaction_history_item layout. Each bind sets every text field, writing an empty string or
 * hiding views when data is missing, so a recycled row does not keep values from its previous
 * item. Amounts are formatted through paisetoRupee on the hosting context, which must therefore be
 * a BaseActivity. The list can be replaced with updateData, and each row's contact link opens
 * ContactUs with that row's reference number.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.network.model.response.normal.TransactionHistoryResponseModel;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {

    /**
     * Held by reference as passed in, not copied; may be null, which getItemCount reports as zero
     * rows.
     */
    private ArrayList<TransactionHistoryResponseModel.TransactionDatum> itemsList;
    private Context mContext;

    /**
     * Looks up the row's views once per inflated layout so that each later bind can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, description, date, status, amount, order_id, success, txv_transfer_amt,transfer_amt,contactus,surcharge,txt_surcharge;
        ImageView itemImage;

        MyViewHolder(View view) {
            super(view);
            status = (TextView) view.findViewById(R.id.txv_credit);
            success = (TextView) view.findViewById(R.id.success);
            date = (TextView) view.findViewById(R.id.txv_date);
            name = (TextView) view.findViewById(R.id.txv_header);
            order_id = (TextView) view.findViewById(R.id.txv_label_order_id);
            description = (TextView) view.findViewById(R.id.txv_description);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            amount = (TextView) view.findViewById(R.id.amount);
            contactus = (TextView)view.findViewById(R.id.contact_us);
            surcharge =(TextView)view.findViewById(R.id.surcharge_amt);
            txt_surcharge = (TextView)view.findViewById(R.id.txv_surchage);
            transfer_amt =(TextView)view.findViewById(R.id.transfer_amt);
            txv_transfer_amt =(TextView)view.findViewById(R.id.txv_transfer_amt);
        }
    }

    public TransactionHistoryAdapter(Context mContext, ArrayList<TransactionHistoryResponseModel.TransactionDatum> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.transaction_history_item, parent, false);
        return new MyViewHolder(v);

    }

    /**
     * Swaps in the new list reference and redraws every row; no per-item change is computed.
     */
    public void updateData(ArrayList<TransactionHistoryResponseModel.TransactionDatum> itemsList) {
        this.itemsList = itemsList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        TransactionHistoryResponseModel.TransactionDatum transactionItem = itemsList.get(position);

        // An empty value clears the field so a recycled holder shows nothing stale; the reference
        // number gets a "Txn Id: " prefix.
        if (!TextUtils.isEmpty(transactionItem.getTransaction_header()))
            holder.name.setText(transactionItem.getTransaction_header());
        else
            holder.name.setText("");

        if (!TextUtils.isEmpty(transactionItem.getTransactionDescription()))
            holder.description.setText(transactionItem.getTransactionDescription());
        else
            holder.description.setText("");

        if (!TextUtils.isEmpty(transactionItem.getTransactionRefnumber()))
            holder.order_id.setText("Txn Id: " + transactionItem.getTransactionRefnumber());
        else
            holder.order_id.setText("");

        // With an amount present, a type matching txn_type_dr (ignoring case) shows Debited with a
        // minus sign, any other non-empty type shows Credited with a plus sign, and an empty type
        // shows a bare rupee amount with no status icon. With no amount, status, icon and amount
        // are all cleared. getTransactionAmount must return non-null, since its getters are called
        // without a check.
        if (!TextUtils.isEmpty(transactionItem.getTransactionAmount().getAmount())) {
            if (!TextUtils.isEmpty(transactionItem.getTransactionType())) {
                if (transactionItem.getTransactionType().equalsIgnoreCase(mContext.getString(R.string.txn_type_dr))) {
                    holder.status.setText("Debited");
                    holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.debited, 0, 0, 0);
                    holder.amount.setText("\u002d "+"\u20B9" + "  " + ((BaseActivity) mContext).paisetoRupee(transactionItem.getTransactionAmount().getAmount()));
                } else {
                    holder.status.setText("Credited");
                    holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credited, 0, 0, 0);
                    holder.amount.setText("\u002b "+"\u20B9" + "  " + ((BaseActivity) mContext).paisetoRupee(transactionItem.getTransactionAmount().getAmount()));
                }
            } else {
                holder.status.setText("");
                holder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.amount.setText("\u20B9" + "  " +((BaseActivity) mContext).paisetoRupee(transactionItem.getTransactionAmount().getAmount()));
            }
        } else {
            holder.status.setText("");
            holder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.amount.setText("");
        }

        // The surcharge is compared as a string, so only an empty value or exactly "0" hides the
        // surcharge label and value.
        if (!TextUtils.isEmpty(transactionItem.getTransactionAmount().getSurcharge()) && !transactionItem.getTransactionAmount().getSurcharge().equals("0")){
            holder.surcharge.setText(mContext.getResources().getString(R.string.rupee_unicode)+" "+((BaseActivity) mContext).paisetoRupee(transactionItem.getTransactionAmount().getSurcharge()));
            holder.surcharge.setVisibility(View.VISIBLE);
            holder.txt_surcharge.setVisibility(View.VISIBLE);
        }else {
            holder.surcharge.setVisibility(View.GONE);
            holder.txt_surcharge.setVisibility(View.GONE);
        }

        // Runs after every amount branch, replacing the hard-coded rupee sign with the
        // rupee_unicode string resource; an empty amount has no sign and is left unchanged.
        if(holder.amount.getText().toString().contains("\u20B9")) {
            holder.amount.setText(holder.amount.getText().toString().replace("\u20B9", mContext.getResources().getString(R.string.rupee_unicode)));
        }

        // The status is shown upper-cased; Success and Pending get their own colors, while Failed,
        // Failure, Rejected and any other status get the failed color.
        if (!TextUtils.isEmpty(transactionItem.getTransactionStatus())) {
            holder.success.setText(transactionItem.getTransactionStatus().toUpperCase());
            if (transactionItem.getTransactionStatus().equalsIgnoreCase("Success")) {
                holder.success.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_success));
            } else if (transactionItem.getTransactionStatus().equalsIgnoreCase("Pending")) {
                holder.success.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_pending));
            } else if (transactionItem.getTransactionStatus().equalsIgnoreCase("Failed") || transactionItem.getTransactionStatus().equalsIgnoreCase("Failure")) {
                holder.success.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_failed));
            } else if (transactionItem.getTransactionStatus().equalsIgnoreCase("Rejected")) {
                holder.success.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_failed));
            } else {
                holder.success.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_failed));
            }
        }

        // Sub-types 37 and 38 show a transfer amount equal to amount minus surcharge, both parsed
        // as integer strings; for example, amount "10500" with surcharge "500" passes "10000" to
        // paisetoRupee, and an empty surcharge counts as 0. A non-numeric amount makes parseInt
        // throw NumberFormatException.
        if (transactionItem.getSub_transaction_type() ==37 && !TextUtils.isEmpty(transactionItem.getTransactionAmount().getAmount())) {
            holder.txv_transfer_amt.setVisibility(View.VISIBLE);
            holder.transfer_amt.setVisibility(View.VISIBLE);
            holder.transfer_amt.setText(mContext.getResources().getString(R.string.rupee_unicode)+" "+((BaseActivity) mContext).
                    paisetoRupee((String.valueOf(Integer.parseInt(transactionItem.getTransactionAmount().getAmount()) - parsePaiseOrZero(transactionItem.getTransactionAmount().getSurcharge())))));
        }else if (transactionItem.getSub_transaction_type() ==38 && !TextUtils.isEmpty(transactionItem.getTransactionAmount().getAmount())){
            holder.txv_transfer_amt.setVisibility(View.VISIBLE);
            holder.transfer_amt.setVisibility(View.VISIBLE);
            holder.transfer_amt.setText(mContext.getResources().getString(R.string.rupee_unicode)+" "+((BaseActivity) mContext).
                    paisetoRupee((String.valueOf(Integer.parseInt(transactionItem.getTransactionAmount().getAmount()) - parsePaiseOrZero(transactionItem.getTransactionAmount().getSurcharge())))));
        }else {
            holder.txv_transfer_amt.setVisibility(View.GONE);
            holder.transfer_amt.setVisibility(View.GONE);
        }

        // An empty date clears the field; otherwise the value is passed to DateUtil together with
        // the patterns yyyy-MM-dd HH:mm:ss and dd MMM yyyy, hh:mm a.
        if (!TextUtils.isEmpty(transactionItem.getTransactionDate()))
            holder.date.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", transactionItem.getTransactionDate()));
        else
            holder.date.setText("");


        // A new listener is set on each bind. It reads the holder's adapter position at click
        // time, so it uses the item currently in that row, and it adds trans_order_id only when
        // the reference number is non-empty.
        holder.contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contact_us = new Intent(mContext, ContactUs.class);
                contact_us.putExtra("from_screen", "Transaction ID");
                if (!TextUtils.isEmpty(itemsList.get(holder.getAdapterPosition()).getTransactionRefnumber())) {
                    contact_us.putExtra("trans_order_id", itemsList.get(holder.getAdapterPosition()).getTransactionRefnumber());
                }
                mContext.startActivity(contact_us);

            }
        });
    }

    /**
     * Null or empty becomes 0, so a missing surcharge leaves the full amount as the transfer
     * amount; any other non-numeric text still makes parseInt throw.
     */
    private static int parsePaiseOrZero(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
