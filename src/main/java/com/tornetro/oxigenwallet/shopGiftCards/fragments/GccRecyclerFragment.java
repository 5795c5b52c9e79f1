/*
 * Shows gift card sub-sections in a RecyclerView, with an offers banner child fragment above them.
 * On focus, onFragmentFocused checks connectivity, passes this fragment to GccActivity.onClickShop
 * when that activity is the host, and puts an OffersShopSection into fragment_container. Card
 * results arrive through the OnCardFetchListener callbacks: onApiSuccess fills the list or shows
 * the no-card text, and each callback hides the progress bar, which is looked up from the
 * fragment's view each time rather than kept in a field.
 */
package com.tornetro.oxigenwallet.shopGiftCards.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.GccSectionRecyclerViewAdapter;
import com.tornetro.oxigenwallet.shopGiftCards.interfaces.OnCardFetchListener;

import java.util.ArrayList;

public class GccRecyclerFragment extends BasePagerFragment implements
        OnCardFetchListener {

    private View myFragmentView;
    private RecyclerView recyclerView;
    private TextView noGiftCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.gcc_fragment_recyclerview,
                container, false);
        // noGiftCard and recyclerView are both assigned here, before any callback can reach
        // onApiSuccess, which uses both.
        noGiftCard = (TextView) myFragmentView.findViewById(R.id.no_giftcard);
        initViews(myFragmentView);
        return myFragmentView;
    }

    private void initViews(View v) {
        try {
            recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
            // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's
            // contents change.
            recyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFocused() {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getContext())) {
                getMainActivity().showNetworkErrorDialog();
                // There is no field for the progress bar, so it is found through getView(); if the
                // view is gone, the exception is caught below.
                this.getView().findViewById(R.id.merchant_progressBar)
                        .setVisibility(View.GONE);
                return;
            }
            // Hosts other than GccActivity skip this call and only get the offers child fragment.
            if (this.getMainActivity() instanceof GccActivity) {
                ((GccActivity) this.getMainActivity()).onClickShop(this);

            }
            OffersShopSection offersShopSection=new OffersShopSection();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, offersShopSection).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(
            ArrayList<GccCategorizationResponseModel.GiftCard> listGccItems) {
        try {
            // A null or empty list shows the no-card text and leaves the RecyclerView as it was.
            if (listGccItems != null && listGccItems.size() != 0) {
                noGiftCard.setVisibility(View.GONE);
                for (GccCategorizationResponseModel.GiftCard item : listGccItems) {
                    // Items whose is_my_card flag equals "1", compared case-insensitively, are
                    // skipped and never displayed.
                    if (item.getIs_my_card().equalsIgnoreCase("1")) {
                        continue;
                    }

                    // Each remaining item builds a new adapter and sets it on the same
                    // RecyclerView, so after the loop the list shows the last remaining item's
                    // sub-sections. For example, with items A (flag "1"), B and C, only C's
                    // sub_section is shown.
                    GccSectionRecyclerViewAdapter adapter = new GccSectionRecyclerViewAdapter(
                            getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(
                            getActivity(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The data is set after the adapter is attached, so the adapter delivers it
                    // straight to the visible list.
                    adapter.setListData(item.getSub_section());
                }
            } else {
                noGiftCard.setVisibility(View.VISIBLE);
            }
            // This runs after both branches, but it is skipped when an exception is thrown above,
            // which leaves the progress bar visible.
            this.getView().findViewById(R.id.merchant_progressBar)
                    .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiFailure(String errorMessage) {
        try {
            // The server's error text is shown as a short toast before the progress bar is hidden.
            Toast.makeText(getMainActivity(), errorMessage, Toast.LENGTH_SHORT)
                    .show();
            this.getView().findViewById(R.id.merchant_progressBar)
                    .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiVolleyException() {
        try {
            this.getView().findViewById(R.id.merchant_progressBar)
                    .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
