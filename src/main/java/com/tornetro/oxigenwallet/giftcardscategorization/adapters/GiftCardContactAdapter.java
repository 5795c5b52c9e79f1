/*
 * Lists the friend picker's contacts and filters them by name or number; tapping a row starts the
 * gift-card review-and-pay screen for that contact. The adapter keeps the caller's full list and a
 * separate shown list that filter rebuilds. The getters and getView read only the shown list. The
 * flag, amount, count, card and denomination index come in through the constructor. They go
 * unchanged into the intent extras, together with the contact's name, cleaned number and photo
 * URL.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccGiftCardPayment;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccSelectFriendForGiftCard;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;

import java.util.ArrayList;

/**
 * The friend picker's contacts (name and number); tapping one gives the card to that contact: the
 * review-and-pay screen opens with the card, amount, count and denomination the picker received.
 */
public class GiftCardContactAdapter extends BaseAdapter {
    private final GccSelectFriendForGiftCard activity;
    /**
     * This is the caller's list itself, not a copy, and filter reads it on every call.
     */
    private final ArrayList<PersonDetails> all;
    /**
     * Starts with every contact and holds what the list displays.
     */
    private final ArrayList<PersonDetails> shown = new ArrayList<>();
    private final String flag, amount;
    private final int count, denominationIndex;
    private final GccCardDetailResponseModel.GiftCard giftCard;

    public GiftCardContactAdapter(GccSelectFriendForGiftCard activity, ArrayList<PersonDetails> contacts, String flag, String amount,
                                  int count, GccCardDetailResponseModel.GiftCard giftCard, int denominationIndex) {
        this.activity = activity;
        this.all = contacts;
        this.flag = flag;
        this.amount = amount;
        this.count = count;
        this.giftCard = giftCard;
        this.denominationIndex = denominationIndex;
        shown.addAll(contacts);
    }

    /** Keeps the contacts whose name or number holds the text, ignoring case. */
    public void filter(String text) {
        // text must not be null. The name is compared in lower case and the number as typed. Empty
        // text matches everyone, so clearing the field restores the full list.
        shown.clear();
        for (PersonDetails p : all) {
            String name = p.getName() == null ? "" : p.getName().toLowerCase();
            String number = p.getSocialId() == null ? "" : p.getSocialId();
            if (name.contains(text.toLowerCase()) || number.contains(text))
                shown.add(p);
        }
        // Tells the list to redraw from the rebuilt shown list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public PersonDetails getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. The click listener below is set again on each bind, so a
        // reused row opens its current contact.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.gift_contact_row, parent, false);
        final PersonDetails person = shown.get(position);
        ((TextView) row.findViewById(R.id.contactName)).setText(person.getName());
        ((TextView) row.findViewById(R.id.contactNumber)).setText(person.getSocialId());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the digits, then the last ten of them. For example, "+91 98765-43210"
                // becomes 919876543210 and then 9876543210. A null number sends an empty string.
                String digits = person.getSocialId() == null ? "" : person.getSocialId().replaceAll("\\D", "");
                Intent intent = new Intent(activity, GccGiftCardPayment.class);
                intent.putExtra("flag", flag);
                intent.putExtra("name", person.getName());
                intent.putExtra("mobileNumber", digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
                intent.putExtra("photoURL", person.getPhotoUrl());
                intent.putExtra("cardDetails", giftCard);
                intent.putExtra("denominationIndex", denominationIndex);
                intent.putExtra("count", count);
                // The amount is sent under the key "rupee".
                intent.putExtra("rupee", amount);
                activity.startActivity(intent);
            }
        });
        return row;
    }
}
