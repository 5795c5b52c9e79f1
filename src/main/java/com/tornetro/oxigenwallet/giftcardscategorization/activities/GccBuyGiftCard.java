/*
 * Shows the details of one gift card product and lets the user choose an amount and a quantity
 * before handing off to the payment screen. On creation, the product id comes from either the last
 * path segment of a deep link or the "Product_id" extra. The views are then found and hidden, and
 * sendRequest(18) asks for the card detail through NetworkEngine. updateView gets each reply by
 * its request key; for the detail reply it shows the views, adds heading rows and fills the
 * denomination spinner, whose listener records the amount limits in shared fields. The OK button
 * runs validateAmount, which on success opens a dialog that starts GccPayment, and the favourite
 * icon sends request 23 and flips favFlag when the server accepts it.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OldAppBaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements onUpdateViewListener so that every NetworkEngine reply started by sendRequest comes
 * back into updateView with the request key it was sent with.
 */
public class GccBuyGiftCard extends BaseActivity2 implements onUpdateViewListener {
    ImageView favButton;
    private ImageButton plusButton, minusButton;
    TextView countView;
    /**
     * Spinner labels built in updateView: a fixed denomination as the server sends it, or a range
     * as "min-max".
     */
    ArrayList<String> denominationLabels;
    Spinner denominationSpinner;
    private ImageView merchantImage;
    private String productId;
    EditText amountEdit;
    private RelativeLayout addMinusLayout;                     //plus and minus layout
    RelativeLayout operatorLayout;
    /**
     * Upper bound for the quantity counter, parsed from the card detail; the plus button stops at
     * this value.
     */
    int maxMultipleCodes;
    /**
     * Bounds of the last range denomination parsed in updateView; the fallback branch of
     * validateAmount checks the typed amount against them.
     */
    private int minAmount, maxAmount;
    /**
     * Bounds of the range label the user picked in the spinner, split on "-" by the item-selected
     * listener.
     */
    int minAmountLimit;
    int maxAmountLimit;
    private Button okButton;
    /**
     * Quantity passed to payment; the plus and minus buttons reread it from countView before
     * changing it.
     */
    int quantity = 1;
    private LinearLayout dynamicLayout;
    private boolean initialized = false;
    Context context;
    int defaultQuantity = 1;
    private ProgressBar progressBar;
    UserSession session;
    /**
     * "1" when this product is shown as a favourite and "0" otherwise; sent as the unmark value of
     * request 23 and toggled after a successful reply.
     */
    private String favFlag = "0";
    TextView amountError;
    ApplicationClass app;
    GccCardDetailResponseModel cardDetail;
    /**
     * Set by the spinner listener to "2" for a range label and "1" for a fixed one; stays empty
     * until an item is selected.
     */
    String amountType = "";
    String appSessionId;
    /**
     * Text of the spinner item last selected, passed to payment under
     * Constants.SELECTED_GIFTCARD_VALUE.
     */
    String selectedValue;
    /**
     * Registered in updateView after a successful favourite change, so it listens for the
     * GccFavUnfavService broadcast; onReceive only calls the holder's getResponse and ignores the
     * result.
     */
    BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FavUnfavResultHolder.getInstance().getResponse();
        }
    };

    /**
     * Amount chosen by validateAmount and sent as "Amount"; it keeps its old value when
     * validateAmount finds nothing new to read.
     */
    String selectedAmount = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already holds it if it reads it during its
        // own onCreate.
        successRedirectKey = 25;
        Intent receivedIntent = getIntent();
        String action = receivedIntent.getAction();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_giftcard);
        trackScreenView("sv_gift_card_detail");

        // A VIEW action means a deep link: the text after the last "/" is the product id, so a
        // data string ending "cards/123" gives "123", and a string with no "/" is used whole
        // because lastIndexOf returns -1 and the substring starts at 0.
        if (action != null && action.equalsIgnoreCase("android.intent.action.VIEW")) {
            aclKey = receivedIntent.getDataString();
            String lastPart = aclKey.substring(aclKey.lastIndexOf("/") + 1);
            setDeepLinkFlags(true, false, false);
            initActivityWithProduct(lastPart);
        } else {
            initActivity();
        }
    }

    /**
     * Builds a gift card request for the given key and sends it; when there is no network it only
     * shows a message, so the progress bar stays hidden and updateView is not called.
     */
    private void sendRequest(int reqkey) {
        Class returnClass = null;
        String serviceType = "";
        GccAllProductModel gccAllProductModel = null;
        String url = "";
        if (!ConnectivityUtils.isNetworkEnabled(GccBuyGiftCard.this)) {
            session.showMessage(GccBuyGiftCard.this, getString(R.string.error_network_not_available));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            switch (reqkey) {
                // Key 18 asks for the card detail of productId; the reply is parsed as
                // GccCardDetailResponseModel.
                case 18:
                    gccAllProductModel = new GccAllProductModel();            //  Request Cover Model
                    gccAllProductModel.setProduct_id(productId);
                    returnClass = GccCardDetailResponseModel.class;
                    serviceType = "GIFTCARD_GETCARDDETAIL";
                    break;
                // Key 23 changes the favourite mark; the current favFlag goes as the unmark value,
                // so a card shown as favourite sends "1".
                case 23:
                    gccAllProductModel = new GccAllProductModel();
                    gccAllProductModel.setProduct_id(productId);
                    gccAllProductModel.setUnmark(favFlag);
                    returnClass = OldAppBaseResponseModel.class;
                    serviceType = "GIFTCARD_MARKFAVORITE";
                    break;
                default:
                    break;
            }
            UserModel userModel = new UserModel();
            // The session's MDN fills both the user model and the transaction info, so the session
            // must already hold one.
            userModel.setMdn(session.getMdn().toString().trim());
            String userId = session.getMdn().toString().trim();
            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(userId, "Gets products listing");
            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userModel);
            serviceRequestModel.setGift_card(gccAllProductModel);
            ParamsModel paramsModel = new ParamsModel();
            serviceRequestModel.setParams(paramsModel);
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);
            // The service URL is loaded fresh for every request; an absent URL becomes an empty
            // string.
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.load(context);
            url = serverConfig.serviceUrl != null ? serverConfig.serviceUrl : "";
            // The reply is delivered to updateView through this listener, together with reqkey,
            // which picks the branch that handles it.
            NetworkEngine.with(this)
                    .setMdn(session.getMdn().toString().trim())
                    .setClassType(returnClass)
                    .setUrl(url)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceType)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(reqkey)
                    .setUpdateViewListener(this)
                    .build();
        }
    }

    /**
     * Picks the amount from the visible control and checks it against the current limits. An error
     * message is shown, or the gift dialog opens when the amount is accepted.
     */
    final void validateAmount() {
        // operatorLayout is visible only after a fixed label was picked, so the spinner item is
        // the amount; a range label there falls back to the typed text.
        if (operatorLayout.getVisibility() == View.VISIBLE) {
            if (denominationSpinner.getSelectedItem() != null) {
                if (denominationSpinner.getSelectedItem().toString().contains("-")) {
                    selectedAmount = amountEdit.getText().toString();
                } else {
                    selectedAmount = denominationSpinner.getSelectedItem().toString();
                }
            }
        } else {
            if (amountEdit.getVisibility() == View.VISIBLE) {
                selectedAmount = amountEdit.getText().toString();
            }
        }
        // The old error is cleared first, so only the message from this check remains visible.
        amountError.setVisibility(View.GONE);
        if (selectedAmount != null && !selectedAmount.equalsIgnoreCase("")) {
            // With range limits 100 to 500, an entry of 50 shows "Please enter amount in the range
            // 100 to 500". With limits 500 to 500 it shows "Please enter amount 500" instead.
            if (amountType.equalsIgnoreCase("2") && Integer.parseInt(selectedAmount) < minAmountLimit) {
                if (minAmountLimit == maxAmountLimit) {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount " + minAmountLimit);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount in the range " + minAmountLimit + " to " + maxAmountLimit);
                }
            } else if (amountType.equalsIgnoreCase("2") && Integer.parseInt(selectedAmount) > maxAmountLimit) {
                if (minAmountLimit == maxAmountLimit) {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount " + minAmountLimit);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount in the range " + minAmountLimit + " to " + maxAmountLimit);
                }
            } else if (amountType.equalsIgnoreCase("3") && denominationSpinner.getSelectedItem().toString().contains("-") && Integer.parseInt(selectedAmount) < minAmountLimit) {
                if (minAmountLimit == maxAmountLimit) {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount " + minAmountLimit);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount in the range " + minAmountLimit + " to " + maxAmountLimit);
                }
            } else if (amountType.equalsIgnoreCase("3") && denominationSpinner.getSelectedItem().toString().contains("-") && Integer.parseInt(selectedAmount) > maxAmountLimit) {
                if (minAmountLimit == maxAmountLimit) {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount " + minAmountLimit);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please enter amount in the range " + minAmountLimit + " to " + maxAmountLimit);
                }
            } else if (amountType.equalsIgnoreCase("1")) {
                if (!TextUtils.isEmpty(selectedAmount)) {
                    showGiftCardDialog(context);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText(context.getString(R.string.selectAmount));
                }
            } else {
                if (minAmount <= Integer.parseInt(selectedAmount) && maxAmount >= Integer.parseInt(selectedAmount)) {
                    showGiftCardDialog(context);
                } else {
                    amountError.setVisibility(View.VISIBLE);
                    amountError.setText("Please select amount between " + minAmount + " and " + maxAmount);
                    amountError.setTypeface(session.getTypeface(GccBuyGiftCard.this));
                }
            }
        } else {
            amountError.setVisibility(TextView.VISIBLE);
            if (amountEdit.getVisibility() == View.VISIBLE) {
                amountError.setText("Please enter amount");

            } else {
                amountError.setText(context.getString(R.string.selectAmount));
            }
        }
    }

    /**
     * Same setup as initActivity, except that the product id comes from the deep link argument
     * instead of the intent extra.
     */
    public void initActivityWithProduct(String prodID) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context is set before setupActionBar because that method reads resources through it.
        // setupActionBar must run before the favourite check and sendRequest, since it assigns
        // favButton and progressBar.
        context = this;
        setupActionBar();
        session = new UserSession(GccBuyGiftCard.this);
        Intent receivedIntent = getIntent();

        if (prodID != null) {
            try {
                productId = prodID;
                // Marks the product as a favourite when its id matches, ignoring case, any entry
                // in the cached favourites list. Any exception from the getter chain is swallowed
                // and leaves favFlag and the icon unchanged.
                if (FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card() != null && FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().size() > 0) {
                    for (int i = 0; i < (FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().size()); i++) {
                        if (!TextUtils.isEmpty(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().get(i).getProduct_id()) && FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().get(i).getProduct_id().equalsIgnoreCase(productId)) {
                            favFlag = "1";
                            favButton.setImageResource(R.drawable.fav_red);
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
        merchantImage = (ImageView) findViewById(R.id.merchantImage);
        denominationSpinner = (Spinner) findViewById(R.id.rupeeSpinner);
        minusButton = (ImageButton) findViewById(R.id.minus_icon);
        plusButton = (ImageButton) findViewById(R.id.plus_icon);
        countView = (TextView) findViewById(R.id.count);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setTypeface(null, Typeface.NORMAL);
        addMinusLayout = (RelativeLayout) findViewById(R.id.addMinusLayout);
        amountError = (TextView) findViewById(R.id.amountError);
        amountEdit = (EditText) findViewById(R.id.giftmenuAmount);
        operatorLayout = (RelativeLayout) findViewById(R.id.operatorLayout);

        app = (ApplicationClass) getApplicationContext();
        appSessionId = app.getSessionId();


        // The views stay hidden until the card detail reply shows them; the amount field is shown
        // only later, by the spinner listener, for a range label.
        try {
            merchantImage.setVisibility(View.GONE);
            denominationSpinner.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            amountEdit.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            amountEdit.setTypeface(session.getTypeface(GccBuyGiftCard.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The detail request is sent before the OK listener is set, but the button stays hidden
        // until a successful reply, so it cannot be tapped sooner.
        sendRequest(18);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAmount();
            }
        });
    }

    /**
     * Also run by reload; it takes the product id from the "Product_id" extra, and without that
     * extra productId keeps its previous value.
     */
    public void initActivity() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        setupActionBar();
        session = new UserSession(GccBuyGiftCard.this);
        Intent receivedIntent = getIntent();
        if (receivedIntent.getStringExtra("Product_id") != null) {
            try {
                productId = receivedIntent.getStringExtra("Product_id");
                DebugLog.log("product_id", productId);
                // Same lookup in the cached favourites as in initActivityWithProduct; exceptions
                // are swallowed.
                if (FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card() != null && FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().size() > 0) {
                    for (int i = 0; i < (FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().size()); i++) {
                        if (!TextUtils.isEmpty(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().get(i).getProduct_id()) && FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card().get(i).getProduct_id().equalsIgnoreCase(productId)) {
                            favFlag = "1";
                            favButton.setImageResource(R.drawable.fav_red);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        merchantImage = (ImageView) findViewById(R.id.merchantImage);
        denominationSpinner = (Spinner) findViewById(R.id.rupeeSpinner);
        minusButton = (ImageButton) findViewById(R.id.minus_icon);
        plusButton = (ImageButton) findViewById(R.id.plus_icon);
        countView = (TextView) findViewById(R.id.count);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setTypeface(null, Typeface.NORMAL);
        addMinusLayout = (RelativeLayout) findViewById(R.id.addMinusLayout);
        amountError = (TextView) findViewById(R.id.amountError);
        amountEdit = (EditText) findViewById(R.id.giftmenuAmount);
        operatorLayout = (RelativeLayout) findViewById(R.id.operatorLayout);

        app = (ApplicationClass) getApplicationContext();
        appSessionId = app.getSessionId();


        // Hides the detail views until updateView shows them.
        try {
            merchantImage.setVisibility(View.GONE);
            denominationSpinner.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            amountEdit.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            amountEdit.setTypeface(session.getTypeface(GccBuyGiftCard.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the card detail request; its reply fills the screen in updateView.
        sendRequest(18);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAmount();
            }
        });
    }

    /**
     * Asks whether the card is for the user or for a friend, then starts GccPayment with a map
     * holding product id, amount, selected label, quantity and the FRIENDGIFT flag.
     */
    public void showGiftCardDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        dialog.setContentView(R.layout.gift_card_dialog);
        // The dialog is shown only while the activity is not finishing; its texts and buttons are
        // still set up either way.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        TextView textViewDialog = (TextView) dialog.findViewById(R.id.textView2);
        String text = context.getResources().getString(R.string.mainGiftCardText);
        TextView titleDialog = (TextView) dialog.findViewById(R.id.textView1);
        titleDialog.setText(getString(R.string.gift_card));
        textViewDialog.setText(text);
        dialog.setCancelable(true);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setText(getString(R.string.myself));
        Button sub = (Button) dialog.findViewById(R.id.submit);
        sub.setText(getString(R.string.friend));
        // The cancel button carries the "myself" label and sends FRIENDGIFT "NO"; in this path a
        // quantity of 0 is raised to 1.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> map = new HashMap<>();
                map.put("Product_id", productId);
                map.put("Amount", selectedAmount);
                map.put(Constants.SELECTED_GIFTCARD_VALUE, selectedValue);
                if (quantity == 0) {
                    quantity = 1;
                }
                map.put("Quantity", String.valueOf(quantity));
                map.put("FRIENDGIFT", "NO");
                dialog.dismiss();
                Intent intent = new Intent(context, GccPayment.class);
                // A HashMap is Serializable, so the whole map travels as the single "map" extra.
                intent.putExtra("map", map);
                startActivity(intent);
            }
        });
        // The submit button carries the "friend" label and sends FRIENDGIFT "YES" with the
        // quantity unchanged.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> map = new HashMap<>();
                map.put("Product_id", productId);
                map.put("Amount", selectedAmount);
                map.put(Constants.SELECTED_GIFTCARD_VALUE, selectedValue);
                map.put("Quantity", String.valueOf(quantity));
                map.put("FRIENDGIFT", "YES");
                dialog.dismiss();
                Intent intent = new Intent(context, GccPayment.class);
                intent.putExtra("map", map);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager ignores a receiver that was never registered, so this is harmless
        // when no favourite change happened.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(favReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here ends favourite broadcasts once the screen leaves the foreground; the
        // receiver is registered again only after the next successful favourite change.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(favReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(GccBuyGiftCard.this).trackScreen("Buy Gift Card");
    }

    @Override
    public void reload() {
        // Runs the whole setup again, including a new card detail request.
        initActivity();
    }

    @SuppressLint("NewApi")
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        new ActionBarStyler(GccBuyGiftCard.this).apply(actionBar);
        RelativeLayout relativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout layout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.gcc_Header);
        layout.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        imageView.setVisibility(View.VISIBLE);
        try {
            String titleString = context.getResources().getString(R.string.buyGiftCardsText);
            TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            textView.setText(titleString);
            textView.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Back closes the screen with the open_next and close_next transition.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });

        ImageView imageButton = (ImageView) actionBar.getCustomView().findViewById(R.id.searchButton);
        // The second image replaces the first, and the button is then hidden, so its share handler
        // is not reachable while it stays gone.
        imageButton.setImageResource(R.drawable.fav_icon);
        imageButton.setImageResource(R.drawable.share_icon);
        imageButton.setVisibility(View.GONE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");

                    String sub = "I is awesome app. Check it out!";
                    // The download link is appended to the share text only when it is not blank.
                    if (Constants.APP_DOWNLOAD_LINK.trim() != null && !TextUtils.isEmpty(Constants.APP_DOWNLOAD_LINK.trim()))
                        sub += "\n" + Constants.APP_DOWNLOAD_LINK.trim();
                    myIntent.putExtra(Intent.EXTRA_SUBJECT, R.string.txtShareContentWithUrl);
                    myIntent.putExtra(Intent.EXTRA_TEXT, sub);
                    startActivity(Intent.createChooser(myIntent, "Share via"));
                } catch (Exception e) {
                    Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        favButton = (ImageView) actionBar.getCustomView().findViewById(R.id.favButton);
        favButton.setImageResource(R.drawable.fav_icon);

        // A tap sends request 23 and disables the button; only the successful branch in updateView
        // makes it clickable again.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest(23);
                view.setClickable(false);
            }
        });
    }

    @Override
    public void updateView(Object o, boolean result, int reqkey) {
        progressBar.setVisibility(View.GONE);
        final Object responseObject = o;
        if (!result) {
            session.showMessage(GccBuyGiftCard.this, (String) responseObject);
        } else {
            switch (reqkey) {
                case 23:
                    try {
                        progressBar.setVisibility(View.GONE);
                        OldAppBaseResponseModel hostDescription = (OldAppBaseResponseModel) responseObject;
                        // Host code "0" means accepted. The favourites service is started,
                        // favReceiver is registered for its broadcast, and the icon, favFlag and
                        // analytics event flip to the new state.
                        if (hostDescription.getService_response().getResponse_info().getHost_code().equals("0")) {
                            Intent favIntent = new Intent(GccBuyGiftCard.this, GccFavUnfavService.class);
                            startService(favIntent);
                            LocalBroadcastManager.getInstance(context).registerReceiver(
                                    favReceiver, new IntentFilter("com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService"));
                            if (favFlag == "1") {
                                favButton.setImageResource(R.drawable.fav_icon);
                                favFlag = "0";
                                AnalyticsTracker.getInstance(GccBuyGiftCard.this).trackEvent("ua_gift_card_remove_favourite", -1);
                            } else {
                                favButton.setImageResource(R.drawable.fav_red);
                                favFlag = "1";
                                AnalyticsTracker.getInstance(GccBuyGiftCard.this).trackEvent("ua_gift_card_add_favourite", -1);
                            }
                            favButton.setClickable(true);
                        } else {
                            session.showMessage(context, hostDescription.getService_response().getResponse_info().getHost_description());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 18:
                    try {
                        cardDetail = (GccCardDetailResponseModel) responseObject;
                        denominationLabels = new ArrayList<String>();
                        // Any other host code shows the server's description, and the detail views
                        // stay hidden.
                        if (!cardDetail.getService_response().getResponse_info().getHost_code().equals("0")) {
                            progressBar.setVisibility(View.GONE);
                            session.showMessage(context, cardDetail.getService_response().getResponse_info().getHost_description());
                        } else {
                            try {
                                merchantImage.setVisibility(View.VISIBLE);
                                denominationSpinner.setVisibility(View.VISIBLE);
                                operatorLayout.setVisibility(View.VISIBLE);
                                dynamicLayout.setVisibility(View.VISIBLE);
                                okButton.setVisibility(View.VISIBLE);
                                favButton.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cardDetail.getService_response().getGift_card().getCard_number();
                            if (!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getImage())) {
                                String imgURL = cardDetail.getService_response().getGift_card().getImage().trim();
                                Picasso.with(GccBuyGiftCard.this).load(imgURL).placeholder(R.drawable.card_big_image).error(R.drawable.card_big_image).into(merchantImage);
                            }

                            // One layout params object is shared by every heading row; its margins
                            // are set again on each pass.
                            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            Map<String, String> headings = cardDetail.getService_response().getGift_card().getHeadings();
                            if (headings != null) {
                                // Each heading entry becomes a vertical row with the key as a
                                // title and the value rendered from HTML, appended to
                                // dynamicLayout.
                                for (Map.Entry<String, String> entry : headings.entrySet()) {
                                    TextView headingtextview, valuetextview;
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    LinearLayout linearLayout = new LinearLayout(context);
                                    lprams.setMargins(20, 5, 20, 0);
                                    linearLayout.setLayoutParams(lprams);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    headingtextview = new TextView(context);
                                    headingtextview.setTypeface(session.getTypeface(GccBuyGiftCard.this));
                                    headingtextview.setTextColor(Color.parseColor("#213D8D"));
                                    headingtextview.setText(key);
                                    headingtextview.setTextSize(20);
                                    valuetextview = new TextView(context);
                                    valuetextview.setTextColor(Color.parseColor("#231f20"));
                                    valuetextview.setLineSpacing(2.1f, 1f);
                                    valuetextview.setTypeface(session.getTypeface(GccBuyGiftCard.this));
                                   valuetextview.setText(Html.fromHtml(value));
                                    valuetextview.setTextSize(14);
                                    linearLayout.addView(headingtextview);
                                    linearLayout.addView(valuetextview);
                                    dynamicLayout.addView(linearLayout);
                                }
                            }
                            // A count of -1 or 0 returns here, leaving the spinner empty and the
                            // quantity controls hidden.
                            if (cardDetail.getService_response().getGift_card().getDenomination_count() == -1 || cardDetail.getService_response().getGift_card().getDenomination_count() == 0)
                                return;
                            int j = cardDetail.getService_response().getGift_card().getDenomination_count();

                            for (int i = 0; i < j; i++) {
                                try {
                                    // A fixed denomination is listed as sent. Otherwise the min
                                    // and max values are parsed into minAmount and maxAmount and
                                    // listed as "min-max", so min "100" and max "500" give
                                    // "100-500", and a later range overwrites an earlier one.
                                    if (cardDetail.getService_response().getGift_card().getDenominations().get(i).getDenomination_type().equalsIgnoreCase("fixed")) {
                                        denominationLabels.add(cardDetail.getService_response().getGift_card().getDenominations().get(i).getDenomination());
                                    } else {
                                        minAmount = Integer.parseInt(cardDetail.getService_response().getGift_card().getDenominations().get(i).getMin_value());
                                        maxAmount = Integer.parseInt(cardDetail.getService_response().getGift_card().getDenominations().get(i).getMax_value());
                                        denominationLabels.add(minAmount + "-" + maxAmount);
                                    }
                                    // Creating adapter for spinner
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_red_text_view, denominationLabels);
                                    // Drop down layout style
                                    dataAdapter.setDropDownViewResource(R.layout.spinner_red_text_view);
                                    // Apply This adapter to the spinner
                                    denominationSpinner.setAdapter(dataAdapter);

                                    // The Spinner also reports its initial selection, so
                                    // amountType and the visible input are set for the first item
                                    // without a tap.
                                    denominationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                            selectedValue = adapter.getItemAtPosition(position).toString();
                                            // For "100-500", split gives limits 100 and 500, the
                                            // spinner row is hidden and the amount field is shown
                                            // for typing.
                                            if (adapter.getItemAtPosition(position).toString().contains("-")) {  // range amount, typed by the user
                                                amountType = "2";
                                                minAmountLimit = Integer.parseInt(selectedValue.split("-")[0]);
                                                maxAmountLimit = Integer.parseInt(selectedValue.split("-")[1]);
                                                operatorLayout.setVisibility(View.GONE);
                                                amountEdit.setVisibility(View.VISIBLE);
                                            } else {  // fixed amount
                                                // A fixed label clears and hides the amount field
                                                // and shows the spinner row, so validateAmount reads
                                                // the spinner item.
                                                amountType = "1";
                                                amountEdit.setText("");
                                                amountEdit.setVisibility(View.GONE);
                                                operatorLayout.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });


                                    if (!TextUtils.isEmpty(cardDetail.getService_response().getGift_card().getIs_multiple_redeemable())) {   // check if multiple code redeme

                                        // Any value other than "0" allows several codes, so the
                                        // quantity counter is shown; a non-numeric maximum leaves
                                        // the buttons without listeners.
                                        if (!cardDetail.getService_response().getGift_card().getIs_multiple_redeemable().equalsIgnoreCase("0")) {
                                            addMinusLayout.setVisibility(View.VISIBLE);
                                            if (cardDetail.getService_response().getGift_card().getNo_of_multiple_codes_redeemable() != null) {
                                                try {
                                                    maxMultipleCodes = Integer.parseInt(cardDetail.getService_response().getGift_card().getNo_of_multiple_codes_redeemable());
                                                   plusButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // With a maximum of 3, a count of "2" becomes 3, and
                                                            // a count of "3" only shows a message.
                                                            quantity = Integer.parseInt(countView.getText().toString());
                                                            if (quantity < maxMultipleCodes) {
                                                                countView.setText("1");
                                                                countView.setText("" + ++quantity);
                                                                plusButton.setImageResource(R.drawable.plus_icon);
                                                                minusButton.setImageResource(R.drawable.minus_icon);
                                                            } else {
                                                                session.showMessage(GccBuyGiftCard.this, "You must be kidding !!! !");
                                                            }
                                                        }
                                                    });
                                                    minusButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // The count never goes below 1; at 1 the tap does
                                                            // nothing.
                                                            quantity = Integer.parseInt(countView.getText().toString());
                                                            if (quantity > 1) {
                                                                countView.setText("1");
                                                                countView.setText("" + --quantity);
                                                                plusButton.setImageResource(R.drawable.plus_icon);
                                                                minusButton.setImageResource(R.drawable.minus_icon);
                                                            }
                                                        }
                                                    });
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while reading one denomination ends the loop, and
                                    // the labels already added stay in the spinner.
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }
}
