/*
 * Shows the details of one purchased gift card, identified by the Product_id extra, by fetching
 * them from the server and building the screen from the reply. onCreate binds the views and sends
 * request code 42. hitApiRequest assembles a GIFTCARD_GETMYCARDDETAIL POST and hands it to
 * NetworkEngine, which reports back through updateView. updateView fills the title, amount, card
 * number, expiry, PIN, image and a list of heading blocks, hiding the fields the reply leaves
 * empty. The redemption URL from the reply is kept in a field so that onClick can open it.
 */
package com.tornetro.oxigenwallet.wallet.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PurchasedGiftCardDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView amount;
    TextView cardNumber;
    TextView validity;
    ImageView merchantImage;
    LinearLayout dynamicLayout;
    TextView redemptionPin;
    TextView redemptionUrl;
    TextView txtCardNumber;
    TextView txtValidity;
    /**
     * Holds the redemption URL from a successful reply and stays empty until then; the link view
     * is hidden when the reply has none.
     */
    String url = "";

    String productId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_gift_card_activity);
        merchantImage = (ImageView) findViewById(R.id.merchantImage);
        txtCardNumber = (TextView) findViewById(R.id.txvGiftCardNoLabel);
        txtValidity = (TextView) findViewById(R.id.txt_validity);
        cardNumber = (TextView) findViewById(R.id.txvCardNumber);
        validity = (TextView) findViewById(R.id.txvValidity);
        amount = (TextView) findViewById(R.id.amount);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        redemptionPin = (TextView) findViewById(R.id.redemptionpin);
        redemptionUrl = (TextView) findViewById(R.id.redemption_url);
        redemptionUrl.setOnClickListener(this);
        // productId is null when the extra is missing, and it is put into the request's gift card
        // model as it is.
        productId = getIntent().getStringExtra("Product_id");
        hitApiRequest(42);
    }


    /**
     * Builds and sends the request for the given code. Only 42 is configured; any other code is
     * sent with the defaults below: GET, new-API format, and no URL or response class. When
     * offline, it shows the network error dialog and returns before any request is made.
     * Exceptions while building are printed, and no request is sent.
     */
    private void hitApiRequest(int requestCode) {

        try {
            if (!ConnectivityUtils.isNetworkEnabled(PurchasedGiftCardDetailActivity.this)) {
                showNetworkErrorDialog();
                hideProgressDialog();
                return;
            }

            String serviceType = "";
            // 0: GET
            int httpMethodType = 0;
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            Class<?> classType = null;
            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            BaseRequestModel requestModel = new BaseRequestModel();
            String URL = null;
            switch (requestCode) {
                // purchased gift card detail
                case 42:
                    classType = GccCardDetailResponseModel.class;
                    serviceType = "GIFTCARD_GETMYCARDDETAIL";
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    // 1: POST
                    httpMethodType = 1;
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
                    // The user is identified by the mobile number stored in preferences, and the
                    // same number goes into the transaction info.
                    User user = new User();

                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    GccAllProductModel gccPoroductModel = new GccAllProductModel();
                    gccPoroductModel.setProduct_id(productId);
                    // ParamsModel is sent with nothing set on it.
                    ParamsModel params = new ParamsModel();

                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "Gets products listing");

                    ServiceRequestModelGiftCards serviceRequestModelGiftCards = new ServiceRequestModelGiftCards();
                    serviceRequestModelGiftCards.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    serviceRequestModelGiftCards.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    serviceRequestModelGiftCards.setTransaction_info(transactionInfoModel);
                    serviceRequestModelGiftCards.setUser(user);
                    serviceRequestModelGiftCards.setGift_card(gccPoroductModel);
                    serviceRequestModelGiftCards.setParams(params);

                    // The same service name appears twice: on the engine as serviceType, and
                    // inside the request body as _service.
                    requestModel = new BaseRequestModel();
                    requestModel.set_service("GIFTCARD_GETMYCARDDETAIL");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(serviceRequestModelGiftCards);

                    URL = urlManager.getZuul_oxiface_baseurl();
                    break;
            }
            // The progress dialog shown here is hidden first thing in updateView, on success or
            // failure.
            showProgressdialog();
            NetworkEngine.with(this)
                    .setHttpMethodType(httpMethodType)
                    .setRequestModel(requestModel)
                    .setRequestFlow(requestFlow)
                    .setRequestType(requestCode)
                    .setResponseFormat(responseFormat)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(URL)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * NetworkEngine callback. A failed call toasts the response's text. A successful code 42 reply
     * is applied only when its host code is in SUCCESS_LIST; otherwise the host description is
     * toasted. Any exception while reading the reply is printed, and the screen keeps whatever was
     * filled in up to that point.
     */
    @Override
    public void updateView(Object response, boolean isSuccessful, int requestCode) {
        hideProgressDialog();
        if (!isSuccessful) {
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 42) {
            try {
                GccCardDetailResponseModel model = (GccCardDetailResponseModel) response;
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.getService_response().getResponse_info().getHost_code())) {

                    GccCardDetailResponseModel.GiftCard giftCard = model.getService_response().getGift_card();
                    // The toolbar title is the product name, or the generic gift cards string when
                    // the name is empty.
                    if (!TextUtils.isEmpty(giftCard.getProduct_name())) {
                        initialiseToolBar(true, giftCard.getProduct_name(), true, false);
                    } else {
                        initialiseToolBar(true, getResources().getString(R.string.giftcards), true, false);
                    }

                    if (!TextUtils.isEmpty(model.getService_response().getGift_card().getRedemption_url())) {
                        redemptionUrl.setVisibility(View.VISIBLE);
                        url = model.getService_response().getGift_card().getRedemption_url();
                    } else {
                        redemptionUrl.setVisibility(View.GONE);
                    }

                    // One LayoutParams object is shared by every heading block, so all blocks get
                    // the same 20, 5, 20, 0 pixel margins set inside the loop.
                    LinearLayout.LayoutParams layoutparams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                    // Each heading entry becomes a vertical block: the key in blue framed by blank
                    // lines, the value rendered from HTML in the theme's text colour, then a grey
                    // divider at least one pixel high. Blocks follow the map's iteration order. An
                    // empty map adds nothing and leaves the container's visibility as the layout
                    // defined it, while a null map hides it.
                    Map mapData = giftCard.getHeadings();
                    if (mapData != null) {
                        Set<Map.Entry<String, String>> setHm = mapData.entrySet();
                        Iterator<Map.Entry<String, String>> it = setHm.iterator();
                        while (it.hasNext()) {
                            Map.Entry keyValuePair = (Map.Entry) it.next();
                            String key = (String) keyValuePair.getKey();
                            String value = (String) keyValuePair.getValue();
                            LinearLayout linearLayout = new LinearLayout(this);
                            layoutparams.setMargins(20, 5, 20, 0);
                            linearLayout.setLayoutParams(layoutparams);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);

                            TextView tv1 = new TextView(this);
                            tv1.setTextColor(ContextCompat.getColor(this, R.color.blue));
                            tv1.setText("\n" + key + "\n");
                            tv1.setTextSize(15);

                            TypedValue typedValue = new TypedValue();
                            Resources.Theme theme = getTheme();
                            // themeTextColor is resolved from the active theme for every entry, so
                            // the value text follows that theme's colour.
                            theme.resolveAttribute(R.attr.themeTextColor, typedValue, true);
                            int textColor = typedValue.data;

                            TextView tv2 = new TextView(this);
                            tv2.setLineSpacing((float) 2.1, (float) 1.2);
                            tv2.setTextColor(textColor);
                            tv2.setText(Html.fromHtml(value) + "\n");
                            tv2.setTextSize(13);

                            View view = new View(this);
                            view.setMinimumHeight(1);
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.greyish));

                            linearLayout.addView(tv1);
                            linearLayout.addView(tv2);
                            linearLayout.addView(view);

                            dynamicLayout.addView(linearLayout);
                            dynamicLayout.setVisibility(View.VISIBLE);

                        }
                    } else {
                        dynamicLayout.setVisibility(View.GONE);
                    }

                    // This inner catch keeps a failure in the card number, expiry or image steps
                    // from also skipping the PIN and amount below.
                    try {

                        if (!TextUtils.isEmpty(giftCard.getCard_number())) {
                            cardNumber.setText(giftCard.getCard_number());
                            cardNumber.setVisibility(View.VISIBLE);
                            txtCardNumber.setVisibility(View.VISIBLE);
                        } else {
                            cardNumber.setVisibility(View.GONE);
                            // The label turns INVISIBLE rather than GONE, so it keeps its space
                            // while the number itself is removed.
                            txtCardNumber.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(giftCard.getCard_expiry_date())) {
                            // The expiry timestamp is rewritten for display as month and year
                            // through DateUtil. It receives a full timestamp pattern that carries
                            // the +05:30 offset as literal text, and the MM/yyyy pattern.
                            validity.setText(DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss+05:30", "MM/yyyy", giftCard.getCard_expiry_date()));
                            txtValidity.setVisibility(View.VISIBLE);
                            validity.setVisibility(View.VISIBLE);
                        } else {
                            txtValidity.setVisibility(View.GONE);
                            validity.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(giftCard.getImage())) {
                            // The image value is URL-decoded as UTF-8 before Picasso loads it, and
                            // the placeholder shows while loading and on error. With no image, the
                            // view keeps what the layout gave it.
                            String image_url = URLDecoder.decode(giftCard.getImage(), "UTF-8");
                            Picasso.with(this).load(image_url).placeholder(R.drawable.gift_card_placholder).error(R.drawable.gift_card_placholder).into(merchantImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(giftCard.getRedemption_pin())) {
                        // append adds the PIN after whatever text the view already holds,
                        // separated by a space.
                        redemptionPin.append(" " + giftCard.getRedemption_pin());
                        redemptionPin.setVisibility(View.VISIBLE);
                    } else {
                        redemptionPin.setVisibility(View.GONE);
                    }
                    // loaded_amount is used only when it parses to a positive integer; otherwise
                    // amount is shown. For example, a loaded value of "0" and an amount of "500"
                    // show the rupee sign followed by " 500". A non-numeric loaded_amount makes
                    // parseInt throw, and the outer catch leaves the amount view unchanged.
                    if (!TextUtils.isEmpty(giftCard.getLoaded_amount()) && Integer.parseInt(giftCard.getLoaded_amount()) > 0) {
                        amount.setText(getResources().getString(R.string.rupee_unicode) + " " + giftCard.getLoaded_amount());
                        amount.setVisibility(View.VISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(giftCard.getAmount())) {
                            amount.setText(getResources().getString(R.string.rupee_unicode) + " " + giftCard.getAmount());
                            amount.setVisibility(View.VISIBLE);
                        } else {
                            amount.setVisibility(View.GONE);
                        }
                    }

                } else {
                    Toast.makeText(this, model.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the redemption link is wired to this listener, and it opens the stored URL with
     * ACTION_VIEW. If no app can handle it, the thrown exception is printed and nothing opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redemption_url:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
