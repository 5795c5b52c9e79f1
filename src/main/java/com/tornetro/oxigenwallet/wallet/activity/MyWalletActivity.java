/*
 * Hosts the wallet screen as a swipeable set of tabbed fragments, gated behind a stored access
 * token. onCreate either sends the user to login or builds the tabs at once; after a successful
 * login result, onActivityResult builds them instead. initViews fills a TabLayoutPagerAdapter with
 * up to five fragments, reusing any the fragment manager already holds. The page-change listener
 * and the delayed runnables call focusFragment on whichever tab becomes current. The toolbar,
 * pager and tab strip all come from the activity_my_wallet layout.
 */
package com.tornetro.oxigenwallet.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.wallet.fragment.LoyaltyPointsFragment;
import com.tornetro.oxigenwallet.wallet.fragment.MyCardsFragment;
import com.tornetro.oxigenwallet.wallet.fragment.MyGiftCardFragment;
import com.tornetro.oxigenwallet.wallet.fragment.MyWalletFragment;
import com.tornetro.oxigenwallet.wallet.fragment.WalletOrdersFragment;

public class MyWalletActivity extends BaseActivity {

    private ViewPager pager;
    TabLayoutPagerAdapter tabLayoutPagerAdapter;
    MyWalletFragment walletFragment;
    int currentItem = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initialiseToolBar(true, "My Wallet");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pager = (ViewPager) findViewById(R.id.pager);


        // An empty or missing access_token means no signed-in user, so login is started and tab
        // setup waits for the login result in onActivityResult.
        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(MyWalletActivity.this).getString("access_token"))) {
            CommonFunctionsUtil.loginBeforeProceeding(MyWalletActivity.this);
        } else {
            initViews();
        }


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every fragment the adapter holds is cast to BasePagerFragment here, so any tab added
            // in initViews must extend it.
            @Override
            public void onPageSelected(int position) {
                ((BasePagerFragment) tabLayoutPagerAdapter.getItem(position)).focusFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Builds the tab pages in a fixed order: wallet, cards, gift cards, transactions, then loyalty
     * only when enabled. Tab indexes 0 to 3 are therefore stable, and index 4 exists only with
     * loyalty. Runs from onCreate, or after a successful login.
     */
    public void initViews() {

        // Kept in a field because onBackPressed reports its back event through this fragment.
        walletFragment = restoredOr(MyWalletFragment.class, new MyWalletFragment());
        tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());
        tabLayoutPagerAdapter.addFragment(walletFragment, getString(R.string.wallet), R.drawable.my_wallet_icon);
        tabLayoutPagerAdapter.addFragment(restoredOr(MyCardsFragment.class, new MyCardsFragment()), getString(R.string.my_cards), R.drawable.my_saved_cards);
        tabLayoutPagerAdapter.addFragment(restoredOr(MyGiftCardFragment.class, new MyGiftCardFragment()), getString(R.string.my_gift_cards), R.drawable.gift_cards);
        tabLayoutPagerAdapter.addFragment(restoredOr(WalletOrdersFragment.class, new WalletOrdersFragment()), getString(R.string.wallet_transactions), R.drawable.mywallet_transaction_his);
        // Boolean.valueOf is true only for the text "true" in any letter case; a missing or
        // different value leaves the loyalty tab out.
        boolean showLoyalty = Boolean.valueOf(OxigenPrefrences.getInstance(this).getString("payback_switch"));

        if (showLoyalty) {
            tabLayoutPagerAdapter.addFragment(restoredOr(LoyaltyPointsFragment.class, new LoyaltyPointsFragment()), getString(R.string.loyalty), R.drawable.loyality_points);
        }
        pager.setAdapter(tabLayoutPagerAdapter);
        // Setting the limit to the page count (4 or 5) keeps every tab's fragment alive instead of
        // destroying distant ones while swiping.
        pager.setOffscreenPageLimit(tabLayoutPagerAdapter.getCount());
        Intent intent = getIntent();
        // flowFrom in the launching intent is the tab index to open, and it must match a tab built
        // above; when absent it stays 0, the wallet tab.
        int flowfrom = 0;
        if (intent != null) {
            flowfrom = getIntent().getIntExtra("flowFrom", 0);
        }

        // The first tab gets focus after a 300 ms delay on the main thread, once its fragment is
        // attached. Other tabs are selected at once and focused after the same delay.
        if (flowfrom == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BasePagerFragment) tabLayoutPagerAdapter.getItem(0)).focusFragment();
                }
            }, 300);
        } else {
            pager.setCurrentItem(flowfrom, true);
            final int tab = flowfrom;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BasePagerFragment) tabLayoutPagerAdapter.getItem(tab)).focusFragment();
                }
            }, 300);
        }

        SlidingTabLayout tabsStrip = (SlidingTabLayout) findViewById(R.id.tabs);
        tabsStrip.setViewPager(pager);

    }

    /**
     * Returns the first fragment of the given type that the fragment manager already holds, such
     * as one restored after recreation, so the adapter reuses it instead of adding a second copy.
     * Otherwise it returns the freshly built one, which is simply discarded when a match exists.
     * isInstance also matches subclasses.
     */
    private <T extends Fragment> T restoredOr(Class<T> type, T created) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return created;
    }

    /**
     * Only the login request is handled here. A non-OK result closes the wallet, since it is not
     * shown signed out, and an OK result builds the tabs. Other request codes pass through with no
     * action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 122: result of the login screen
        if (resultCode != Activity.RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            finish();
        } else if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            initViews();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The back event is sent only when the wallet tab, index 0, is current.
        if (pager.getCurrentItem() == 0) {
            walletFragment.generateNetcoreEvent("Back");
        }
    }
}
