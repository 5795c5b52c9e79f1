/*
 * Inflates one plan-list page and binds the plans from its arguments to BrowsePlanAdapter in a
 * vertical RecyclerView.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.adapter.BrowsePlanAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;

import java.util.ArrayList;

/**
 * One tab of BrowsePlansActivity: the plans of one name ("type"), given as "list".
 */
public class BrowsePlanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_browse_plan, container, false);
        // getArguments() must have been set by whoever creates the fragment, or this line throws a
        // NullPointerException. A missing "list" key gives null, which reaches the adapter
        // unchanged.
        ArrayList<BrowsePlansResponseModel.Plans> plans = getArguments().getParcelableArrayList("list");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new BrowsePlanAdapter(getActivity(), plans));
        return view;
    }
}
