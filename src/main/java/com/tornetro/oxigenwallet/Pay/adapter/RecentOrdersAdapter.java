/*
 * Binds a list of Vas orders to recent_order_item rows that show the amount, operator name,
 * consumer identifier and operator image, and turns a tap on a row into a RecentOrdersEvent posted
 * on the default EventBus. The list is kept by reference from the constructor, and getItemCount
 * treats a null list as empty. The context must be a BaseActivity because binding casts it to
 * format the amount. Any exception during binding is printed, which can leave that row only partly
 * filled.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Pay.events.RecentOrdersEvent;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.GetBillFetchRequest;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RecentOrdersAdapter extends RecyclerView.Adapter<RecentOrdersAdapter.ViewHolder> {

    private ArrayList<Vas> vasArrayList;
    /**
     * Used for inflation through its application context, as Picasso's context, and cast to
     * BaseActivity for amount formatting.
     */
    private Context mcontext;

    public RecentOrdersAdapter(Context userContext,
                               ArrayList<Vas> vasArrayList) {
        this.vasArrayList = vasArrayList;
        this.mcontext = userContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(mcontext.getApplicationContext()).inflate(R.layout.recent_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            final Vas order = vasArrayList.get(position);

            ArrayList<GetBillFetchRequest.BillFetchQuestionData> questionDataList = new ArrayList<>();
            String cons_id = "";

            // Every question is scanned, so if several are flagged "1" (case ignored) the last one
            // wins; if none is flagged, cons_id stays empty.
            for (GetBillFetchRequest.BillFetchQuestionData question: order.getQuestion_data()){
                if (question.getIs_consumer_identifier().equalsIgnoreCase("1")){
                    cons_id = question.getQuestion_value();
                }
            }

            // A context that is not a BaseActivity throws ClassCastException here, which the outer
            // catch prints, and the fields below are then left unset for this row.
            holder.amount.setText(((BaseActivity) mcontext).paisetoRupee(order.getAmount()));
            holder.operator.setText(order.getOperator());
            // The empty text is set explicitly so that a recycled holder does not keep the
            // previous row's number.
            if (!TextUtils.isEmpty(cons_id)){
                holder.number.setText(cons_id);
            } else {
                holder.number.setText("");
            }

            // The URL is decoded as UTF-8 before loading. If decoding throws, the URL is treated
            // as empty so the placeholder is shown and the click listener is still set.
            String image_url = "";
            try {
                image_url = URLDecoder.decode(order.getOperator_image_url(),"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Image failures are caught separately, so the click listener below is still attached.
            try {
                if (!TextUtils.isEmpty(image_url)) {
                    Picasso.with(mcontext).load(image_url).placeholder(R.drawable.no_image)
                            .into(holder.operatorImage);
                } else {
                    holder.operatorImage.setImageResource(R.drawable.no_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copied into a final local so the anonymous listener can capture it.
            final String finalCons_id = cons_id;
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // The position is read at click time rather than bind time, so the order
                        // still matches if rows moved; if get throws, the exception is printed and
                        // no event is posted.
                        Vas orderSelected = vasArrayList.get(holder.getAdapterPosition());
                        EventBus.getDefault().post(new RecentOrdersEvent(orderSelected, finalCons_id));
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });



        } catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (vasArrayList != null) {
            count = vasArrayList.size();
        }
        return count;
    }

    /**
     * Looks up the row's views once per inflated row; the view with id bottom receives the clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView operator;
        TextView number;
        TextView amount;
        ImageView operatorImage;
        RelativeLayout orderLayout;

        public ViewHolder(View view) {
            super(view);
            operator = (TextView) view.findViewById(R.id.operator);
            number = (TextView) view.findViewById(R.id.number);
            amount = (TextView) view.findViewById(R.id.amount);
            operatorImage = (ImageView) view.findViewById(R.id.operatorImage);
            orderLayout = (RelativeLayout) view.findViewById(R.id.bottom);
        }
    }
}
