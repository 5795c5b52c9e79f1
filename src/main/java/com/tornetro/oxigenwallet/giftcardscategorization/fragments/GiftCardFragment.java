/*
 * Builds one category page: the card's products fill a grid through GccGiftCardSeeAllAdaptor. A
 * "no gift card" view shows when there are no products. A host that implements
 * GiftCardViewCallbacks is told when the page is ready.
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
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.GccGiftCardSeeAllAdaptor;

/**
 * One category page of the gift-card screen: the grid of the cards that can be bought
 * ("extra_gift_card").
 */
public class GiftCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcc_fragment_grid, container, false);
        // The fragment must be created with arguments holding the "extra_gift_card" parcelable.
        // The grid is filled once here and never refreshed.
        GiftCard giftCard = getArguments().getParcelable("extra_gift_card");
        GccGiftCardSeeAllAdaptor adapter = new GccGiftCardSeeAllAdaptor(getActivity());
        adapter.setListData(giftCard.getProducts());
        GridView gridView = view.findViewById(R.id.gift_card_grid);
        gridView.setAdapter(adapter);
        // The empty message follows the adapter's count after setListData.
        view.findViewById(R.id.no_giftcard).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // Hosts that do not implement GiftCardViewCallbacks are not notified.
        if (getActivity() instanceof GiftCardViewCallbacks)
            ((GiftCardViewCallbacks) getActivity()).onPageReady();
        return view;
    }
}
