/*
 * Lists the offers from the "offers" argument. Each offer gets one inflated row with its promo
 * code, its summary and its terms joined by line breaks. When there are no offers, the empty view
 * is shown instead.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loadMoney.models.OffersModel;

/**
 * The offers given as "offers" (by position): each one's promo code, summary and terms.
 */
public class OffersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_list, container, false);
        LinearLayout list = view.findViewById(R.id.offers_list);
        // Missing arguments, a missing key and an empty array all take the empty path below.
        SparseArray<OffersModel> offers = getArguments() == null ? null : getArguments().getSparseParcelableArray("offers");
        if (offers == null || offers.size() == 0) {
            view.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            // Returning early leaves the list empty, with only the empty view showing.
            return view;
        }
        // valueAt walks the entries in ascending key order, whatever the keys are.
        for (int i = 0; i < offers.size(); i++) {
            OffersModel offer = offers.valueAt(i);
            // The row is inflated with the list as parent for its layout params but not attached,
            // then added explicitly.
            View row = inflater.inflate(R.layout.offer_row, list, false);
            ((TextView) row.findViewById(R.id.promocode)).setText(offer.promocode);
            ((TextView) row.findViewById(R.id.summary)).setText(offer.summary);
            ((TextView) row.findViewById(R.id.terms)).setText(String.join("\n", offer.children));
            list.addView(row);
        }
        return view;
    }
}
