/*
 * Hosts a five-tab shopping screen in a ViewPager, together with a gift card search field and a
 * filter panel for the stores tab. Search tags come from the GccSearchSug singleton and are loaded
 * once into maps. Typing matches tags and shows gift card names; picking a name opens the buy
 * screen with that card's product id. Submitting typed text sends search request 47, and
 * updateView answers it by opening the see-all list. On the stores tab the options menu offers a
 * filter: its checkboxes are built on the first tap, their checked ids collect in
 * filtercategoryIDS, and Apply passes a bundle to the stores fragment. mCurrentSelectedTabPosition
 * is shared by the page listener, the menu and the filter, and landingTime feeds the time-spent
 * event sent on back.
 */
package com.tornetro.oxigenwallet.shopGiftCards.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.ExpandIconView;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetMerchantCategoryResponse;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.fragments.DealsFragment;
import com.tornetro.oxigenwallet.shopGiftCards.fragments.GccRecyclerFragment;
import com.tornetro.oxigenwallet.shopGiftCards.fragments.OfflineMerchantFragment;
import com.tornetro.oxigenwallet.shopGiftCards.fragments.OnlineMerchantFragment;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GccSearchSug;
import com.tornetro.oxigenwallet.storesnearyou.Activity.StoresNearYouFragment;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Network responses come back through updateView because this class is the update listener.
 * onClick handles the filter panel's expand row, Apply and Clear All.
 */
public class GccActivity extends DeepLinkingActivity implements onUpdateViewListener, View.OnClickListener {

    Drawable drawable;
    /**
     * Starting tab index, read from the intent extra "flowFrom" (default 0).
     */
    int currentItem = 0;
    private ViewPager mViewPager;
    private TabLayoutPagerAdapter pagerAdapter;
    /**
     * Index of the shown page, set from the intent and on every page selection. Menu creation, the
     * filter item and Apply all read it to find the current fragment.
     */
    public int mCurrentSelectedTabPosition;
    private AutoCompleteTextView giftCardAutoComplete;
    /**
     * Filled in step with giftCardSuggestionName, one entry per search tag, in tag order.
     */
    ArrayList<String> giftCardSuggestion = new ArrayList<String>();
    ArrayList<String> giftCardSuggestionName = new ArrayList<String>();
    /**
     * Names shown in the dropdown. The list is rebuilt on every text change.
     */
    ArrayList<String> giftCardSuggestionFinalName = new ArrayList<String>();
    /**
     * Maps a tag to its card name. If a tag repeats, the later entry's name replaces the earlier
     * one.
     */
    HashMap<String, String> meMap = new HashMap<>();
    /**
     * Maps a card name to its product id, used when a suggestion is picked.
     */
    HashMap<String, String> giftNameProductid = new HashMap<>();
    private ImageView backIcon;
    private TextView txvHeader;
    private ArrayList<GccCategorizationResponseModel.GiftCard> giftCard;
    // search card api request
    private String searchKeyword;
    /**
     * Set when a suggestion is picked. If no name matches the field text, it keeps its previous
     * value, which is null the first time.
     */
    private String product_id;
    /**
     * Milliseconds at creation, used as the base for the time-spent value in generateNetcoreEvent.
     */
    private long landingTime ;
    /**
     * The start and before values from the latest onTextChanged. afterTextChanged reads them to
     * decide whether an emptied field hides the keyboard.
     */
    private int starttext, beforetext;
    private ImageView searchButton;

    // ro Locator variables are defined here

