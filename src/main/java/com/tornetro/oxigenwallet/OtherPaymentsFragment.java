/*
 * Shows the wallet_order_fragment layout inside a pager. It gives the list a vertical layout
 * manager and the default item animator, and sets no adapter.
 */
package com.tornetro.oxigenwallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.fragment.BasePagerFragment;

public class OtherPaymentsFragment extends BasePagerFragment {



    RecyclerView recyclerView;

    /**
     * Left empty, so gaining focus in the pager does nothing here.
     */
    @Override
    public void onFragmentFocused() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        View view = inflater.inflate(R.layout.wallet_order_fragment, container, false);


        recyclerView =  view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMainActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        return view;
    }
}
