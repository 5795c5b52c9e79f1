/*
 * Shows the stores from the fragment arguments as a scrolling list, or an empty-state message when
 * there are none. initViews attaches a StoresAdapter and a scroll listener that hides the parent
 * fragment's toggle button while the list moves. updateList takes new data: it switches between
 * the list and the empty view and pushes the records into the adapter.
 */
package com.tornetro.oxigenwallet.storesnearyou.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.RoModel;
import com.tornetro.oxigenwallet.storesnearyou.Activity.StoresNearYouFragment;
import com.tornetro.oxigenwallet.storesnearyou.adapters.StoresAdapter;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;

public class StoreListFragment extends BaseFragment {


    RecyclerView recyclerView;
    View view;
    StoresNearYouFragment storesNearYouFragment;

    TextView emptyView;

    Bundle bundle;


    /**
     * Replaced by the list from the arguments, and the adapter is first created with that same
     * list object.
     */
    ArrayList<RoModel> roModels = new ArrayList<>();



    StoresAdapter storesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_store_list, container, false);

            // This fragment must be hosted inside StoresNearYouFragment. A failed cast is caught
            // and printed, and the view is returned unwired.
            storesNearYouFragment = (StoresNearYouFragment) getParentFragment();

            bundle =getArguments();

            // Without arguments initViews is skipped, leaving emptyView and storesAdapter null,
            // and updateList needs both.
            if (bundle != null) {
                roModels=bundle.getParcelableArrayList("ro_list");
                LoggerUtil.d("----ro fragment","--"+roModels.size());
                initViews(view);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.recycler_view_stores);

        emptyView = view.findViewById(R.id.emptyView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMainActivity().getApplicationContext());


         recyclerView.setLayoutManager(mLayoutManager);

         // Hide the toggle button while scrolling and show it again when idle
         recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
             @Override
             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                 // Any vertical movement, in either direction, hides the button.
                 if (dy > 0 || dy < 0) {
                     storesNearYouFragment.toggleButton.setVisibility(View.GONE);
                 }
             }

             @Override
             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                     storesNearYouFragment.toggleButton.setVisibility(View.VISIBLE);
                 }
                 super.onScrollStateChanged(recyclerView, newState);

             }
         });

        storesAdapter = new StoresAdapter(getMainActivity(), roModels,storesNearYouFragment);
        recyclerView.setAdapter(storesAdapter);

        // Sets the starting visibility of the list and the empty view from the initial records.
        updateList(roModels);
    }


    /**
     * Requires initViews to have run. An empty list shows the message and hides the list without
     * touching the adapter, which keeps its previous records.
     */
    public void updateList(ArrayList<RoModel> roModels) {



        if (roModels.size() > 0) {

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // setData only swaps references, so the rows rebind only because of this notification.
            storesAdapter.setData(getMainActivity(), roModels,storesNearYouFragment);
            storesAdapter.notifyDataSetChanged();

        } else {

            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
