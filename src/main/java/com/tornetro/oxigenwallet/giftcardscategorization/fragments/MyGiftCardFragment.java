/*
 * Shows the bought cards in a grid and can refresh them later. onCreateView builds the adapter and
 * fills it from the arguments. updateGiftCard merges new data into the arguments and redraws when
 * the view exists.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel.GiftCard;
import com.tornetro.oxigenwallet.wallet.adapter.MyGiftCardAdapter;

/**
 * The "my cards" page of the gift-card screen: the cards bought, refreshed by updateGiftCard.
 */
public class MyGiftCardFragment extends Fragment {
    private MyGiftCardAdapter adapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gcc_fragment_grid, container, false);
        adapter = new MyGiftCardAdapter(getActivity());
        ((GridView) view.findViewById(R.id.gift_card_grid)).setAdapter(adapter);
        // view and adapter must both be set before showCard, which uses both.
        showCard(getArguments());
        if (getActivity() instanceof GiftCardViewCallbacks)
            ((GiftCardViewCallbacks) getActivity()).onPageReady();
        return view;
    }

    public void updateGiftCard(Bundle bundle) {
        // Merging into the arguments lets a view created later show the newest cards. getArguments
        // must not be null here.
        getArguments().putAll(bundle);
        // Before onCreateView there is no view, so only the arguments change.
        if (view != null)
            showCard(bundle);
    }

    private void showCard(Bundle bundle) {
        // The bundle must hold "extra_gift_card". The empty message follows the count of the new
        // list.
        GiftCard giftCard = bundle.getParcelable("extra_gift_card");
        adapter.setListData(giftCard.getProducts());
        adapter.notifyDataSetChanged();
        view.findViewById(R.id.no_giftcard).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
