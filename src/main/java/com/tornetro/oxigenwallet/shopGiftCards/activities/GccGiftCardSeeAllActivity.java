/*
 * Shows a grid of gift cards in one of two modes, chosen by the launching intent. When the
 * "from_screen" extra is non-empty, it reads a list of section models under "seeall_gift" and
 * shows the products of the section at position "index". Otherwise it reads the same key as a list
 * of favourite gift cards and shows those. If that favourites list is null or empty, the grid is
 * hidden and an empty-list message is shown in its place. All setup happens once, in onCreate.
 */
package com.tornetro.oxigenwallet.shopGiftCards.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.GccAllFavoriteAdaptor;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.GccGiftCardSeeAllAdaptor;

import java.util.ArrayList;

@TargetApi(11)
public class GccGiftCardSeeAllActivity extends BaseActivity {

    private TextView emptyList;
    GccGiftCardSeeAllAdaptor giftCardTabHostAdapter;
    GccAllFavoriteAdaptor favoriteTabHostAdapter;
    private ArrayList<GccCategorizationResponseModel.GccSectionDataModel> dataList;
    private ArrayList<GccFavUnfavResponseModel.GiftCards> dataList1;
    /**
     * Position in dataList of the section whose products are shown; it is 0 when the intent
     * carries no "index" extra.
     */
    private int index;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gccgridview_seeall);
        initialiseToolBar(true, "Gift Cards");
        gridView = (GridView) findViewById(R.id.gridview_seeall);
        Intent intent = getIntent();
        if (intent != null) {
            // Only the presence of a non-empty "from_screen" value matters here; its text is never
            // read.
            if (!TextUtils.isEmpty(intent.getStringExtra("from_screen"))) {
                index = intent.getIntExtra("index", 0);
                dataList = intent.getParcelableArrayListExtra("seeall_gift");
                giftCardTabHostAdapter = new GccGiftCardSeeAllAdaptor(GccGiftCardSeeAllActivity.this);
                // Expects a non-null section list with an entry at index, since get(index) throws
                // for a null list or an out-of-range position.
                giftCardTabHostAdapter.setListData(dataList.get(index).getProducts());
                gridView.setAdapter(giftCardTabHostAdapter);
            } else {
                favoriteTabHostAdapter = new GccAllFavoriteAdaptor(GccGiftCardSeeAllActivity.this);
                dataList1 = intent.getParcelableArrayListExtra("seeall_gift");
                // A null extra and an empty list both lead to the empty-list message.
                if (dataList1 != null && dataList1.size() > 0) {
                    favoriteTabHostAdapter.setListData(dataList1);
                    gridView.setAdapter(favoriteTabHostAdapter);
                } else {
                    // The empty-list view is looked up only on this path, so emptyList stays null
                    // in every other case.
                    emptyList = (TextView) findViewById(R.id.emptyList);
                    emptyList.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }
        }
    }
}
