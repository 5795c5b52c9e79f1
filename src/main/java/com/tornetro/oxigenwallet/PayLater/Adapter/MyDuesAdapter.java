/*
 * Binds each pay-later due to a list row. For each row it formats the lender, dates and order id,
 * converts each amount string from paise to rupees, sums them into the row's due total, and hides
 * charge lines that have no value. Each row's checkbox updates the due's selected flag and a
 * running total held in the adapter. It then hands both to the owning PayLaterMyDuesActivity, so
 * the context must be that activity. The order-details link opens OrderDetailActivity for the
 * row's order id.
 */
package com.tornetro.oxigenwallet.PayLater.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.myOrders.OrderDetailActivity;
import com.tornetro.oxigenwallet.network.model.response.normal.PayLaterMyDuesResponseModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyDuesAdapter extends RecyclerView.Adapter<MyDuesAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<PayLaterMyDuesResponseModel.Dues> duesArrayList;
    /**
     * Running sum, in rupees, of the due amounts whose checkboxes were ticked. It is shared by all
     * rows, starts at zero, and is changed only by the checkbox listener.
     */
    private BigDecimal amount = new BigDecimal("0");

    /**
     * The activity is kept as the context because the checkbox listener later casts it back to
     * PayLaterMyDuesActivity to report totals.
     */
    public MyDuesAdapter(PayLaterMyDuesActivity payLaterMyDuesActivity, ArrayList<PayLaterMyDuesResponseModel.Dues> duesArrayList) {
        this.duesArrayList = duesArrayList;
        this.mContext = payLaterMyDuesActivity;
    }

    @Override
    public MyDuesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mydues_item, parent, false);

        return new MyDuesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyDuesAdapter.MyViewHolder holder, int position) {

        final PayLaterMyDuesResponseModel.Dues dues = duesArrayList.get(position);

        // With a single due there is nothing to choose between, so its checkbox is hidden; with
        // two or more, every row shows one.
        if (duesArrayList.size() == 1 && position == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Each amount starts at zero so a missing field adds nothing to the total below; interest
        // is never reassigned, so it always adds zero.
        BigDecimal interest = new BigDecimal("0");
        BigDecimal dueprincipal = new BigDecimal("0");
        BigDecimal dueserviceTax = new BigDecimal("0");
        BigDecimal latefee = new BigDecimal("0");
        BigDecimal surCharge = new BigDecimal("0");
        BigDecimal fees = new BigDecimal("0");

        // Without a URL no image is loaded, so a recycled row keeps whatever image it last showed.
        if (!TextUtils.isEmpty(dues.getIconUrl())) {
            Picasso.with(mContext).load(dues.getIconUrl()).
                    placeholder(R.drawable.no_image).into(holder.imageView);
        }

        if (!TextUtils.isEmpty(dues.getLenderName())) {
            holder.txv_lender_name.setText(dues.getLenderName());
        } else {
            holder.txv_lender_name.setText("");
        }

        // DateUtil.formatDate takes the source pattern, then the display pattern, then the value,
        // and rewrites the server timestamp for display.
        if (!TextUtils.isEmpty(dues.getTxndate())) {
            String dueTxnDate = "yyyy-MM-dd HH:mm:ss.S";
            String txnPixelPayDate = "dd MMM yyyy , HH:mm a";
            String txnDate = DateUtil.formatDate(dueTxnDate, txnPixelPayDate,
                    dues.getTxndate());
            holder.txv_txn_date.setText(txnDate);
        } else {
            holder.txv_txn_date.setText("");
        }

        // The lender transaction id decides whether this line is filled; the text itself shows the
        // order id.
        if (!TextUtils.isEmpty(dues.getLdTxnId())) {
            holder.lender_txn_no.setText("Order ID: " + dues.getOrderId());
        } else {
            holder.lender_txn_no.setText("");
        }

        if (!TextUtils.isEmpty(dues.getDueDate())) {
            String dateFormat = "yyyy-MM-dd HH:mm:ss.S";
            String loanDateFormat = "dd MMM yyyy";
            String dueDate = "Payment Due Date: " +
                    DateUtil.formatDate(dateFormat,
                            loanDateFormat, dues.getDueDate());
            holder.txv_payment_due_date.setText(dueDate);
        } else {
            holder.txv_payment_due_date.setText("");
        }

        // Amounts arrive in paise; convert to rupees
        if (!TextUtils.isEmpty(dues.getDuePrinciple())) {
            // Dividing by 100 always terminates, so divide without a MathContext cannot throw
            // here. For example, "12345" becomes 123.45, and "500" divides to 5, which setScale(2)
            // turns into 5.00. A non-numeric string throws NumberFormatException.
            dueprincipal = new BigDecimal(dues.getDuePrinciple()).divide(new BigDecimal("100"))
                    .setScale(2,
                            BigDecimal.ROUND_HALF_EVEN);
            holder.principal_amount.setText(mContext.getString(R.string.rupee_unicode) + " " + dueprincipal);
            holder.rltduePrinciple.setVisibility(View.VISIBLE);
        } else {
            holder.rltduePrinciple.setVisibility(View.GONE);
        }
        // The convenience fee is written into the surcharge views, and the BBPS charge below goes
        // into the convenience views; both add to the total either way.
        if (!TextUtils.isEmpty(dues.getConvenienceFee())) {
            fees = new BigDecimal(dues.getConvenienceFee()).divide(new BigDecimal("100")).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN);
            holder.surcharge.setText(mContext.getString(R.string.rupee_unicode) + " " + fees);
            holder.rltsurcharge.setVisibility(View.VISIBLE);
        } else {
            holder.rltsurcharge.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dues.getBbpsCharge())) {
            surCharge = new BigDecimal(dues.getBbpsCharge()).divide(new BigDecimal("100")).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN);
            holder.convenience_amount.setText(mContext.getString(R.string.rupee_unicode) + " " + surCharge);
            holder.rltconveniencefee.setVisibility(View.VISIBLE);
        } else {
            holder.rltconveniencefee.setVisibility(View.GONE);
        }

        // Only the exact string "0" counts as no late fee; a value such as "00" still shows a 0.00
        // line.
        if (!TextUtils.isEmpty(dues.getDueInterest()) && !dues.getDueInterest().equals("0")) {
            latefee = new BigDecimal(dues.getDueInterest()).divide(new BigDecimal("100")).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN);
            holder.late_fee.setText(mContext.getString(R.string.rupee_unicode) + " " + latefee);
            holder.rltlatefee.setVisibility(View.VISIBLE);
        } else {
            holder.rltlatefee.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dues.getServiceTax())) {
            dueserviceTax = new BigDecimal(dues.getServiceTax()).divide(new BigDecimal("100"))
                    .setScale(2, BigDecimal.ROUND_HALF_EVEN);
            holder.service_tax.setText(mContext.getString(R.string.rupee_unicode) + " " + dueserviceTax);
            holder.rltservicetax.setVisibility(View.VISIBLE);
        } else {
            holder.rltservicetax.setVisibility(View.GONE);
        }
        // Every part already has scale 2, so the sum does too. For example, principal 123.45 plus
        // fee 5.00 plus tax 0.90 gives "129.35".
        String dueAmount = String.valueOf(interest.add(dueprincipal).add(latefee).add(surCharge).add(fees).add(dueserviceTax)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN));

        if (!TextUtils.isEmpty(dueAmount)) {
            holder.txv_total_due_amount.setText(mContext.getString(R.string.rupee_unicode) + " " + dueAmount);
            // The same total is written to two views; the checkbox listener later reads it back
            // from txv_due_amount.
            holder.txv_due_amount.setText(mContext.getString(R.string.rupee_unicode) + " " + dueAmount);
        } else {
            holder.txv_total_due_amount.setText("");
            holder.txv_due_amount.setText("");
        }

        // The old listener is detached first, because setChecked on a recycled holder would
        // otherwise fire the previous row's listener and add or subtract its amount from the
        // running total.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Restores the tick from the model's selected flag, since holders are reused across
        // positions.
        holder.checkBox.setChecked(duesArrayList.get(position).isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // getAdapterPosition is read at click time instead of capturing position, so the
                // due at the holder's current place is updated even after the list shifts.
                duesArrayList.get(holder.getAdapterPosition()).setSelected(b);
                // Strip the currency symbol and space before parsing the amount
                if (holder.checkBox.isChecked()) {
                    // substring(2) drops the rupee string and the space, which holds only if the
                    // rupee resource is one character. The remaining text is the row total set
                    // above, e.g. 129.35, which is added to the running sum.
                    amount = amount.add(new BigDecimal(holder.txv_due_amount.getText().toString().
                            substring(2)));
                    ((PayLaterMyDuesActivity) mContext).showTotalMyDues(amount, duesArrayList);

                } else {
                    // Unticking subtracts the same displayed amount, so ticking and then unticking
                    // a row returns the sum to its earlier value.
                    amount = amount.subtract(new BigDecimal(holder.txv_due_amount.getText().toString().
                            substring(2)));
                    ((PayLaterMyDuesActivity) mContext).showTotalMyDues(amount, duesArrayList);

                }
            }
        });

        holder.view_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // from_screen marks the caller as the dues screen; order_id comes from the due at
                // the holder's current adapter position.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("from_screen", "mydues_screen");
                intent.putExtra("order_id", duesArrayList.get(holder.getAdapterPosition()).getOrderId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        if (duesArrayList != null) {
            return duesArrayList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once when the holder is created so binding does not search the
     * hierarchy again. Each rlt layout wraps one charge line so the whole line can be hidden.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txv_lender_name, txv_txn_date, txv_due_amount,
                txv_payment_due_date, txv_total_due_amount, lender_txn_no, late_fee,
                view_order_details, service_tax, principal_amount, convenience_amount, surcharge;
        CheckBox checkBox;
        ImageView imageView;
        RelativeLayout rltlatefee, rltduePrinciple, rltconveniencefee, rltservicetax, rltsurcharge;

        MyViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.img_paylater);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox_mydues);
            txv_lender_name = (TextView) view.findViewById(R.id.txv_lender_name);
            late_fee = (TextView) view.findViewById(R.id.late_fee);
            txv_txn_date = (TextView) view.findViewById(R.id.txv_txn_date);
            txv_due_amount = (TextView) view.findViewById(R.id.txv_due_amount);
            txv_payment_due_date = (TextView) view.findViewById(R.id.txv_payment_due_date);
            txv_total_due_amount = (TextView) view.findViewById(R.id.txv_total_due_amount);
            principal_amount = (TextView) view.findViewById(R.id.principal_amount);
            convenience_amount = (TextView) view.findViewById(R.id.convenience_amount);
            lender_txn_no = (TextView) view.findViewById(R.id.lender_txn_no);
            view_order_details = (TextView) view.findViewById(R.id.view_order_details);
            service_tax = (TextView) view.findViewById(R.id.service_tax);
            rltlatefee = (RelativeLayout) view.findViewById(R.id.rlt_late_fee);
            rltduePrinciple = (RelativeLayout) view.findViewById(R.id.rlt_loan_amount);
            rltconveniencefee = (RelativeLayout) view.findViewById(R.id.rlt_conveniencefee);
            rltservicetax = (RelativeLayout) view.findViewById(R.id.rlt_service_tax);
            rltsurcharge = (RelativeLayout) view.findViewById(R.id.rlt_surcharge);
            surcharge = (TextView) view.findViewById(R.id.surcharge_amount);
        }
    }
}
