/*
 * Backs the slider menu list, where getCount and getItem read the titles list, so the header row
 * takes title slot 0 and that title is its fallback text. getView reuses a recycled row or
 * inflates slider_list_item, then fills it by position. Rows are recycled between positions, so
 * both branches must set the picture and subtitle visibility themselves.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the dashboard's slider menu. Row 0 is the user: picture, name and PAYBACK state; the
 * other rows are the menu titles in order.
 */
public class SliderAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> titles;
    private final String userName;
    private final Bitmap profileBitmap;
    private final String paybackStatus;

    /**
     * The list is held by reference, and position 0 always reads titles.get(0), so the list needs
     * at least one entry whenever it shows rows.
     */
    public SliderAdapter(Context context, ArrayList<String> titles, String userName, Bitmap profileBitmap, String paybackStatus) {
        this.context = context;
        this.titles = titles;
        this.userName = userName;
        this.profileBitmap = profileBitmap;
        this.paybackStatus = paybackStatus;
    }

    @Override
    public int getCount() {
        // The header is counted here because it is titles entry 0, so an empty list shows no rows
        // at all, not even the header.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps whatever picture, text and visibility its last position set, which is
        // why every branch below resets them.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.slider_list_item, parent, false);
        ImageView picture = (ImageView) row.findViewById(R.id.sliderProfile);
        TextView title = (TextView) row.findViewById(R.id.sliderTitle);
        TextView subTitle = (TextView) row.findViewById(R.id.sliderSubTitle);
        if (position == 0) {
            picture.setVisibility(View.VISIBLE);
            // The default drawable is set when there is no bitmap, so a recycled header never
            // keeps an older picture.
            if (profileBitmap != null) {
                picture.setImageBitmap(profileBitmap);
            } else {
                picture.setImageResource(R.drawable.newdb_profilep);
            }
            // A null or empty user name falls back to the first title; for example, userName ""
            // shows titles.get(0).
            title.setText(TextUtils.isEmpty(userName) ? titles.get(0) : userName);
            subTitle.setVisibility(View.VISIBLE);
            // "22" is a number linked to PAYBACK (the add-money screen offers its points); another status still needs linking.
            subTitle.setText("22".equals(paybackStatus) ? R.string.slider_payback_linked : R.string.slider_payback_link);
        } else {
            // Plain menu rows hide the picture and subtitle, undoing the header's settings when a
            // header row is recycled into this position.
            picture.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            title.setText(titles.get(position));
        }
        return row;
    }
}
