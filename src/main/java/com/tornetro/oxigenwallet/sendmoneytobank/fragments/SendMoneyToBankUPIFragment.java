/*
 * Shows the UPI option of the send-to-bank flow by inflating the fragment_send_money_to_bank_ifsc
 * layout. It binds no views and holds no logic of its own, and its onCreate only defers to the
 * base class.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;

public class SendMoneyToBankUPIFragment extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_money_to_bank_ifsc, container, false);
    }
}
