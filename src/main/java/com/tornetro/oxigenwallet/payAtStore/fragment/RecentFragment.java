/*
 * Shows recent transactions handed in through the fragment arguments "list" and "flowFrom", using
 * P2PAdapter in an ExpandableListView that is sized to fit every row. When a row is tapped, the
 * adapter calls sendDataToParent, which passes the tapped model to the listener set through
 * setListener, if one is set.
 */
package com.tornetro.oxigenwallet.payAtStore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.payAtStore.OnDataChangedListener;
import com.tornetro.oxigenwallet.payAtStore.adapters.P2PAdapter;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

import java.util.ArrayList;

public class RecentFragment extends BaseFragment {

    ExpandableListView listView;
    OnDataChangedListener listener;
    ArrayList<TransactionModel> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.recent_fragment_blank, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {

        // With no arguments, list stays null and flowFrom falls back to 0.
        Bundle args = getArguments();

        if (args != null) {

            if ((ArrayList) args.getParcelableArrayList("list") != null) {
                list = args.getParcelableArrayList("list");
            }
        }

        int flowFrom = args != null ? args.getInt("flowFrom") : 0;

        listView = (ExpandableListView) v.findViewById(R.id.offerss);
        P2PAdapter p2PAdapter = new P2PAdapter(getActivity(), list, this, flowFrom);
        listView.setAdapter(p2PAdapter);
        // Runs right after the adapter is set, so the measured rows reflect the current list.
        setListViewHeight(listView);

    }

    /**
     * Sums the measured height of every row, each measured with unspecified size, and adds one
     * divider between each pair of rows; for example, 3 rows of 100px with a 2px divider give 300
     * + 2 * 2 = 304px. Fixing the height this way makes the list show all rows without scrolling.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View mView = listAdapter.getView(i, null, listView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight()
                * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public void sendDataToParent(TransactionModel transactionModel) {

        // With no listener set, a tapped row is ignored.
        if (listener != null) {

            listener.onDataChanged(transactionModel);
        }
    }

    public void setListener(OnDataChangedListener listener) {

        this.listener = listener;
    }
}
