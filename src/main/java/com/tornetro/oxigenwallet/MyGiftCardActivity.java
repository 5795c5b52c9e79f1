/*
 * Displays one purchased gift card, passed in as the SELECTED_GIFTCARD parcelable extra. Its
 * description arrives as Base64-encoded JSON. onCreate decodes it into a key/value map and builds
 * one block per entry inside dynamicLayout. It then fills in the card number, expiry, merchant
 * image and redemption pin from the same model. The description and the card-detail sections sit
 * in separate try blocks, so a failure while decoding the description does not stop the fields
 * below from being set.
 */
package com.tornetro.oxigenwallet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyGiftCardActivity extends BaseActivity {
ImageView merchantImage;
    TextView validity,redemptionPin,txtValidity,cardNumber;
    GiftCardModel giftCardModel;
    LinearLayout dynamicLayout;
    private TextView txtCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift_card);
        merchantImage = (ImageView) findViewById(R.id.merchantImage);
        txtValidity = (TextView) findViewById(R.id.txt_validity);
        txtCardNumber = (TextView) findViewById(R.id.txvGiftCardNoLabel);

        cardNumber = (TextView) findViewById(R.id.txvCardNumber);
        validity = (TextView) findViewById(R.id.txvValidity);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        redemptionPin = (TextView) findViewById(R.id.redemptionpin);
        // The extra must be present: a null model fails at the title check below, which is outside
        // any try block.
        giftCardModel = getIntent().getParcelableExtra("SELECTED_GIFTCARD");
        if(!TextUtils.isEmpty(giftCardModel.getTitle())){
            initialiseToolBar(true,giftCardModel.getTitle());
        }else {
            initialiseToolBar(true,"");
        }
        try {
            String base64Data="";
            // gc_desc holds Base64 text. NO_WRAP decodes it, and the bytes are turned into a JSON
            // string using the platform default charset.
            byte[] data = Base64.decode(giftCardModel.getGc_desc(), Base64.NO_WRAP);
            base64Data = new String(data);

            // The JSON is read as a flat object, where each top-level key becomes a heading and
            // its value the body text. A null result hides the whole section.
            HashMap<String,String> description = new Gson().fromJson(base64Data, new TypeToken<HashMap<String, Object>>() {}.getType());
            // One LayoutParams instance is shared by every block, so the margins set inside the
            // loop apply to all of them alike.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
            if(description!=null) {
                Iterator registerIterator = description.entrySet().iterator();
                while (registerIterator.hasNext()) {
                    Map.Entry<String, String> map = (Map.Entry<String, String>) registerIterator.next();
                    String key = map.getKey();
                    String value = map.getValue();

                    LinearLayout linearLayout = new LinearLayout(this);
                    layoutParam.setMargins(20, 5, 20, 0);
                    linearLayout.setLayoutParams(layoutParam);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView txt_header = new TextView(this);
                    txt_header.setTextColor(ContextCompat.getColor(this, R.color.blue));
                    txt_header.setText("\n"+key + "\n");
                    txt_header.setTextSize(15);


                    TypedValue typedValue = new TypedValue();
                    // The body text colour is resolved from the themeTextColor attribute, so it
                    // follows the active theme.
                    this.getTheme().resolveAttribute(R.attr.themeTextColor, typedValue, true);
                    int themeTextColor = typedValue.data;

                    TextView txt_value = new TextView(this);
                    txt_value.setLineSpacing(2.1f, 1);
                    txt_value.setTextColor(themeTextColor);
                    // Html.fromHtml renders any markup in the value, and the trailing newline
                    // spaces the blocks apart.
                    txt_value.setText(Html.fromHtml(value) + "\n");
                    txt_value.setTextSize(13);

                    // A grey View with a minimum height of one pixel serves as the divider after
                    // each entry.
                    View view = new View(this);

                    view.setMinimumHeight(1);
                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.greyish));

                    linearLayout.addView(txt_header);
                    linearLayout.addView(txt_value);
                    linearLayout.addView(view);
                    dynamicLayout.addView(linearLayout);
                    // The section becomes visible as soon as one block has been added.
                    dynamicLayout.setVisibility(View.VISIBLE);
                }
            }else{
                dynamicLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // The card number and its label are hidden with INVISIBLE, which keeps their space,
            // while the expiry pair below uses GONE.
            if(!TextUtils.isEmpty(giftCardModel.getCard_number())) {
                cardNumber.setText(giftCardModel.getCard_number());
                cardNumber.setVisibility(View.VISIBLE);
                txtCardNumber.setVisibility(View.VISIBLE);
            }else {
                cardNumber.setVisibility(View.INVISIBLE);
                txtCardNumber.setVisibility(View.INVISIBLE);
            }

            cardNumber.setText(""+giftCardModel.getCard_number());
            if(!TextUtils.isEmpty(giftCardModel.getExpiry_date())) {
                // The expiry arrives as date-time text in yyyy-MM-dd'T'HH:mm:ss form and is shown
                // as month and year only.
                validity.setText(DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss" ,"MM/yyyy",giftCardModel.getExpiry_date()));
                txtValidity.setVisibility(View.VISIBLE);
                validity.setVisibility(View.VISIBLE);
            }else {
                txtValidity.setVisibility(View.GONE);
                validity.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(giftCardModel.getOperator_image_url())) {
                // The stored image URL is decoded from URL encoding as UTF-8 before Picasso loads
                // it. The placeholder is shown while loading and again if loading fails.
                String imageUrl = URLDecoder.decode(giftCardModel.getOperator_image_url(), "UTF-8");
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.gift_card_placholder)
                        .error(R.drawable.gift_card_placholder)
                        .into(merchantImage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(giftCardModel.getRedemption_pin())) {
            // The pin is appended to the label text already in the TextView rather than replacing
            // it.
            redemptionPin.append(" " + giftCardModel.getRedemption_pin());
            redemptionPin.setVisibility(View.VISIBLE);
        }else {
            redemptionPin.setVisibility(View.GONE);
        }
    }
}
