/*
 * Shows the details of one deal named by the DEAL_ID extra. It loads a header image, requests the
 * deal from the server and, from the first menu item of the response, sets up the call-to-action
 * button, an HTML description in a WebView and the navigation target. Tapping the button opens the
 * target through CommonFunctionsUtil.getIntentScreen, using the screen, category and subcategory
 * ids saved from the response. The time since onCreate goes to two analytics services: "Yes" when
 * the button is tapped, and "No" on back press or when the screen stops without a tap. The shared
 * ctaLogged flag keeps onStop from logging again after one of the other two has logged. A failed
 * request shows an error dialog whose OK button closes the screen.
 */
package com.tornetro.oxigenwallet.DealsByOxigen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DealDetailsResponseModel;
import com.tornetro.oxigenwallet.utils.ElasticDragDismissLinearLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.xml.sax.XMLReader;

public class ActivityDealDetails extends DeepLinkingActivity implements onUpdateViewListener, View.OnClickListener {
    /**
     * Parsed from the DEAL_ID extra. It stays 0 when the extra is absent or not a number, and the
     * request then goes out with id=0.
     */
    private int itemId;
    private WebView details;
    private ImageView imageView;

    ElasticDragDismissLinearLayout draggable_frame;
    private TextView availoffer;
    private String screenId, categoryId, subCategoryid, subCategory, category;
    /**
     * Set once in onCreate, so every logged duration is measured from here and not from onResume.
     */
    private long landingTime;
    /**
     * True once a Yes or No event has been logged since the last onResume.
     */
    private boolean ctaLogged;
    private String merchantName = "";
    /**
     * The image URL from the extras; when present, it takes precedence over any image in the
     * response.
     */
    String image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the inflated layout uses the translucent
        // theme.
        setTheme(R.style.AppTheme_Translucent);
        setContentView(R.layout.activity_deal_details);
        landingTime = System.currentTimeMillis();
        imageView = (ImageView) findViewById(R.id.merchantImage);
        details = (WebView) findViewById(R.id.txv_tandc);
        availoffer = (TextView) findViewById(R.id.btn_avail);
        // Hidden until a response supplies a non-empty label.
        details.setVisibility(View.GONE);

        availoffer.setBackgroundResource(R.drawable.bg_btn_blue);
        // The title is empty for now and is replaced by the deal name when the response arrives.
        initialiseToolBar(true, "", true, false);
        // The catch covers the parse error from a non-numeric DEAL_ID; such an error is only
        // logged, and the request below still goes out.
        try {
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();

                if (bundle != null && !TextUtils.isEmpty(bundle.getString("DEAL_ID")))
                    itemId = Integer.parseInt(bundle.getString("DEAL_ID").trim());
                if (!TextUtils.isEmpty(bundle.getString("image_url")))
                    image_url = bundle.getString("image_url");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (!TextUtils.isEmpty(image_url))
            Picasso.with(this)
                    .load(image_url)
                    .placeholder(R.drawable.deal_placeholder)
                    .into(imageView);

        availoffer.setOnClickListener(this);
        // 74 is the one request code that both hitApiRequest and updateView handle, and it ties
        // the response to its branch there.
        hitApiRequest(74);

    }


