/*
 * Shows saved payment cards in a RecyclerView and passes delete taps back to the owner through the
 * Listener interface. onCreateViewHolder inflates a saved_card_item row and MyViewHolder caches
 * its views. onBindViewHolder fills those views from the StoredCard at that position, choosing a
 * background by position and a brand logo through getIssuerImage. The adapter keeps the list
 * reference it was given and reads it on every bind and tap, so the owner's changes to that list
 * appear once the adapter is notified.
 */
package com.tornetro.oxigenwallet.wallet.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.payu.india.Model.StoredCard;

import java.util.ArrayList;

public class MyCardsAdapter extends RecyclerView.Adapter<MyCardsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<StoredCard> savedCardsList;
    /**
     * Receives delete requests; the adapter removes nothing itself, so any deletion is done by the
     * listener.
     */
    Listener listener;

    public interface Listener
    {
        /**
         * Gets both the card and its current adapter position, so the implementer can delete the
         * card and update that row.
         */
        public void deleteSavedCard(StoredCard storedCard,int position);
    }

    public MyCardsAdapter(Context mContext, ArrayList<StoredCard> savedCardsList, Listener listener) {
        this.mContext = mContext;
        this.savedCardsList = savedCardsList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_card_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        StoredCard storedCard = savedCardsList.get(position);
        // Backgrounds cycle in threes by position: rows 0, 3 and 6 use the first drawable, and row
        // 4 gives 4 % 3 = 1 and uses the second. View.setBackground exists only from API 16, so
        // older devices keep the layout's own background.
        switch (position % 3) {
            case 0:if (Build.VERSION.SDK_INT >= 16) {
                holder.main_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top_rounded_saved_card_1_background));}
             break;
            case 1:if (Build.VERSION.SDK_INT >= 16) {
                holder.main_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top_rounded_saved_card_2_background));}
             break;
            case 2:if (Build.VERSION.SDK_INT >= 16) {
                holder.main_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top_rounded_saved_card_3_background));}
            break;
        }

        // A null or empty brand gets the generic card_image, which also keeps a null string out of
        // the switch in getIssuerImage.
        if (!TextUtils.isEmpty(storedCard.getCardBrand())) {
            int resource = getIssuerImage(storedCard.getCardBrand());
            holder.card_type.setImageResource(resource);
        } else {
            holder.card_type.setImageResource(R.drawable.card_image);
        }

        holder.card_number.setText(storedCard.getMaskedCardNumber());
        // The text is cleared explicitly because a recycled holder still shows the previous card's
        // bank.
        if(!(TextUtils.isEmpty(storedCard.getIssuingBank()))){
            holder.bank_name.setText(storedCard.getIssuingBank());}else {
            holder.bank_name.setText("");
        }
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at tap time rather than captured during binding, because
                // rows may have shifted since then. NO_POSITION means the row is being removed or
                // an update is pending, so the tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.deleteSavedCard(savedCardsList.get(adapterPosition), adapterPosition);

            }
        });

    }

    /**
     * Matches the brand code exactly and case-sensitively, so "visa" matches nothing. Several
     * codes share a logo, such as MAST and MASTERCARD, and any unmatched code returns 0.
     */
    private int getIssuerImage(String code) {
        switch (code) {
            case "VISA":
                return R.drawable.visa;
            case "MAST":
            case "MASTERCARD":
                return R.drawable.master_card;
            case "AMEX":
                return R.drawable.amex;
            case "DINR":
            case "DINERS":
                return R.drawable.diners_club;
            case "JCB":
                return R.drawable.jcb;
            case "LASER":
                return R.drawable.laser;
            case "DISCOVER":
                return R.drawable.discover;

            case "SMAE":
                return R.drawable.maestro;
            case "MAES":
                return R.drawable.maestro;
            case "RUPAY":
                return R.drawable.rupay;
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any cards are loaded.
        return (savedCardsList != null) ? savedCardsList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bank_name;
        TextView card_number;
        ImageView delete_icon;
        ImageView card_type;
        RelativeLayout main_layout;

        MyViewHolder(View view) {
            super(view);
            bank_name = view.findViewById(R.id.txv_bank_name);
            card_number = view.findViewById(R.id.card_number);
            delete_icon = view.findViewById(R.id.img_delete);
            card_type = view.findViewById(R.id.img_card);
            main_layout = view.findViewById(R.id.main_layout);
        }
    }
}
