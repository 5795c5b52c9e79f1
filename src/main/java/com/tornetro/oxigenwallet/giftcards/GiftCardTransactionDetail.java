/*
 * Fills a transaction detail screen for a gift card purchase from the string extras of the
 * launching intent. onCreate styles the action bar, binds every view, copies amount, transaction
 * number, expiry, merchant and payback points into their labels, then picks avatar and title text
 * from the "flag" extra. A "myself" purchase also reveals the card number, PIN and link rows; any
 * other flag value hides them. Back navigation returns to Dashboard instead of the previous
 * screen.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.squareup.picasso.Picasso;

public class GiftCardTransactionDetail  extends BaseActivity {
	ImageView personImage;
	ImageView friendImage;
	TextView recipientName;
	TextView giftCardForLabel;
	TextView giftCardFor;
	TextView giftCardFrom;
	TextView balance;
	ImageView roundIcon;
	TextView cardNumber;
	TextView cardPin;
	TextView expiry;
	TextView paymentVia;
	TextView transactionId;
	TextView paybackPoints;
	TextView linkToCards;
	LinearLayout cardNumberLayout;
	LinearLayout cardPinLayout;
	Button doneButton;
	Context context;
	UserSession session;
	Intent mIntent;
	TextView titleLabel;

	/**
	 * Reads the field context, so onCreate must assign it before calling this method. The custom
	 * view lookups rely on ActionBarStyler having installed a custom view containing header,
	 * backArrow, cancel and title.
	 */
	@SuppressLint("NewApi")
	public void setupActionBar() {

		ActionBar mActionBar = getSupportActionBar();
		new ActionBarStyler(context).style(mActionBar);

		final RelativeLayout mActionBackgroundLayout = (RelativeLayout) mActionBar
				.getCustomView().findViewById(R.id.header);
		mActionBackgroundLayout.setBackgroundColor(Color
				.parseColor("#ffffff"));

		final ImageView mBackImageView = (ImageView) mActionBar.getCustomView()
				.findViewById(R.id.backArrow);
		mBackImageView.setVisibility(View.VISIBLE);
		Bitmap mChankraBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.chakra);
		mBackImageView.setImageBitmap(mChankraBitmap);
		mBackImageView.setOnClickListener(new BackArrowClickListener(GiftCardTransactionDetail.this));

		// The cancel button is hidden but still gets a listener, so making it visible again needs
		// no further wiring.
		ImageButton mCancelImageButton = (ImageButton) mActionBar
				.getCustomView().findViewById(R.id.cancel);
		mCancelImageButton.setVisibility(View.GONE);
		mCancelImageButton.setOnClickListener(new CancelClickListener(GiftCardTransactionDetail.this));
		// Only the title string lookup is guarded; a missing resource leaves the title text
		// unchanged.
		try {
			String mActionBarTile = context.getResources().getString(R.string.transDetails);
			TextView mActionBarTileView = (TextView) mActionBar
					.getCustomView().findViewById(R.id.title);

			mActionBarTileView.setText(mActionBarTile);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * CLEAR_TOP removes activities above an existing Dashboard in the task, and finish() drops
	 * this screen, so back always lands on Dashboard.
	 */
	@Override
	public void onBackPressed()
	{
		Intent giftcardintent = new Intent(context,Dashboard.class);
	    giftcardintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(giftcardintent);
	    finish();	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_card_transactiondetail);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before setupActionBar and UserSession, which both use context.
		context = this;
		session = new UserSession(context);

		setupActionBar();
		this.personImage = (ImageView) findViewById(R.id.personImage2);
		this.friendImage = (ImageView) findViewById(R.id.friendImage);
		this.titleLabel = (TextView) findViewById(R.id.titleLabel);
		this.recipientName = (TextView) findViewById(R.id.recipientName);
		this.roundIcon = (ImageView) findViewById(R.id.roundIcon);
		this.giftCardForLabel = (TextView) findViewById(R.id.txvGiftCardForLabel);
		this.giftCardFor = (TextView) findViewById(R.id.txvGiftCardFor);
		this.giftCardFrom = (TextView) findViewById(R.id.txvGiftCardFrom);
		this.balance = (TextView) findViewById(R.id.txvGiftCardBalance);
		this.cardNumber = (TextView) findViewById(R.id.txvGiftCardNumber);
		this.cardPin = (TextView) findViewById(R.id.txvGiftCardPin);
		this.expiry = (TextView) findViewById(R.id.txvGiftCardExpiry);
		this.paymentVia = (TextView) findViewById(R.id.txvGiftCardPaymentVia);
		this.transactionId = (TextView) findViewById(R.id.txvTransactionId);
		this.paybackPoints = (TextView) findViewById(R.id.txvPaybackPoints);
		this.linkToCards = (TextView) findViewById(R.id.txvLinktoCards);
		this.cardNumberLayout = (LinearLayout) findViewById(R.id.llyCardNumber);
		this.cardPinLayout = (LinearLayout) findViewById(R.id.llyCardPin);
		this.doneButton = (Button) findViewById(R.id.doneButton);

		// Every extra below is read by name and written only when it is not null, so a missing
		// extra leaves whatever text the layout defines.
		mIntent = getIntent();

		if (mIntent.getStringExtra("transactionNumber") != null)
			this.transactionId.setText(mIntent.getStringExtra("transactionNumber"));

		if (mIntent.getStringExtra("amount") != null)
			this.balance.setText(mIntent.getStringExtra("amount"));

		this.paymentVia.setText("Acme Pay");

		// Writes the raw expiry extra to the debug log before it is displayed.
		DebugLog.log("Sending Rec Exp "+mIntent.getStringExtra("expDate"));

		if (mIntent.getStringExtra("expDate") != null)
		{

			try {
				this.expiry.setText(mIntent.getStringExtra("expDate"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (mIntent.getStringExtra("merchantname") != null)
		{
			try {
				this.giftCardFrom.setText(mIntent.getStringExtra("merchantname"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mIntent.getStringExtra("paybackpoints") != null)
		{
			try {
				String s = mIntent.getStringExtra("paybackpoints");
				this.paybackPoints.setText(s);
			}
			catch(NumberFormatException n)
			{

			}
			catch(Exception es)
			{

			}

		}


		// The avatar branch runs only when a locally stored avatar exists for the session's MDN;
		// with no stored avatar neither image view is changed.
		Bitmap bitmap = AvatarLoader.loadAvatar(GiftCardTransactionDetail.this, session.getMdn());

		if (bitmap != null) {

			// Prefer the friend's remote picture; fall back to the locally stored avatar
			String url = mIntent.getStringExtra("friendURL");
			if(!TextUtils.isEmpty(url))
			{
				// The remote URL is loaded into personImage, cropped by CircleTransform, with
				// user_image shown while loading and on failure.
				Picasso.with(GiftCardTransactionDetail.this)
						.load(url)
						.transform(new CircleTransform())
						.placeholder(R.drawable.user_image)
						.error(R.drawable.user_image)
						.into(personImage);
					roundIcon.setVisibility(View.VISIBLE);

			}
			else{
				// With no friend URL, the local avatar goes into friendImage and the round icon is
				// hidden.
				friendImage.setImageBitmap(bitmap);
				
				roundIcon.setVisibility(View.GONE);

			}
		}
		
		PreferenceStore instance = PreferenceStore.getInstance(this);
		String nameStr = instance.getString("user_name");

		// The flag check is case-insensitive, so "MySelf" counts as "myself". Its roundIcon
		// visibility runs after the avatar branch and overrides it whenever a flag is present.
		if(mIntent.getStringExtra("flag")!=null)
		{
			if(mIntent.getStringExtra("flag").equalsIgnoreCase("myself"))
			{
				roundIcon.setVisibility(View.INVISIBLE);
				this.titleLabel.setText("GIFT CARD FOR ME");
				// For a self purchase the recipient shown is the user's own stored name, not the
				// "name" extra.
				if(nameStr!=null)
					this.recipientName.setText(nameStr);
			}
			else
			{
				roundIcon.setVisibility(View.VISIBLE);
				this.titleLabel.setText("SENT GIFT CARD TO");
				if(mIntent.getStringExtra("name")!=null)
					this.recipientName.setText(mIntent.getStringExtra("name"));
			}
		}
		// Done uses the same listener as the back arrow in the action bar.
		this.doneButton.setOnClickListener(new BackArrowClickListener(GiftCardTransactionDetail.this));

		// With no flag extra, none of the card number, PIN or link rows is touched and they keep
		// their layout visibility.
		if(mIntent.getStringExtra("flag")!=null)
		{
			if(mIntent.getStringExtra("flag").equalsIgnoreCase("myself")){
				this.linkToCards.setVisibility(View.VISIBLE);

				if(mIntent.getStringExtra("card_number")!=null && !TextUtils.isEmpty(mIntent.getStringExtra("card_number"))){
					this.cardNumberLayout.setVisibility(View.VISIBLE);
					this.cardNumber.setText(mIntent.getStringExtra("card_number"));
				}
				// A PIN of "0" is treated as no PIN: for card_pin "0" the PIN row stays hidden,
				// while "4821" would show it.
				if(mIntent.getStringExtra("card_pin")!=null && !TextUtils.isEmpty(mIntent.getStringExtra("card_pin")) && !mIntent.getStringExtra("card_pin").equals("0")){
					this.cardPinLayout.setVisibility(View.VISIBLE);
					this.cardPin.setText(mIntent.getStringExtra("card_pin"));
				}

			}
			else{
				this.cardNumberLayout.setVisibility(View.GONE);
				this.cardPinLayout.setVisibility(View.GONE);
				this.linkToCards.setVisibility(View.GONE);

			}
		}

		PreferenceStore store =  PreferenceStore.getInstance(context);
		String status = store.getString("payback_status");
		// Only a stored payback status of "0" hides the payback row; any other value, such as "1",
		// leaves it as the layout defines.
		if(status.equalsIgnoreCase("0"))
			findViewById(R.id.llyPaybackPoints).setVisibility(View.GONE);

	}

}
