/*
 * Backs the contact picker's RecyclerView with two lists. all holds every contact given to
 * setContacts, and contacts holds what is shown: either that same list or a filtered copy made by
 * filter. Each row binds photo, name and number through Holder and loads the photo with Picasso
 * and a circle transform. A tap hands that row's PersonDetails to the activity's
 * returnSelectedContact.
 */
package com.tornetro.oxigenwallet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.utils.CircleTransform;

import java.util.ArrayList;

/** The contacts of SelectContactActivity: photo, name and number; a tap returns the contact. */
class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
    private final SelectContactActivity activity;
    private ArrayList<PersonDetails> all = new ArrayList<>();
    /**
     * Starts as the very same list as all, so nothing is filtered until filter runs.
     */
    private ArrayList<PersonDetails> contacts = all;

    ContactAdapter(SelectContactActivity activity) {
        this.activity = activity;
    }

    /**
     * A null list becomes an empty one and any earlier filter is dropped; unlike filter, this does
     * not call notifyDataSetChanged.
     */
    void setContacts(ArrayList<PersonDetails> contacts) {
        all = contacts == null ? new ArrayList<PersonDetails>() : contacts;
        this.contacts = all;
    }

    /** Shows only the contacts whose name or number contains the text (all of them for ""). */
    void filter(String text) {
        // Null counts as empty; the text is trimmed and lower-cased, and "" is contained in every
        // string, so an empty query keeps every contact that has a name or a number. A contact
        // with neither is hidden even then.
        String query = text == null ? "" : text.trim().toLowerCase();
        ArrayList<PersonDetails> shown = new ArrayList<>();
        for (PersonDetails p : all) {
            // Names match without regard to case and numbers by plain substring: "sh" matches
            // "Shop", and "98" matches any number that contains 98.
            if ((p.getName() != null && p.getName().toLowerCase().contains(query))
                    || (p.getSocialId() != null && p.getSocialId().contains(query)))
                shown.add(p);
        }
        contacts = shown;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p2p_contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PersonDetails person = contacts.get(position);
        holder.name.setText(person.getName());
        holder.number.setText(person.getSocialId());
        // With no URL the default image is set directly; with a URL it also serves as Picasso's
        // placeholder while the photo loads.
        if (!TextUtils.isEmpty(person.getPhotoUrl()))
            Picasso.with(activity).load(person.getPhotoUrl()).transform(new CircleTransform()).placeholder(R.drawable.select_friend_bg).into(holder.photo);
        else
            holder.photo.setImageResource(R.drawable.select_friend_bg);
        // The listener captures this row's person, so a tap returns the contact bound here even
        // after a later filter has shifted positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.returnSelectedContact(person);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Looks up the three views of p2p_contact_row once per row, so binding does not search for
     * them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name, number;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.contactPhoto);
            name = view.findViewById(R.id.contactName);
            number = view.findViewById(R.id.contactNumber);
        }
    }
}
