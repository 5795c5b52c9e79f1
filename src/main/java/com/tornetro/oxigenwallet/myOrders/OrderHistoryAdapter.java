/*
 * Binds a list of orders to order_history_item rows in a RecyclerView and sends row taps back to
 * the OrderHistoryFragment that owns the adapter. The list, context and fragment come from the
 * constructor or from setData, which also redraws every row. onBindViewHolder picks an icon from
 * the service type, formats the date and amount, and maps the status code to a coloured label. It
 * uses one action label either for Repeat on successful orders or for refund state on failed but
 * paid ones. Taps call callOrderDetails with the order id and a flag saying whether a repeat was
 * asked for.
 */
package com.tornetro.oxigenwallet.myOrders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderItemModel;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OrderItemModel> orderItemModels;
    private OrderHistoryFragment orderHistoryFragment;

    /**
     * The context must be a BaseActivity, because amount formatting in onBindViewHolder casts it
     * to one.
     */
    public OrderHistoryAdapter(Context mContext, ArrayList<OrderItemModel> orderItemModels,OrderHistoryFragment orderHistoryFragment) {
        this.orderItemModels = orderItemModels;
        this.mContext = mContext;
        this.orderHistoryFragment=orderHistoryFragment;

    }

    /**
     * Replaces the list, context and fragment together and redraws all rows. The passed list
     * itself is kept, not a copy of it.
     */
    public void setData(Context mContext, ArrayList<OrderItemModel> orderItemModels,OrderHistoryFragment orderHistoryFragment) {

        this.orderItemModels = orderItemModels;
        this.mContext = mContext;
        this.orderHistoryFragment=orderHistoryFragment;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.order_history_item, viewGroup, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        // A failure while binding a row is caught and printed, so it does not propagate out of
        // onBindViewHolder.
        try {

            final OrderItemModel order = orderItemModels.get(i);

            if (!TextUtils.isEmpty(order.getService_logo_url())) {

                // The stored logo URL is URL-decoded as UTF-8 before loading. A logo is loaded
                // only for the "giftcard" and "vas" types, each with its own placeholder and error
                // image.
                String imageUrl =URLDecoder.decode (order.getService_logo_url(), "UTF-8");
                if (order.getService_type().equalsIgnoreCase("giftcard")) {
                    Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.gift_cards_icon).error(R.drawable.gift_cards_icon).into(holder.imvOrderImage);

                } else if (order.getService_type().equalsIgnoreCase("vas")) {
                     Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.imvOrderImage);

                }
            } else {
                // Without a logo URL a bundled icon is shown instead: the gift card icon, the
                // no-image icon, or add_money_review for every other type.
                if (order.getService_type().equalsIgnoreCase("giftcard")) {
                    holder.imvOrderImage.setImageResource(R.drawable.gift_cards_icon);
                } else if (order.getService_type().equalsIgnoreCase("vas")) {
                    holder.imvOrderImage.setImageResource(R.drawable.no_image);
                } else {
                    holder.imvOrderImage.setImageResource(R.drawable.add_money_review);
                }
            }

            holder.txvOrderType.setText(order.getTitle());
            // Server dates in "yyyy-MM-dd HH:mm:ss" are reformatted as "dd MMM yyyy, hh:mm a" for
            // display.
            holder.txvOrderdate.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", order.getOrder_created_date()));
            holder.txvOrderId.setText("Order ID: " + order.getOrder_id());
            holder.txvOrderDesc.setText(order.getOrder_desc());
            // The amount passes through the host BaseActivity's paisetoRupee before the rupee sign
            // and a space are put in front of it.
            holder.txvAmount.setText(mContext.getResources().getString(R.string.rupee_unicode) + " " + ((BaseActivity) mContext).paisetoRupee(order.getOrder_total_amount()));
            // The raw status text is set first, so a code other than "0", "1" or "2" is shown as
            // it stands. A known code is then replaced by a label below.
            holder.txvOrderStatus.setText(order.getOrder_status());

            if (order.getOrder_status() != null) {
                // The status codes are "0" success, "1" pending and "2" failed, as the case
                // comments say. Each branch resets every property of the action label (text,
                // visibility, colour, typeface and arrow), because holders are recycled and would
                // otherwise keep the previous row's look.
                switch (order.getOrder_status()) {

                    case "0": //SUCCESS
                        holder.txvOrderStatus.setText("Successful".toUpperCase());
                        holder.txvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_success));

                        // Repeat is offered only when repeat_allowed is exactly "1". The label
                        // then becomes a bold blue "Repeat" with a trailing arrow.
                        if (order.getRepeat_allowed().equals("1")) {
                            holder.txvRepeatAction.setText("Repeat");
                            holder.txvRepeatAction.setVisibility(View.VISIBLE);
                            holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                            holder.txvRepeatAction.setTypeface(null, Typeface.BOLD);
                            holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.blue_arrow), null);
                        } else {
                            holder.txvRepeatAction.setText("");
                            holder.txvRepeatAction.setVisibility(View.GONE);
                            holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                            holder.txvRepeatAction.setTypeface(null,Typeface.NORMAL);
                            holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        break;


                    case "1": //PENDING
                        holder.txvOrderStatus.setText("Pending".toUpperCase());
                        holder.txvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_pending));
                        holder.txvRepeatAction.setText("");
                        holder.txvRepeatAction.setVisibility(View.GONE);
                        holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                        holder.txvRepeatAction.setTypeface(null,Typeface.NORMAL);
                        holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;

                    case "2": // FAILED
                        holder.txvOrderStatus.setText("Failed".toUpperCase());
                        holder.txvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_failed));
                        holder.txvRepeatAction.setText("");
                        holder.txvRepeatAction.setVisibility(View.GONE);
                        holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                        holder.txvRepeatAction.setTypeface(null,Typeface.NORMAL);
                        holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        break;
                }
            }
            // The refund label applies only when the order failed (status "2") while the payment
            // succeeded (payment status "0"), and only when both refund status and refund amount
            // are present. It overwrites the label set by the status switch, which had hidden it
            // for status "2".
            if (order.getOrder_status()!=null && order.getPayment_status() !=null && order.getOrder_status().equalsIgnoreCase("2")&&order.getPayment_status().equalsIgnoreCase("0")) {
            if (order.getRefund_status()!=null && order.getRefund_amount()!=null) {
                switch (order.getRefund_status()) {

                    case "0": //SUCCESS

                        holder.txvRepeatAction.setText("Refund Successful");
                        holder.txvRepeatAction.setVisibility(View.VISIBLE);
                        holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_success));
                        holder.txvRepeatAction.setTypeface(null, Typeface.NORMAL);
                        holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;


                    case "1": //PENDING
                        // For a pending refund on the "lending" payment mode, compared
                        // lower-cased, the label is hidden instead of showing "Refund Pending".
                        if (order.getPayment_mode().toLowerCase().equals("lending")) {
                            holder.txvRepeatAction.setText("");
                            holder.txvRepeatAction.setVisibility(View.GONE);
                        } else {

                            holder.txvRepeatAction.setText("Refund Pending");
                            holder.txvRepeatAction.setVisibility(View.VISIBLE);
                            holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_pending));
                            holder.txvRepeatAction.setTypeface(null, Typeface.NORMAL);
                            holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        }
                        break;

                    case "2": // FAILED
                        holder.txvRepeatAction.setText("Refund Failed");
                        holder.txvRepeatAction.setVisibility(View.VISIBLE);
                        holder.txvRepeatAction.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_failed));
                        holder.txvRepeatAction.setTypeface(null, Typeface.NORMAL);
                        holder.txvRepeatAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }
        }
            // The label is clickable in every state, but only a successful order (status "0") acts
            // on a tap, calling callOrderDetails with repeat set to true.
            holder.txvRepeatAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equalsIgnoreCase(order.getOrder_status())) {
                        //repeat
                        orderHistoryFragment.callOrderDetails(orderItemModels.get(holder.getAdapterPosition()).getOrder_id(), true);
                    }
                }
            });

            // The order is looked up by getAdapterPosition at tap time rather than by the bound
            // index i, so it matches the row even after items move. Repeat is false here, so a
            // plain tap on the card only opens the details.
            holder.llyCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    orderHistoryFragment.callOrderDetails(orderItemModels.get(holder.getAdapterPosition()).getOrder_id(), false);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (orderItemModels != null) {
            return orderItemModels.size();
        }
        return 0;
    }


    /**
     * Looks up each view of one order_history_item row once, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvOrderType, txvOrderdate, txvOrderId, txvOrderDesc, txvAmount, txvOrderStatus, txvRepeatAction;
        ImageView imvOrderImage;
        LinearLayout llyCardView;

        public ViewHolder(View view) {
            super(view);

            txvOrderType = (TextView) view.findViewById(R.id.txvOrderType);
            txvOrderdate = (TextView) view.findViewById(R.id.txvOrderdate);
            txvOrderId = (TextView) view.findViewById(R.id.txvOrderId);
            txvOrderDesc = (TextView) view.findViewById(R.id.txvOrderDesc);
            txvAmount = (TextView) view.findViewById(R.id.txvAmount);
            txvOrderStatus = (TextView) view.findViewById(R.id.txvOrderStatus);
            txvRepeatAction = (TextView) view.findViewById(R.id.txvRepeatAction);
            imvOrderImage = (ImageView) view.findViewById(R.id.imvOrderImage);
            llyCardView = (LinearLayout) view.findViewById(R.id.llyCardView);


        }
    }
}
