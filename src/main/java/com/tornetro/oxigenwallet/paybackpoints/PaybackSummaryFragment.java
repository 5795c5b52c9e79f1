package com.tornetro.oxigenwallet.paybackpoints;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

/** Loyalty tab for a number linked to PAYBACK (status "0"): the linked card and the points to earn. */
public class PaybackSummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ((TextView) view.findViewById(R.id.account_info_title)).setText(R.string.payback_linked);
        String card = getArguments() != null ? getArguments().getString("cardNumber") : null;
        if (TextUtils.isEmpty(card)) {
            card = PreferenceStore.getInstance(getActivity()).getValue("payback_card_number");
        }
        ((TextView) view.findViewById(R.id.account_info_text)).setText(
                TextUtils.isEmpty(card) ? getString(R.string.payback_earn_info) : getString(R.string.payback_card_number, card));
        view.findViewById(R.id.account_info_action).setVisibility(View.GONE);
        return view;
    }
}
