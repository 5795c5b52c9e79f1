package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;

/** Loyalty tab for a number not linked to PAYBACK: says so and offers to link it. */
public class PaybackOtherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ((TextView) view.findViewById(R.id.account_info_title)).setText(R.string.payback_not_linked);
        ((TextView) view.findViewById(R.id.account_info_text)).setText(R.string.payback_earn_info);
        Button link = (Button) view.findViewById(R.id.account_info_action);
        link.setText(R.string.payback_link);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started by name: the linking screens join the build with the loyalty part.
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackLinkingTNC");
                startActivity(intent);
            }
        });
        return view;
    }
}