    private ScrollView filter_scroll;
    private ExpandIconView merchant_type_expand;
    private LinearLayout lnr_merchant_expand_type, lnr_merhcant_type;
    private CheckBox retails;
    private TextView btn_apply, clear_all;
    /**
     * Comma-joined checked category ids from the last Apply.
     */
    private String roLocatorServiceCategories = "";
    /**
     * Empty until the first filter tap copies the fragment's reference. After that, a non-empty
     * list means the checkboxes already exist, so they are built only once.
     */
    public ArrayList<GetMerchantCategoryResponse.ServiceResponse.MerchantList.MerchantModel> merchantsList = new ArrayList<>();
    /**
     * Ids of checked merchant checkboxes as strings, in the order they were checked. Unchecking
     * removes the first equal entry.
     */
    private ArrayList<String> filtercategoryIDS = new ArrayList<>();
    /**
     * Every merchant checkbox created, kept so all of them can be unchecked at once.
     */
    private ArrayList<CheckBox> merchantCheckboxes = new ArrayList<>();
    /**
     * Replaced in initViews by a restored instance if the fragment manager already holds one, so
     * this field and the pager point to the same fragment.
     */
    private StoresNearYouFragment storesNearYouFragment = new StoresNearYouFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcc_activity_main);

        // Recorded before any setup, so time spent counts from creation.
        landingTime = System.currentTimeMillis();
        onCreateInit();
        LoggerUtil.d("-----------","GCC activity created");
    }

    /**
     * Binds the filter views, sets up the toolbar, builds the pager through initViews, then wires
     * search. mViewPager must be bound before initViews runs. The page listener is added only
     * after initViews returns, so choosing the starting tab does not fire it.
     */
    public void onCreateInit() {
        mViewPager = (ViewPager) findViewById(R.id.gcc_container);
        filter_scroll = (ScrollView) findViewById(R.id.filter_scroll);
        merchant_type_expand = (ExpandIconView) findViewById(R.id.merchant_type_expand);
        lnr_merchant_expand_type = (LinearLayout) findViewById(R.id.lnr_merchant_expand_type);
        lnr_merhcant_type = (LinearLayout) findViewById(R.id.lnr_merhcant_type);
        retails = (CheckBox) findViewById(R.id.retails);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        clear_all = (TextView) findViewById(R.id.clear_all);
        backIcon = (ImageView) findViewById(R.id.imgBack);
        txvHeader = (TextView) findViewById(R.id.txvHeader);

        // Only these three views route to onClick. The retails checkbox has its own listener.
        lnr_merchant_expand_type.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        clear_all.setOnClickListener(this);

        // Any check change, on or off, flips the merchant-type list. Unchecking therefore does not
        // always hide it; it reverses whatever the list state was.
        retails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMerchantTypeVisibility();
            }
        });

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initViews();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the menu is invalidated, because onCreateOptionsMenu reads it.
                mCurrentSelectedTabPosition = position;
                // The cast below assumes every page extends BasePagerFragment. focusFragment runs
                // on each selection.
                Fragment fragment = pagerAdapter.getItem(mCurrentSelectedTabPosition);
                ((BasePagerFragment) fragment).focusFragment();
                if (fragment instanceof GccRecyclerFragment) {
                    // Only the gift card list tab passes true as the third toolbar argument.
                    initialiseToolBar(true, "Shopping", true);
                } else {
                    initialiseToolBar(true, "Shopping", false);
                }
                // Any page change closes the filter panel, so it cannot stay open over another
                // tab. Apply also relies on this to cast the current page to the stores fragment.
                filter_scroll.setVisibility(View.GONE);
                // Rebuilds the menu, so the filter item exists only while the stores tab is shown.
                invalidateOptionsMenu();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchButton = findViewById(R.id.searchIcon);
        giftCardAutoComplete = findViewById(R.id.giftCardAutoComplete);
        // the search icon opens the search field that a search or a pick closes
        searchButton.setOnClickListener(v -> {
            searchButton.setVisibility(View.GONE);
            giftCardAutoComplete.setVisibility(View.VISIBLE);
        });
        // Sets the search action that onEditorAction checks for.
        giftCardAutoComplete.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // An exception while reading the tags also skips attaching the three listeners below.
        try {
            // If the tag model is null, the maps stay empty and no suggestion ever appears.
            if (GccSearchSug.getInstance().getGccGetSearchTagsModel() != null) {
                if (GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().size() > 0) {
                    // Each tag entry feeds all four collections. For example, tag "coffee,tea",
                    // name "Cafe X" and id "12" produce meMap "coffee,tea"→"Cafe X" and
                    // giftNameProductid "Cafe X"→"12".
                    for (int i = 0; i < GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().size(); i++) {
                        giftCardSuggestion.add(GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_tags());
                        giftCardSuggestionName.add(GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_name());
                        meMap.put(GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_tags(), GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_name());
                        giftNameProductid.put(GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_name(), GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(i).getGc_id());
                    }
                }
            }
            giftCardAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The dropdown items are names, so after a pick the field holds the chosen
                        // name.
                        String selectedText = giftCardAutoComplete.getText().toString();
                        hideKeyboard();
                        for (String key : giftNameProductid.keySet()) {
                            // Both sides are uppercased and then compared ignoring case, so the
                            // match is case-insensitive. If several keys match, the last one in
                            // HashMap order wins.
                            if (key.toUpperCase().equalsIgnoreCase(selectedText.toString().toUpperCase())) {
                                product_id = giftNameProductid.get(key);
                            }
                        }
                        // Closes and clears the field and restores the search icon before the buy
                        // screen opens.
                        giftCardAutoComplete.setVisibility(View.GONE);
                        giftCardAutoComplete.setText("");
                        searchButton.setVisibility(View.VISIBLE);
                        Intent goToNextActivity = new Intent(getBaseContext(), GccBuyGiftCard.class);
                        // The id travels under "Product_id" and can be null if no name matched.
                        goToNextActivity.putExtra("Product_id", product_id);
                        startActivity(goToNextActivity);
                        backIcon.setVisibility(View.VISIBLE);
                        txvHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            giftCardAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Saved for afterTextChanged, which receives no positions of its own.
                        starttext = start;
                        beforetext = before;
                        // Non-blank text rebuilds the suggestion list. Blank or whitespace-only
                        // text only empties it.
                        if (giftCardAutoComplete.getText().toString().trim().length() > 0) {
                            giftCardSuggestionFinalName.clear();
                            // Matches a substring of the tag, not of the name. For example, typing
                            // "cof" matches tag "coffee,tea" and adds "Cafe X". Two tags that map
                            // to the same name add it twice, and the order follows HashMap
                            // iteration.
                            for (String key : meMap.keySet()) {
                                if (key != null) {
                                    if (key.toUpperCase().indexOf(s.toString().toUpperCase()) != -1) {
                                        String i = meMap.get(key);
                                        giftCardSuggestionFinalName.add(i);
                                    }
                                }
                            }
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.multiline_autocompletetextview_dropdwn, null);
                            // A new adapter is built on every keystroke. Each name is shown in the
                            // R.id.item view of the multiline dropdown layout.
                            ArrayAdapter<String> arr = new ArrayAdapter<String>(GccActivity.this, R.layout.multiline_autocompletetextview_dropdwn, R.id.item, giftCardSuggestionFinalName);
                            arr.setDropDownViewResource(R.layout.multiline_autocompletetextview_dropdwn);
                            giftCardAutoComplete.setAdapter(arr);

                            // AutoCompleteTextView treats a threshold of 0 or less as 1, so a
                            // single typed character is enough to show the dropdown.
                            giftCardAutoComplete.setThreshold(0);
                        } else
                            giftCardSuggestionFinalName.clear();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Hides the keyboard and moves focus to the pager only when the text ends
                    // empty, the change started at 0, and it did not replace exactly one
                    // character. For example, setText("") over 5 characters gives start 0 and
                    // before 5, so the keyboard hides. Backspacing the last single character gives
                    // before 1, so the keyboard stays.
                    if (s.toString().equals("") && starttext == 0 && beforetext != 1) {
                        hideSoftKeyboard();
                        mViewPager.requestFocus();
                    }
                }
            });

            giftCardAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard is hidden for every editor action, even those that return
                    // false.
                    hideKeyboard();
                    // This searches only for non-empty text with the field's own action (search) or
                    // IME_NULL, as sent for an Enter key event. Any other action returns false and is
                    // left to default handling.
                    if (giftCardAutoComplete.getText().toString().length() > 0 && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)) {
                        // hitApiRequest takes no keyword argument and reads this field, so it must
                        // be set first.
                        searchKeyword = giftCardAutoComplete.getText().toString();
                        hitApiRequest(47);
                        // The field closes right after the request is sent; the result arrives
                        // later in updateView.
                        giftCardAutoComplete.setVisibility(View.GONE);
                        giftCardAutoComplete.setText("");
                        searchButton.setVisibility(View.VISIBLE);
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab order is fixed: 0 all cards, 1 deals, 2 online, 3 offline, 4 stores near you.
     * onBackPressed checks index 4. restoredOr reuses fragments the manager already holds, so
     * recreation does not add duplicates.
     */
    public void initViews() {
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(restoredOr(GccRecyclerFragment.class, new GccRecyclerFragment()), getResources().getString(R.string.all_cards), R.drawable.gift_cards);
        pagerAdapter.addFragment(restoredOr(DealsFragment.class, new DealsFragment()), getString(R.string.deals), R.drawable.deals);
        pagerAdapter.addFragment(restoredOr(OnlineMerchantFragment.class, new OnlineMerchantFragment()), getString(R.string.online_merchants), R.drawable.online);
        pagerAdapter.addFragment(restoredOr(OfflineMerchantFragment.class, new OfflineMerchantFragment()), getString(R.string.offline_merchants), R.drawable.offline);
        // Reassigns the field so it refers to the instance actually placed in the pager.
        storesNearYouFragment = restoredOr(StoresNearYouFragment.class, storesNearYouFragment);
        pagerAdapter.addFragment(storesNearYouFragment, "Stores Near You", R.drawable.location);

        mViewPager.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count (5), so every page stays alive while tabs
        // change.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        if (getIntent() != null) {
            currentItem = getIntent().getIntExtra("flowFrom", 0);
            // Kept in step with currentItem so the menu built by invalidateOptionsMenu matches the
            // starting tab.
            mCurrentSelectedTabPosition = currentItem;
            invalidateOptionsMenu();
        }
        // The page listener is not attached yet, so the starting tab's focus and toolbar are set
        // here by hand. Tab 0 does this after a 300 ms post on the main looper; other tabs do it
        // right away after moving the pager.
        if (currentItem == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = pagerAdapter.getItem(0);
                    ((BasePagerFragment) fragment).focusFragment();
                    if (fragment instanceof GccRecyclerFragment) {
                        initialiseToolBar(true, "Shopping", true);
                    } else {
                        initialiseToolBar(true, "Shopping", false);
                    }
                }

            }, 300);
        } else {
            mViewPager.setCurrentItem(currentItem, true);
            // Passes false as the third argument even though tab 0 is handled separately; the gift
            // card tab is only reached here through tab 0's branch.
            initialiseToolBar(true, "Shopping", false);
            ((BasePagerFragment) pagerAdapter.getItem(currentItem)).focusFragment();
        }
        ((SlidingTabLayout) findViewById(R.id.tabs)).setViewPager(mViewPager);

    }

    /**
     * Returns false, so no menu is shown, on every tab except stores near you. On that tab the
     * ro_menu filter item gets a title and icon and is made visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean isStoresVisible = pagerAdapter.getItem(mCurrentSelectedTabPosition) instanceof StoresNearYouFragment;

        if (isStoresVisible) {
            getMenuInflater().inflate(R.menu.ro_menu, menu);
            MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
            if (isStoresVisible) {
                filterMenuItem.setTitle("Filter");
                filterMenuItem.setIcon(R.drawable.filter);
                filterMenuItem.setVisible(true);
            }
            return true;
        } else
            return false;

    }

    /**
     * Home finishes the activity. The filter item builds the merchant checkboxes on its first use,
     * then opens or closes the panel; any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_filter:
                Fragment fragment = pagerAdapter.getItem(mCurrentSelectedTabPosition);
                if (fragment instanceof StoresNearYouFragment) {

                    StoresNearYouFragment inStoresNearYouFrag = (StoresNearYouFragment) fragment;
                    // If the fragment has no merchants, only a toast appears and the panel stays
                    // as it is.
                    if (inStoresNearYouFrag.merchants.size() > 0) {
                        // A non-empty merchantsList means the checkboxes were already built, so
                        // the tap only toggles the panel.
                        if (merchantsList.size() > 0)
                            toggleFilterVisibility();
                        else {
                            // This assignment shares the fragment's list rather than copying it.
                            merchantsList = inStoresNearYouFrag.merchants;
                            LoggerUtil.d("---size", merchantsList.size() + "");
                            for (GetMerchantCategoryResponse.ServiceResponse.MerchantList.MerchantModel merchantModel : merchantsList) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                @SuppressLint("InflateParams") CheckBox checkbox = (CheckBox) inflater.inflate(R.layout.ro_locator_filter_checkbox, null);

                                // The merchant id becomes the checkbox id, so it must parse as an
                                // int. That id, turned back into a string, is what goes into
                                // filtercategoryIDS.
                                checkbox.setId(Integer.parseInt(merchantModel.getId()));
                                checkbox.setText(merchantModel.getCategoryName());
                                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                            filtercategoryIDS.add(String.valueOf(buttonView.getId()));
                                        else
                                            filtercategoryIDS.remove(String.valueOf(buttonView.getId()));
                                    }
                                });
                                // Kept in merchantCheckboxes for Clear All and also added to the
                                // visible merchant list.
                                merchantCheckboxes.add(checkbox);
                                lnr_merhcant_type.addView(checkbox);
                            }
                            toggleFilterVisibility();
                        }
                    } else
                        Toast.makeText(this, "No filter categories available", Toast.LENGTH_LONG).show();
                }
                // Returns true for the filter item even when the current page is not the stores
                // tab.
                return true;
        }

        return false;
    }

    /**
     * Switches only between VISIBLE and GONE. An INVISIBLE panel is left unchanged.
     */
    public void toggleFilterVisibility() {
        if (filter_scroll.getVisibility() == View.VISIBLE)
            filter_scroll.setVisibility(View.GONE);
        else if (filter_scroll.getVisibility() == View.GONE)
            filter_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * A hidden list is shown. A shown list first has its boxes unchecked, which removes their ids
     * from filtercategoryIDS through their listeners, and is then hidden.
     */
    private void toggleMerchantTypeVisibility() {
        merchant_type_expand.switchState();
        if (lnr_merhcant_type.getVisibility() == View.GONE)
            lnr_merhcant_type.setVisibility(View.VISIBLE);
        else {
            clearCheckBoxesofMerchants();
            lnr_merhcant_type.setVisibility(View.GONE);
        }
    }

    /**
     * Each flip fires the retails listener, which in turn calls toggleMerchantTypeVisibility.
     */
    private void toggleCheckBoxesofRetailer() {
        if (retails.isChecked())
            retails.setChecked(false);
        else
            retails.setChecked(true);
    }

    /**
     * Unchecking a checked box runs its listener, which drops its id from filtercategoryIDS.
     * Already unchecked boxes fire nothing.
     */
    private void clearCheckBoxesofMerchants() {
        for (CheckBox checkBox : merchantCheckboxes)
            checkBox.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the row flips retails, and that flip toggles the merchant list.
            case R.id.lnr_merchant_expand_type:
                toggleCheckBoxesofRetailer();
                break;
            case R.id.btn_apply:
                StringBuilder builder = new StringBuilder();
                Fragment fragment = pagerAdapter.getItem(mCurrentSelectedTabPosition);
                Bundle bundle = new Bundle();
                // With nothing selected, the panel closes and the fragment receives all three keys
                // as empty strings.
                if (!retails.isChecked() && filtercategoryIDS.size() == 0) {
                    toggleFilterVisibility();
                    bundle.putString("isRO", "");
                    bundle.putString("isMerchant", "");
                    bundle.putString("roLocatorserviceCategories", "");
                    ((StoresNearYouFragment) fragment).filter(bundle);
                    return;
                }

                // Joins the ids with commas, with no comma after the last one. For example,
                // ["3","7","12"] becomes "3,7,12".
                for (int i = 0; i < filtercategoryIDS.size(); i++) {
                    builder.append(filtercategoryIDS.get(i));
                    if (i != filtercategoryIDS.size() - 1)
                        builder.append(",");
                }
                LoggerUtil.d("----categories string", builder.toString());
                roLocatorServiceCategories = builder.toString();
                // A hidden merchant list sends isRO "1" and isMerchant "0"; a shown list sends the
                // reverse. The category string is sent in both cases.
                if (lnr_merhcant_type.getVisibility() == View.GONE) {
                    bundle.putString("isRO", "1");
                    bundle.putString("isMerchant", "0");
                    bundle.putString("roLocatorserviceCategories", roLocatorServiceCategories);
                } else {
                    bundle.putString("isMerchant", "1");
                    bundle.putString("isRO", "0");
                    bundle.putString("roLocatorserviceCategories", roLocatorServiceCategories);
                }
                toggleFilterVisibility();
                ((StoresNearYouFragment) fragment).filter(bundle);
                break;
            case R.id.clear_all:
                // Unchecks the merchant boxes first. Unchecking retails then, if it was checked,
                // fires its listener and toggles the merchant list.
                clearCheckBoxesofMerchants();
                retails.setChecked(false);
                break;
        }
    }

    /**
     * With no network, it shows the error dialog and sends nothing. Only type 47 fills in a
     * service name, a gift card model with the keyword, and a response class. Any other type is
     * sent with an empty service, a null model and a null class.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            showProgressdialog();
            NetworkEngine.RESPONSE_FORMAT strResponseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            String serviceType = "";
            Class classType = null;
            GccAllProductModel mgccAllProductModel = null;

            switch (requestType) {
                case 47:
                    serviceType = "GIFTCARD_SEARCHCARD";
                    mgccAllProductModel = new GccAllProductModel();
                    mgccAllProductModel.setKeyword(searchKeyword);
                    classType = GccFavUnfavResponseModel.class;

                    break;

                default:
                    break;
            }
            User user = new User();
            // The user's number is read from preferences under "MobileNo" and also used for the
            // transaction info.
            user.setMdn(OxigenPrefrences.getInstance(getBaseContext()).getString("MobileNo"));
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(getBaseContext()).getString("MobileNo"), "");
            ServiceRequestModelGiftCards serviceRequestModel = new ServiceRequestModelGiftCards();
            serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(user);
            serviceRequestModel.setGift_card(mgccAllProductModel);
            serviceRequestModel.setParams(new ParamsModel());

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);
            String URL_Zuul_SION = UrlManager.getInstance(getBaseContext()).getZuul_oxiface_baseurl();

            // Uses HTTP method type 1 and passes the request type and this listener, so the
            // response returns to updateView tagged with 47.
            NetworkEngine.with(this).setHttpMethodType(1).setRequestModel(baseRequestModel).setRequestFlow(requestFlow).setRequestType(requestType).setResponseFormat(strResponseFormat).setServiceType(serviceType).setClassType(classType).setUrl(URL_Zuul_SION).setUpdateViewListener(this).build();
            // The back icon and header are shown again once the request is built.
            backIcon.setVisibility(View.VISIBLE);
            txvHeader.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the progress dialog for every result, failures included. Only a successful 47 does
     * more: a host code in SUCCESS_LIST with at least one card opens the see-all screen under
     * "seeall_gift", and an empty list shows a toast. Any other host code shows nothing.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        super.updateView(response, isSuccess, requestType);
        hideProgressDialog();
        if (isSuccess) {
            switch (requestType) {
                case 47:
                    try {

                        GccFavUnfavResponseModel mgccFavUnfavResponseModel = (GccFavUnfavResponseModel) response;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(mgccFavUnfavResponseModel.getService_response().getResponse_info().getHost_code())) {
                            if (mgccFavUnfavResponseModel.getService_response().getGift_card().size() > 0) {
                                Intent gotToNextActivity = new Intent(this, GccGiftCardSeeAllActivity.class);
                                gotToNextActivity.putParcelableArrayListExtra("seeall_gift", mgccFavUnfavResponseModel.getService_response().getGift_card());
                                startActivity(gotToNextActivity);
                            } else {
                                Toast.makeText(this, "No results found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The default back handling runs first. The event is logged only when the stores tab
            // (index 4) is current, named "Load Money" if the screen was opened with flowFrom 4
            // and "Shop" otherwise.
            super.onBackPressed();
            if (mViewPager.getCurrentItem() == 4) {
                if (getIntent().getIntExtra("flowFrom", 0) == 4) {
                    generateNetcoreEvent("Load Money");
                } else {
                    generateNetcoreEvent("Shop");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time spent is whole seconds since creation, truncated by integer division; for example,
     * 125400 ms gives 125. It is sent with the screen name under event id 124, and any exception
     * is only printed.
     */
    void generateNetcoreEvent(String screenName) {
        try {
            Integer timeSpent;
            timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000L);
            HashMap<String, Object> props1 = new HashMap<String, Object>();
            props1.put("i^Time_Spent", timeSpent);
            props1.put("s^Screen_Name", screenName);
            AnalyticsManager.registerNetCoreEvent(this, 124, props1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
    }

    /**
     * Returns the first fragment held by the manager that is an instance of the type. Only if none
     * exists does it return the newly created one, which is otherwise discarded unused. This lets
     * recreation, such as after a rotation, reuse the restored pages.
     */
    private <T extends Fragment> T restoredOr(Class<T> type, T created) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return created;
    }

}
