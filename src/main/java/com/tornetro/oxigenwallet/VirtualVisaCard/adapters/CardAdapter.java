/*
 * Binds a list of VCCCard objects into a RecyclerView, with one card row per entry showing the
 * formatted number, a scaled amount and the creation date. Taps are forwarded by position to
 * VVCCardListActivity.onListItemClick, so the adapter must be built with that activity as its
 * context or the cast throws. A null list shows no rows.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCCardListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {

    ArrayList<VCCCard> cardList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView cardNumber, dateCreated, cardValue;

        MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.paymentSummaryCardView);
            cardNumber = (TextView) view.findViewById(R.id.txt_cardno_value);
            cardValue = (TextView) view.findViewById(R.id.txt_card_value);
            dateCreated = (TextView) view.findViewById(R.id.txt_date_value);
        }

    }

    public CardAdapter(Context context, ArrayList<VCCCard> cardList) {
        this.cardList = cardList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_vvc_custom_card_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each field is read through getAdapterPosition rather than the position argument, so it
        // uses the holder's current slot.
        holder.cardNumber.setText(cardList.get(holder.getAdapterPosition()).getFormattedCard());
        // The stored amount is divided by 100 before display, so a stored 25000 shows as 250.
        holder.cardValue.setText(String.valueOf(cardList.get(holder.getAdapterPosition()).amount / 100));

        long dateInMillis = cardList.get(holder.getAdapterPosition()).creatingTimeStamp;

        Date date = new Date(dateInMillis);
        // The dots in this pattern are swapped for spaces below, giving the day, full month name
        // and year separated by spaces, in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MMMM.yyyy");
        String strDate = formatter.format(date);
        holder.dateCreated.setText(strDate.replace(".", " "));

        // The index is read when the row is tapped, not when it is bound, so a row that has moved
        // since binding reports its current position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((VVCCardListActivity) context).onListItemClick(holder.getAdapterPosition());

            }
        });
    }


    @Override
    public int getItemCount() {

        return cardList == null ? 0 : cardList.size();
    }
}
