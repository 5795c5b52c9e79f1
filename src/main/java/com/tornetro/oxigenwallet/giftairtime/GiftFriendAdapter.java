/*
 * Backs a contact list for gift cards. It keeps the full contact list and a filtered copy, and
 * every count and row comes from the filtered copy. Filtering rebuilds that copy and refreshes the
 * list. A tap on a row builds the payment screen's intent from that contact together with the
 * card, amount text and count given to the constructor.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcards.GiftCardPayment;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.models.PersonDetails;

import java.util.ArrayList;

/**
 * The older friend picker's contacts (name and number); tapping one gives the gift card to that
 * contact: the payment screen opens with the card, amount and count the picker received.
 */
public class GiftFriendAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<PersonDetails> all;
    /**
     * Starts as a copy of every contact and is rebuilt from the full list on each filter call.
     */
    private final ArrayList<PersonDetails> shown = new ArrayList<>();
    private final String flag, rupee;
    private final int count;
    private final CardDetails cardDetails;

    public GiftFriendAdapter(Activity activity, ArrayList<PersonDetails> contacts, String flag, String rupee, int count,
                             CardDetails cardDetails) {
        this.activity = activity;
        this.all = contacts;
        this.flag = flag;
        this.rupee = rupee;
        this.count = count;
        this.cardDetails = cardDetails;
        shown.addAll(contacts);
    }

    /** Keeps the contacts whose name or number holds the text, ignoring case. */
    public void filter(String text) {
        shown.clear();
        for (PersonDetails p : all) {
            String name = p.getName() == null ? "" : p.getName().toLowerCase();
            String number = p.getSocialId() == null ? "" : p.getSocialId();
            // Only the name is lowercased, while the number is matched as given, so letters in the
            // text can never match a number; an empty text keeps every contact.
            if (name.contains(text.toLowerCase()) || number.contains(text))
                shown.add(p);
        }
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
        // The position serves as the id, so ids shift whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two texts and its click listener are replaced.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.gift_contact_row, parent, false);
        final PersonDetails person = shown.get(position);
        ((TextView) row.findViewById(R.id.contactName)).setText(person.getName());
        ((TextView) row.findViewById(R.id.contactNumber)).setText(person.getSocialId());
        row.setOnClickListener(v -> {
            // Every non-digit is stripped, so +12 3456 789012 becomes 123456789012, and a missing
            // number becomes an empty string.
            String digits = person.getSocialId() == null ? "" : person.getSocialId().replaceAll("\\D", "");
            Intent intent = new Intent(activity, GiftCardPayment.class);
            intent.putExtra("flag", flag);
            intent.putExtra("name", person.getName());
            // A number longer than ten digits keeps only its last ten, so 123456789012 becomes
            // 3456789012; shorter numbers go as they are.
            intent.putExtra("mobileNumber", digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
            intent.putExtra("photoURL", person.getPhotoUrl());
            intent.putExtra("cardDetails", cardDetails);
            intent.putExtra("count", count);
            intent.putExtra("rupee", rupee);
            activity.startActivity(intent);
        });
        return row;
    }
}
