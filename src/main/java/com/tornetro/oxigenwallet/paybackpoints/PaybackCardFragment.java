/*
 * Builds a read-only card from the shared fragment_account_info layout: a fixed title, the card
 * number from the arguments formatted into payback_card_number, and no action button.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;

/** Loyalty tab for status "25": a PAYBACK card is on record (its number comes as "cardNumber"). */
public class PaybackCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        // Missing arguments and a missing key both give null, which is then shown as an empty
        // string in the formatted text.
        String card = getArguments() != null ? getArguments().getString("cardNumber") : null;
        ((TextView) view.findViewById(R.id.account_info_title)).setText(R.string.payback_card);
        ((TextView) view.findViewById(R.id.account_info_text)).setText(getString(R.string.payback_card_number, card == null ? "" : card));
        // GONE rather than INVISIBLE, so the button takes no space on the card.
        view.findViewById(R.id.account_info_action).setVisibility(View.GONE);
        return view;
    }
}
