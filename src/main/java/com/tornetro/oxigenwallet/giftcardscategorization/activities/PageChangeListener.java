/*
 * Page change listener for GccActivity's category pager that records the selected position and,
 * for a page flagged as my cards, stores its category and fetches the gift cards again.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps GccActivity's currentPage and reloads a "my cards" page (is_my_card "1") when it is
 * shown, so the cards bought meanwhile appear.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GccActivity activity;

    public PageChangeListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is updated for every page, whether or not it is a my-cards page.
        activity.currentPage = position;
        if ("1".equals(activity.giftCards.get(position).getIs_my_card())) {
            // The shown page's category_id is stored on the activity before the fetch starts.
            activity.categoryId = activity.giftCards.get(position).getCategory_id();
            activity.fetchGiftCards(10);
        }
    }
}
