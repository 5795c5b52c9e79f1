/*
 * Shows the shared fragment_account_info card with the not-linked title and earning text, plus a
 * join button whose tap starts PaybackSecondScreenRegis.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;

/**
 * Loyalty tab for a number with no PAYBACK account (status "0", which the add-money and bus screens
 * read as no PAYBACK): the points to earn and the way to join (PaybackSecondScreenRegis).
 */
public class PaybackSummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ((TextView) view.findViewById(R.id.account_info_title)).setText(R.string.payback_not_linked);
        ((TextView) view.findViewById(R.id.account_info_text)).setText(R.string.payback_earn_info);
        // Cast to TextView, which also fits the Button that PaybackOtherFragment finds under this
        // id, since Button extends TextView.
        TextView join = (TextView) view.findViewById(R.id.account_info_action);
        join.setText(R.string.payback_signup);
        // Unlike PaybackOtherFragment, no saved status is read: every tap goes straight to the
        // registration form.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PaybackSecondScreenRegis.class));
            }
        });
        return view;
    }
}