    private void hitApiRequest(int requestCode) {

        try {
            // With no network, this shows the network error dialog and sends nothing.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }
            Class<? extends Object> classType;
            BaseRequestModel baseRequestModel;
            NetworkEngine.RESPONSE_FORMAT responseFormat;
            NetworkEngine.REQUEST_FLOW requestFlow;
            String url;
            String serviceType;
            classType = null;
            requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            baseRequestModel = new BaseRequestModel();
            responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            serviceType = "";
            url = "";
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            switch (requestCode) {


                case 74:

                    classType = DealDetailsResponseModel.class;
                    serviceType = "getdealdetails";
                    // For example, with itemId 42 the URL is the configured deal-details endpoint
                    // followed by "?id=42".
                    url = urlManager.getGetdealdetails() + "?id=" + itemId;
                    // Overrides the NEW_APIS format set as the default above.
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    break;


            }
            // The response is delivered to updateView on this activity, which is registered as the
            // listener together with the same request code.
            NetworkEngine.with(this).setRequestType(requestCode).setHttpMethodType(0).setRequestFlow
                    (requestFlow).setRequestModel(baseRequestModel).setRequestType(requestCode).setResponseFormat(responseFormat).setServiceType(serviceType)
                    .setClassType(classType).setUrl(url).setUpdateViewListener(ActivityDealDetails.this).build();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void updateView(Object data, boolean isSuccess, int requestCode) {
        super.updateView(data, isSuccess, requestCode);
        // On failure, data is shown as the message through toString(). The isFinishing check keeps
        // a dialog from being attached to a screen that is closing.
        if (!isSuccess) {

            if (!isFinishing()) {
                new OperatorInfoDialog(data.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds,
                        getResources().getString(R.string.ok_capitalize), 1, new OKCallBackListener() {
                    @Override
                    public void onOkClicked() {
                        // OK closes the screen, since there are no details to show.
                        finish();
                    }
                }).showDialog();
            }


        } else {
            switch (requestCode) {

                case 74:


                    // Any exception from a bad server value is caught here; for example, an
                    // invalid color string makes Color.parseColor throw. Any settings after the
                    // failing one are then skipped.
                    try {
                        DealDetailsResponseModel dealDetailsResponseModel = (DealDetailsResponseModel) data;
                        if (!TextUtils.isEmpty(dealDetailsResponseModel.getName())) {
                            initialiseToolBar(true, dealDetailsResponseModel.getName(), true, false);
                            merchantName = dealDetailsResponseModel.getName();
                        }



                        // Only the first menu item drives the screen. A missing or empty list
                        // leaves the button with its default look and leaves the navigation ids
                        // unset.
                        if (dealDetailsResponseModel.getMenu_items() != null && dealDetailsResponseModel.getMenu_items().size() != 0) {

                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getButton_visibility())) {
                                // Only "1" shows the button and any other non-empty value hides
                                // it; an empty value keeps the current visibility.
                                if (dealDetailsResponseModel.getMenu_items().get(0).getButton_visibility().equals("1")) {
                                    availoffer.setVisibility(View.VISIBLE);
                                } else {
                                    availoffer.setVisibility(View.GONE);
                                }
                            }
                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_text())) {
                                availoffer.setText(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_text());

                            } else {
                                // Fallback label used when the server sends none.
                                availoffer.setText("Avail Offer");

                            }
                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_color())) {
                                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB",
                                // for example "#FFFFFF"; anything else throws into the catch
                                // below.
                                availoffer.setTextColor(Color.parseColor(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_color()));
                            } else {
                                availoffer.setTextColor(ContextCompat.getColor(this, R.color.white));
                            }
                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_color())) {
                                availoffer.setTextColor(Color.parseColor(dealDetailsResponseModel.getMenu_items().get(0).getButton_label_color()));
                            } else {
                                availoffer.setTextColor(ContextCompat.getColor(this, R.color.white));
                            }


                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getButton_color())) {
                                // The deals_button drawable is set before getBackground, so the
                                // cast to GradientDrawable works on that drawable, and setColor
                                // then fills the button with the server color.
                                availoffer.setBackgroundResource(R.drawable.deals_button);
                                GradientDrawable back = (GradientDrawable) availoffer.getBackground();
                                back.setColor(Color.parseColor(dealDetailsResponseModel.getMenu_items().get(0).getButton_color()));
                            } else {
                                availoffer.setBackgroundResource(R.drawable.deals_button);

                            }
                            if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getLabel())) {
                                details.setBackgroundColor(getResources().getColor(R.color.grey_gift_card_bg));
                                // The label HTML is loaded with JavaScript enabled and no base
                                // URL.
                                details.getSettings().setJavaScriptEnabled(true);
                                details.loadDataWithBaseURL(null, dealDetailsResponseModel.getMenu_items().get(0).getLabel(), "text/html", "UTF-8", null);
                                details.setVisibility(View.VISIBLE);
                            } else {
                                details.setVisibility(View.GONE);
                            }

                            // The response image is used only when no image_url came with the
                            // intent, so the image loaded in onCreate is never replaced.
                            if (TextUtils.isEmpty(image_url)) {
                                if (!TextUtils.isEmpty(dealDetailsResponseModel.getMenu_items().get(0).getImage_url())) {
                                    Picasso.with(this)
                                            .load(dealDetailsResponseModel.getMenu_items().get(0).getImage_url())
                                            .placeholder(R.drawable.deal_placeholder)
                                            .into(imageView);
                                } else {
                                    Picasso.with(this)
                                            .load(R.drawable.deal_placeholder)
                                            .into(imageView);

                                }
                            }
                            screenId = dealDetailsResponseModel.getMenu_items().get(0).getScreen_id();
                            categoryId = dealDetailsResponseModel.getMenu_items().get(0).getCategory_id();
                            // The raw ids are passed through the CommonFunctionsUtil evaluators
                            // together with the deal name, button pop-up text and Android URL. The
                            // evaluated values are what onClick uses to navigate.
                            categoryId = CommonFunctionsUtil.evaluateCategoryId(screenId, categoryId, dealDetailsResponseModel.getName());
                            subCategoryid = dealDetailsResponseModel.getMenu_items().get(0).getCategory_sub_id();
                            subCategoryid = CommonFunctionsUtil.evaluateSubCategoryId(screenId, subCategoryid, dealDetailsResponseModel.getMenu_items().get(0).getButton_pop_up_text(), dealDetailsResponseModel.getMenu_items().get(0).getUrl_android());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_avail: {

                generateNetcoreEvent("Yes");
                logfirebaseEvent("Yes");
                // The flag is set before navigating, so the onStop that comes when the next screen
                // opens does not add a "No" event.
                ctaLogged = true;
                CommonFunctionsUtil.getIntentScreen(ActivityDealDetails.this, screenId, categoryId, subCategoryid);

                break;
            }


            default:
        }

    }

    void generateNetcoreEvent(String actionName) {
        long endtime = System.currentTimeMillis();
        // Whole seconds, rounded down; for example, 12,900 ms after landing gives 12.
        int timespent = (int) ((endtime - landingTime) / 1000);

        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("s^Time_Spent", String.valueOf(timespent));
        properties.put("s^Merchant_Name", merchantName);
        properties.put("s^User_Action_CTA_Clicked", actionName);
        // Sends the same three values as logfirebaseEvent, under this service's property keys.
        AnalyticsManager.registerNetCoreEvent(ActivityDealDetails.this, 123, properties);
    }

    void logfirebaseEvent(String actionName) {
        long endtime = System.currentTimeMillis();
        int timespent = (int) ((endtime - landingTime) / 1000);
        Bundle params2 = new Bundle();
        // The time is sent as a string, for example "12".
        params2.putString("Time_Spent", "" + timespent);
        params2.putString("Merchant_Name", merchantName);
        params2.putString("User_Action_CTA_Clicked", actionName);
        AnalyticsManager.getInstance(ActivityDealDetails.this).logFirebaseEvent("Banners_Offers", params2);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Even though super.onBackPressed has run, these events still use the landingTime and
        // merchantName held by the activity. Setting the flag stops the onStop that follows from
        // logging a second "No".
        generateNetcoreEvent("No");
        logfirebaseEvent("No");
        ctaLogged = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground re-arms the onStop logging, so leaving again without a
        // tap sends another "No", with the time still measured from onCreate.
        ctaLogged = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Covers leaving by any route that neither the button tap nor a back press logged, such as
        // another app coming to the front.
        if (!ctaLogged) {
            generateNetcoreEvent("No");
            logfirebaseEvent("No");
        }

    }

    /**
     * When passed to Html.fromHtml, this handler adds a line break after each closing ul and
     * starts each opening li on a new line with a tab and a bullet.
     */
    private class UlTagHandler implements Html.TagHandler {


        @Override
        public void handleTag(final boolean opening, final String tag,
                              final Editable output, final XMLReader xmlReader) {

            if (tag.equals("ul") && !opening) {
                output.append("\n");
            }
            if (tag.equals("li") && opening) {
                output.append("\n\t\u25cf");
            }
        }
    }

}
