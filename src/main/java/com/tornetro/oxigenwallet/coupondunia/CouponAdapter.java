/*
 * Binds the main coupon screen's list of models to grid cells. Each cell shows site and title, has
 * a save button that hands its position back to the activity, and opens the detail activity with
 * the coupon when tapped. The adapter reads the activity's list directly, so the activity must
 * call notifyDataSetChanged after changing that list.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

/** The coupon grid: a coupon's site and title with a save button; a tap opens the coupon's page. */
class CouponAdapter extends BaseAdapter {
    private final CouponduniaMainActivity activity;
    private final ArrayList<CouponDuniyaModel> coupons;
    private final int screenId;

    CouponAdapter(CouponduniaMainActivity activity, ArrayList<CouponDuniyaModel> coupons, int screenId) {
        this.activity = activity;
        this.coupons = coupons;
        this.screenId = screenId;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled cell is reused when one is given, and only a new cell is inflated, so every
        // field below must be set on each call.
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.coupon_duniya_item, parent, false);
        final CouponDuniyaModel coupon = coupons.get(position);
        ((TextView) view.findViewById(R.id.coupon_site)).setText(coupon.getWebsiteName());
        ((TextView) view.findViewById(R.id.coupon_title)).setText(coupon.getTitle());
        Button save = (Button) view.findViewById(R.id.coupon_save);
        save.setText(coupon.isSaved() ? R.string.legacymisc_coupon_saved : R.string.legacymisc_coupon_save);
        // A saved coupon shows the saved label on a disabled button, so it cannot be saved twice
        // from the grid.
        save.setEnabled(!coupon.isSaved());
        save.setOnClickListener(v -> activity.saveCoupon(position));
        view.setOnClickListener(v -> activity.startActivity(new Intent(activity, CouponDuniyaDeatilActivity.class)
                .putExtra("couponDetails", coupon).putExtra("issaved", coupon.isSaved()).putExtra("Screenid", screenId)));
        return view;
    }
}
