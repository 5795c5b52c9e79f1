/*
 * Shows a list of recent orders passed in through the fragment's arguments. onCreateView calls
 * createData to read the Vas list stored under the "recent" key, then sets up a vertical
 * RecyclerView. If the list has items, it shows them through RecentOrdersAdapter; if not, it hides
 * the list and shows an empty-state view. The list field starts empty and is replaced by
 * createData, so an adapter is only created when at least one item arrived.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.Pay.adapter.RecentOrdersAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.Vas;

import java.util.ArrayList;

public class RecentOrdersFragment extends BaseFragment {
    RecentOrdersAdapter listAdapter;
    TextView emptyView;
    ArrayList<Vas> vasArrayList = new ArrayList<>();
    RecyclerView recycler_view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recent_orders_layout, container, false);
        // This must run before the size check below, since it replaces the empty default list with
        // the list from the arguments.
        createData();

        recycler_view = rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getMainActivity().getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        // Nested scrolling is off, so the list scrolls along with a scrolling parent instead of on
        // its own.
        recycler_view.setNestedScrollingEnabled(false);

        emptyView =  rootView.findViewById(R.id.emptyView);

        // With zero items no adapter is attached, and only emptyView is visible.
        if(vasArrayList.size()>0) {
            recycler_view.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listAdapter = new RecentOrdersAdapter(getActivity(), vasArrayList);
            recycler_view.setAdapter(listAdapter);
        }
        else {
            recycler_view.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    /**
     * The caller must have put a parcelable Vas list under the "recent" key of this fragment's
     * arguments before the view is created.
     */
    public void createData(){
        vasArrayList =  getArguments().getParcelableArrayList("recent");
    }
}
