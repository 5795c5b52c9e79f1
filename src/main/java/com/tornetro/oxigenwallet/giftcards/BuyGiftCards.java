/*
 * Shows one gift card from the serializable "cardDetails" extra and lets the user pick an amount
 * and quantity before confirming. onCreate loads the card image and fills the amount spinner from
 * the card's denominations. It also wires the quantity buttons and adds a heading/value pair of
 * text rows for each parsed heading. parseHeadings also sets minAmount and maxAmount, which the
 * spinner hint and validateAmount later read. denominationType, quantity and the amount bounds are
 * shared fields written in onCreate and its listeners. They are read when OK runs validateAmount,
 * which either shows an error under the amount or opens the gift card dialog.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.models.HeadingDetails;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGiftCards extends BaseActivity {

	private ArrayList<HeadingDetails> headingList;
	private CardDetails cardDetails;
	/**
	 * Left null when the extra is absent or getExpiryDate throws.
	 */
	String expiryDate;
    Context context;
	private ImageView merchantImage;
	Spinner amountSpinner;
	private ImageButton minusButton, plusButton;
	TextView countView,amountErrorView;
	private Button okButton;
	/**
	 * Starts at 1, and the plus and minus buttons keep it within 1..maxRedeemableCodes.
	 */
	int quantity = 1;
    private LinearLayout dynamicLayout;
    private RelativeLayout addMinusLayout;
    private RelativeLayout operatorLayout;
    EditText amountEditText;
    UserSession appHelper;
    private boolean pendingFlag=false;
    String pendingValue=null;

    int maxRedeemableCodes;
    /**
     * Both stay 0 until parseHeadings reads min_value and max_value from the headings JSON.
     */
    int minAmount = 0,maxAmount = 0;
    /**
     * "1" shows the denomination spinner and "2" the free amount field; validateAmount also checks
     * "3" together with an "Other" spinner pick.
     */
    String denominationType ="";
    /**
     * Bounds parsed from a "min-max" denomination range, checked in validateAmount only when the
     * card's denominations are editable.
     */
    private int rangeMin;
    private int rangeMax;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_giftcard);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		trackScreen("sv_gift_card_detail");

		// Must be set before setupActionBar, which builds its styler from this field.
		context=this;
		
		setupActionBar();

        // Session class instance
        appHelper = new UserSession(context);
         
        Intent i = getIntent();
		if(i.getSerializableExtra("cardDetails")!=null){
			cardDetails = (CardDetails) i.getSerializableExtra("cardDetails");
			try {
				 expiryDate =  cardDetails.getExpiryDate();
				} catch (Exception e) {
			}
			DebugLog.log("cardDetails "+ cardDetails.getExpiryDate());
		}
		
		merchantImage = (ImageView) findViewById(R.id.merchantImage);
		amountSpinner = (Spinner) findViewById(R.id.rupeeSpinner);
		minusButton = (ImageButton) findViewById(R.id.minus_icon);
		plusButton = (ImageButton) findViewById(R.id.plus_icon);
		countView = (TextView) findViewById(R.id.count);
		dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setTypeface(null, Typeface.NORMAL);
		addMinusLayout = (RelativeLayout) findViewById(R.id.addMinusLayout);
		amountErrorView = (TextView) findViewById(R.id.amountError);
		amountEditText = (EditText) findViewById(R.id.giftmenuAmount);

        try {
            amountEditText.setTypeface(appHelper.getTypeface(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

		operatorLayout = (RelativeLayout) findViewById(R.id.operatorLayout);

		if(cardDetails!=null){

			if(cardDetails.getLargeImage()!=null)
				Picasso.with(this)
                        .load(cardDetails.getLargeImage().trim())
                        .placeholder(R.drawable.card_big_image)
                        .error(R.drawable.card_big_image)
                        .into(merchantImage);

			// "100-500" gives rangeMin 100 and rangeMax 500; a malformed range leaves both at 0.
			if(cardDetails.getDenominationRange() != null){
                try {
                    String[] array = cardDetails.getDenominationRange().split("-");
                    rangeMin = Integer.parseInt(array[0]);
                    rangeMax = Integer.parseInt(array[1]);
                }catch (Exception e){
                }
            }

			if(cardDetails.getDenums()!=null){
                // Editable denominations get a trailing "Other" entry, appended to the list
                // getDenums returns, which the listener below turns into the free amount field.
                if(cardDetails.getIsDenumEditable() == 1 && cardDetails.getDenums() != null){
                    cardDetails.getDenums().add("Other");
                }
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,R.layout.spinner_red_text_view,cardDetails.getDenums());
				spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_red_text_view);
				amountSpinner.setAdapter(spinnerArrayAdapter);
			}

			amountSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Selecting "Other" switches to the edit text and type "2"; any preset amount
					// switches back to the spinner and type "1". The hint uses whatever minAmount
					// and maxAmount hold when the item is picked.
					if(amountSpinner.getSelectedItem().toString().equals("Other"))
                    {
                        if(minAmount == maxAmount) {
                            amountEditText.setHint("Please enter amount " + minAmount);
                        } else {
                            amountEditText.setHint("Please enter amount in the range " + minAmount + " to " + maxAmount);
                        }
						amountEditText.setVisibility(View.VISIBLE);
                        operatorLayout.setVisibility(View.GONE);
                        denominationType = "2";
                    }
					else
					{
						amountEditText.setVisibility(View.GONE);
                        operatorLayout.setVisibility(View.VISIBLE);
                        denominationType = "1";
                    }

				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			// Quantity controls appear for any value except null, "NO" or "NA", compared ignoring
			// case.
			if(cardDetails.getIsMultipleRedeemable()!=null && !cardDetails.getIsMultipleRedeemable().equalsIgnoreCase("NO") &&  !cardDetails.getIsMultipleRedeemable().equalsIgnoreCase("NA")){
				addMinusLayout.setVisibility(View.VISIBLE);

				// quantity controls limited by the number of redeemable codes
				if(cardDetails.getNoOfMultipleCodesRedeemable()!=null){
					try {
						// A non-numeric count is caught below and leaves both buttons without
						// listeners, so quantity stays 1.
						maxRedeemableCodes = Integer.parseInt(cardDetails.getNoOfMultipleCodesRedeemable());

                        plusButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(quantity<maxRedeemableCodes){
                                    quantity++;
                                    countView.setText(quantity+"");
                                }

                            }
                        });
                        minusButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(quantity>1){
                                    quantity--;
                                    countView.setText(quantity+"");
                                }

                            }
                        });

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}

			// The card's own type sets the starting layout; types other than "1" and "2" are
			// stored but change no visibility here.
			if(cardDetails.getDenominationType() != null){
                denominationType = cardDetails.getDenominationType();
                if(denominationType.equalsIgnoreCase("1")){
                    operatorLayout.setVisibility(View.VISIBLE);
                    amountEditText.setVisibility(View.GONE);
                } else if(denominationType.equalsIgnoreCase("2")){
                    operatorLayout.setVisibility(View.GONE);
                    amountEditText.setVisibility(View.VISIBLE);
                }
            }

			// Dynamically adding the text views

			if(cardDetails.getHeadingCount()!=null){
				String headings = cardDetails.getHeadings();
				if(headings!=null)
					headingList = parseHeadings(headings);
				LinearLayout.LayoutParams layoutParams = 
		                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// One row per index up to the heading count, each reading headingList by position,
				// so the count must not exceed the number of parsed headings.
				for(int l=0;l<Integer.parseInt(cardDetails.getHeadingCount());l++){
					LinearLayout linearLayout = new LinearLayout(context);
					// The same LayoutParams object is shared by every row; each pass sets
					// identical margins.
					layoutParams.setMargins(20, 5, 20, 0);
					linearLayout.setLayoutParams(layoutParams);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					TextView headingView = new TextView(context);
                    headingView.setTypeface(appHelper.getTypeface(context));
					headingView.setTextColor(Color.parseColor("#213D8D"));
					headingView.setText(headingList.get(l).getHeadingName());
					headingView.setTextSize(20);
					TextView headingValueView = new TextView(context);
					headingValueView.setTextColor(Color.parseColor("#231F20"));
					headingValueView.setLineSpacing(2.1f, 1.0f);
                    headingValueView.setTypeface(appHelper.getTypeface(context));
					// Heading values are rendered as HTML, while heading names are plain text.
					headingValueView.setText(Html.fromHtml(headingList.get(l).getHeadingValue()));
					headingValueView.setTextSize(14);
					linearLayout.addView(headingView);
					linearLayout.addView(headingValueView);
					dynamicLayout.addView(linearLayout);
				}
			}
		}

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                validateAmount();
            }
		});
	}

    /**
     * Reads the amount from the visible control. With the spinner visible, an "Other" pick takes
     * the edit text, otherwise the selected denomination; with only the edit text visible, its
     * text is used.
     */
    final void validateAmount(){
        String amountEntered = null;

        if(operatorLayout.getVisibility() == View.VISIBLE){
            if(amountSpinner.getSelectedItem() != null){
                amountEntered = amountSpinner.getSelectedItem().toString().equals("Other") ? amountEditText.getText().toString() : amountSpinner.getSelectedItem().toString();
            }
        } else if(amountEditText.getVisibility() == View.VISIBLE) {
            amountEntered = amountEditText.getText().toString();
        }

        // Hides any earlier error before the checks decide whether to show one.
        amountErrorView.setVisibility(View.GONE);
        if (amountEntered != null && !amountEntered.equalsIgnoreCase("")) {
            // Bounds are inclusive and apply to type "2", or to type "3" only when the spinner
            // shows "Other". With minAmount 100 and maxAmount 1000, 50 and 1500 fail with "Please
            // enter amount in the range 100 to 1000"; when both are 500 the message reads "Please
            // enter amount 500".
            if(denominationType.equalsIgnoreCase("2") && Integer.parseInt(amountEntered) < minAmount){
                if(minAmount == maxAmount) {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount " + minAmount);
                } else {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount in the range " + minAmount + " to " + maxAmount);
                }
            } else if(denominationType.equalsIgnoreCase("2") && Integer.parseInt(amountEntered) > maxAmount){
                if(minAmount == maxAmount) {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount " + minAmount);
                } else {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount in the range " + minAmount + " to " + maxAmount);
                }
            } else if(denominationType.equalsIgnoreCase("3") && amountSpinner.getSelectedItem().toString().equals("Other") && Integer.parseInt(amountEntered) < minAmount){
                if(minAmount == maxAmount) {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount " + minAmount);
                } else {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount in the range " + minAmount + " to " + maxAmount);
                }
            } else if(denominationType.equalsIgnoreCase("3") && amountSpinner.getSelectedItem().toString().equals("Other") && Integer.parseInt(amountEntered) > maxAmount){
                if(minAmount == maxAmount) {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount " + minAmount);
                } else {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please enter amount in the range " + minAmount + " to " + maxAmount);
                }
            } else if(cardDetails.getIsDenumEditable() == 1 ) {
                if(this.rangeMin <= Integer.parseInt(amountEntered) && this.rangeMax >= Integer.parseInt(amountEntered))
                    showGiftCardDialog(context);
                else {
                    amountErrorView.setVisibility(View.VISIBLE);
                    amountErrorView.setText("Please select amount between " + this.rangeMin + " and " + this.rangeMax);
                    amountErrorView.setTypeface(appHelper.getTypeface(context));
                }
            } else {
                showGiftCardDialog(context);
            }
        } else {
            // Null or empty input shows the generic select-amount message.
            amountErrorView.setVisibility(View.VISIBLE);
            amountErrorView.setText(context.getString(R.string.selectAmount));
        }
    }

	/**
	 * Expects a JSON object with an optional "headings" object plus "min_value" and "max_value" as
	 * numeric strings. Each heading key becomes a name and its string value the text, in the order
	 * json.keys() yields them. For example,
	 * {"headings":{"Terms":"x"},"min_value":"100","max_value":"1000"} gives one heading and bounds
	 * 100..1000. The list is also stored in headingList.
	 */
	public ArrayList<HeadingDetails> parseHeadings(String value){
		try {
			JSONObject jsonObj = new JSONObject(value);
			JSONObject json = null;
			try {
				json = jsonObj.getJSONObject("headings");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Created after the "headings" lookup, so a missing object still yields an empty list
			// rather than null.
			headingList = new ArrayList<HeadingDetails>();
			if(json!=null){
				Iterator<String> iter = json.keys();
				while (iter.hasNext()) {
					HeadingDetails heading = new HeadingDetails();
					String key = iter.next();
					heading.setHeadingName(key);
					heading.setHeadingValue(json.getString(key));
					headingList.add(heading);
				}
			}
			// A missing min_value or max_value throws JSONException, which is caught below and
			// leaves the earlier bounds. Only JSONException is caught, so a non-numeric value
			// propagates out.
			minAmount = Integer.parseInt(jsonObj.getString("min_value"));
			maxAmount = Integer.parseInt(jsonObj.getString("max_value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headingList;
	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		// Every view lookup goes through the action bar's custom view after ActionBarStyler.apply
		// has run on it.
		ActionBar actionBar = getSupportActionBar();
		(new ActionBarStyler(context)).apply(actionBar);
		RelativeLayout relativeCustomView = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
		relativeCustomView.setBackgroundColor(Color.parseColor("#ffffff"));
		ImageView backView = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackArrowClickListener(this));
		ImageButton cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		try {
			String pageTitle = context.getResources().getString(R.string.buyGiftCardsText);
			TextView headerTitle = (TextView) actionBar.getCustomView().findViewById(R.id.title);		
		    headerTitle.setText(pageTitle);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

    public void showGiftCardDialog(Context context){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corners);
        dialog.setContentView(R.layout.gift_card_dialog);
        // Casts context to Activity, so callers must pass an Activity; a finishing activity gets
        // the dialog built but not shown.
        if(!((Activity) context).isFinishing()){
            dialog.show();
        }


        TextView mainText = (TextView) dialog.findViewById(R.id.mainText);

        String mainMsg = context.getResources().getString(R.string.mainGiftCardText);
        Spannable szSpannable = new SpannableString(mainMsg);
        // Doubles the size of the first "Gift Card" in the text, spanning its 9 characters. The
        // string resource must contain that phrase, since indexOf otherwise returns -1 and setSpan
        // rejects the range.
        szSpannable.setSpan(new RelativeSizeSpan(2f), mainMsg.indexOf("Gift Card"), mainMsg.indexOf("Gift Card") + "Gift Card".trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mainText.setText(szSpannable);

        dialog.setCancelable(true);
    }

}
