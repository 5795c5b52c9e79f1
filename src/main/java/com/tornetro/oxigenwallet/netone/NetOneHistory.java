/*
 * Shows the prepaid VISA card history screen with the card-creation balance. onCreate fixes
 * portrait orientation, takes the shared WalletBalance and copies the app balance into it, then
 * styles the action bar and calls initViews, which starts LoadHistoryTask. loadBalance fetches a
 * balance map from Dashboard.vccApi into balanceData and errorCode. refreshBalanceUi then renders
 * that map, decides whether a top-up is needed, or logs in again on error 16. Static fields expose
 * the balance texts, the available amount and this activity to other classes, and onResume
 * repaints the balances from WalletBalance after the first resume.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class NetOneHistory extends BaseActivity {

	BalanceRefreshTask balanceRefreshTask;
	TextView availBalanceView;
	TextView totalBalanceView;
	ApplicationClass appInstance;
	LinearLayout loadCashLayout;
	WalletBalance walletBalance;
	LayoutInflater inflater;
	UserSession fontProvider;
	Context context;
	RelativeLayout dialogContainer;
	Button loadCashButton;
	LinearLayout fundsLayout;
	RelativeLayout progressLayout;
	Button topUpButton;
	ArrayList<VCCCard> cardList;
	TextView dialogTitle, dialogSubtitle;
	Button dialogOkButton;
	ListView historyList;
	Button addNewCardButton;
	String usageNote = "To use this card, please select debit card option on the payment page and for card details enter the 16 digit account number mentioned on the card.";
	ProgressBar progressBar;
	/**
	 * Starts true; loadBalance sets it false on an API error, and nothing in this class sets it
	 * back.
	 */
	boolean balanceOk = true;
	/**
	 * Set by refreshBalanceUi and read by setupInfoButton to pick the help text.
	 */
	public boolean topUpRequired = false;
	/**
	 * Balance map from the last successful loadBalance; refreshBalanceUi reads the
	 * "CurrentBalance" and "AvailableBalance" keys.
	 */
	private Hashtable<String, String> balanceData;
	Dialog dialog;
	TextView toUseText;
    Button secondaryButton;

    CardLoadTask cardLoadTask;

	byte statusCode = 99, lastStatus = 99;
	int retryCount = 0;
	VCCCard[] cards;
	boolean isLoading = false;
	int requestCount = 0;
	/**
	 * Lets onResume skip the repaint on the resume that follows onCreate.
	 */
	boolean firstResume = true;
	String referenceId = "", transactionRef = "";
	/**
	 * 0 after a successful balance call, otherwise the VCCApiException code; refreshBalanceUi
	 * branches on 0, 16 and anything else.
	 */
	int errorCode = 0;
	/**
	 * Static so other classes can read the last rendered balance text without a reference to this
	 * activity.
	 */
	public static String currentBalanceText;
	public static String availableBalanceText;

    /**
     * Set by refreshBalanceUi; a negative value means a top-up is needed and is never between -1
     * and 0.
     */
    public static double availableAmount = 0.0;

    /**
     * Set in onCreate to the running instance.
     */
    public static Activity hostActivity;

    public static Activity currentActivity = null;

    private void initViews() {
		DebugLog.log(" Init 0");
		availBalanceView = (TextView) findViewById(R.id.history_avl_rbl);
		totalBalanceView = (TextView) findViewById(R.id.history_total_rbl);
		progressLayout = (RelativeLayout) findViewById(R.id.progresslayout);
		fundsLayout = (LinearLayout) findViewById(R.id.history_fundslayout);
		loadCashButton = (Button) findViewById(R.id.load_cash);
		addNewCardButton = (Button) findViewById(R.id.addnewcard);
		loadCashLayout = (LinearLayout) findViewById(R.id.load_cash_layout);
		// load_cash is the same id used for loadCashButton, so both fields refer to one view.
		topUpButton = (Button) findViewById(R.id.load_cash);
		try {
			addNewCardButton.setTypeface(null, Typeface.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		inflater = LayoutInflater.from(getApplicationContext());
		// Disabled here; this method does not enable it again.
		addNewCardButton.setEnabled(false);
		DebugLog.log(" Init 1");
		addNewCardButton.setOnClickListener(new AddCardListener(this));
		loadCashButton.setOnClickListener(new LoadCashListener(this));
		historyList = (ListView) findViewById(R.id.historylist);
		DebugLog.log(" Init 2");
		// Started last, after every view and listener above is assigned, so the task finds them in
		// place.
		new LoadHistoryTask(this).execute();
		DebugLog.log(" Init 3");

	}

	/**
	 * A success resets errorCode to 0. A VCCApiException records its code and clears balanceOk.
	 * Any other exception is dropped and leaves errorCode and balanceData as they were.
	 */
	final void loadBalance() {
		try {
			DebugLog.log(" NETONE_BALANCE_DATA before ");
			balanceData = Dashboard.vccApi.getBalanceEnquiry((byte) 0);
			errorCode = 0;

			DebugLog.log(" NETONE_BALANCE_DATA  after" + balanceData);

		} catch (VCCApiException e) {
			errorCode = e.getErrorCode();
			e.printStackTrace();
			balanceOk = false;
		} catch (Exception e) {
		}
	}

	final void showClipboardDialog() {
		// The dialog opens only while the progress bar is not visible.
		if (this.progressBar.getVisibility() != View.VISIBLE) {
			try {
				this.dialog = new Dialog(this.context);
				this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.dialog.getWindow().setBackgroundDrawableResource(
						R.color.transparent);
				this.dialog.setContentView(R.layout.netone_clipboard_dialog);
				dialogContainer = (RelativeLayout) this.dialog
						.findViewById(R.id.rl_container_rl);
				dialogContainer
						.setBackgroundResource(R.drawable.dialog_corners);
				this.dialogTitle = (TextView) this.dialog
						.findViewById(R.id.textView1);
				this.dialogSubtitle = (TextView) this.dialog
						.findViewById(R.id.textView2);
				TextView accountValue = (TextView) this.dialog
						.findViewById(R.id.accountvalue);
				// Group the card number in blocks of four digits
				StringBuilder formattedString = new StringBuilder(currentCard.vccCardNumber);
				// Spaces are inserted from the end in steps of four, so a leading short group
				// absorbs the remainder: 16 digits give "1234 5678 1234 5678", and 15 digits give
				// "123 4567 8901 2345".
				for (int i = formattedString.length() - 4; i > 0; i -= 4)
					formattedString.insert(i, ' ');
				accountValue.setText(formattedString.toString());
				dialogTitle.setText("Copy Card Number");
				dialogSubtitle.setText("Prepaid VISA Card Number");
				dialogOkButton = (Button) this.dialog.findViewById(R.id.submit);
				dialogOkButton.setTextColor(getResources().getColor(R.color.white_color));
				this.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Text and click listener are set after show, on the dialog that is already visible.
			dialogOkButton.setText("Ok");
			dialogOkButton.setOnClickListener(new ClipboardOkListener(this));
		}
	}

	/**
	 * Formats the millisecond time with the given pattern and passes it through
	 * UserSession.localize. If anything in that path throws, the same time is formatted again
	 * without localizing.
	 */
	public String formatTimestamp(long time, String format) {
		String timeStamp;
		try {
			SimpleDateFormat timeFormat = new SimpleDateFormat(format);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			timeStamp = new UserSession(this).localize(timeFormat.format(calendar.getTime()));
		} catch (Exception e) {
			SimpleDateFormat timeFormat = new SimpleDateFormat(format);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			timeStamp = timeFormat.format(calendar.getTime());
		}
		return timeStamp;
	}

	public void initActionBar() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("autoLogOutFlag", false);
		editor.commit();
		ActionBar actionBar = getSupportActionBar();
		ActionBarStyler actionBarStyler = new ActionBarStyler(this.context);
		actionBarStyler.applyTo(actionBar);
		RelativeLayout headerLayout = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		headerLayout.setBackgroundColor(this.context.getResources().getColor(
				R.color.layout_bg2));
		ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new HistoryBackListener(this));
		ImageButton closeButton = (ImageButton) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		// The close button is hidden, although a listener is still attached below.
		closeButton.setVisibility(View.GONE);
		editor.putBoolean("autoLogOutFlag", true);
		editor.commit();
		closeButton.setOnClickListener(new HistoryCancelListener(this));
		try {
			String title = "My Prepaid VISA";
			TextView headerTitle = (TextView) actionBar.getCustomView()
					.findViewById(R.id.title);
			headerTitle.setText(title);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		// Looked up in the activity layout, not in the action bar's custom view;
		// showClipboardDialog reads it.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}

	/**
	 * Reads fontProvider, so it must only be called after onCreate has assigned it. The dialog
	 * cannot be cancelled, so it closes only through its OK listener, and it is shown only if the
	 * activity is not finishing; exceptions from show are ignored.
	 */
	public void showInfoDialog(Context mContext, String messsge) {
		Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(R.layout.dialog_custom_background);
		dialogContainer = (RelativeLayout) dialog
				.findViewById(R.id.rl_container_rl);
		dialogContainer.setBackgroundResource(R.drawable.dialog_corners);
		TextView text = (TextView) dialog.findViewById(R.id.textView1);
		TextView text1 = (TextView) dialog.findViewById(R.id.textView2);
		text1.setVisibility(View.INVISIBLE);
		text.setText(messsge);
		try {
			text.setTypeface(fontProvider.getTypeface(mContext));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Button dialogButton = (Button) dialog.findViewById(R.id.okButton);
		dialogButton.setTypeface(fontProvider.getTypeface(mContext));
		dialogButton.setOnClickListener(new DialogOkListener(this, dialog));
		dialog.setCancelable(false);
		if (this != null) {
			try {
				if (!isFinishing()) {
					dialog.show();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void openReview() {
		VCCCard card = BaseActivity.currentCard;
		// Handed to NetOneReview through a static field rather than through the intent.
		NetOneReview.cardExpiryDate = card.expMonth + "/" + card.expYear;
		// Four fields joined with '#': card number, referenceId, amount and creation date as
		// dd/MM/yyyy. referenceId starts empty, which leaves an empty field between two '#'.
		String title = card.vccCardNumber + "#" + referenceId + "#" + card.amount + "#" + formatTimestamp(card.creatingTimeStamp, "dd/MM/yyyy");
		Intent intent = new Intent(getApplicationContext(), NetOneReview.class);
		intent.putExtra(NetOneReview.extraMessage, "");
		intent.putExtra(NetOneReview.extraMode, "" + NetOneReview.historyMode);
		intent.putExtra(NetOneReview.extraCardDetails, "" + title);

		startActivity(intent);
	}

	/**
	 * On errorCode 0 it renders balanceData; on 16 it logs in to vccApi again with
	 * Dashboard.vccUid without redrawing; any other code is shown as a message. A null balanceData
	 * changes nothing.
	 */
	public void refreshBalanceUi() {
		try {
			if (errorCode == 0) {
				try {

					DebugLog.log(" NETONE_BALANCE_DATA before size "
							+ balanceData);
					if (balanceData != null) {
						// Copies the map's values only for the log line below; on an empty map
						// result[0] throws, the inner catch handles it, and no view is updated.
						String[] result = new String[balanceData.size()];
						int i = 0;
						for (String key : balanceData.keySet()) {
							result[i] = balanceData.get(key);
							i++;
						}

						DebugLog.log("result[0] " + result[0]);

						currentBalanceText = balanceData.get("CurrentBalance");
						availableBalanceText = balanceData.get("AvailableBalance");
						walletBalance.setCurrentBalance(currentBalanceText);
						walletBalance.setAvailableBalance(availableBalanceText);

						// The app balance is refreshed before the available amount is computed,
						// because the computation reads it from WalletBalance.
						walletBalance.setAppBalance(appInstance.getAppBalance());

						availableAmount = walletBalance.getAvailableAmount();

						// Zero counts as enough funds and takes the else branch.
						if (availableAmount < 0d) {

							// A shortfall below one is shown as a top-up of one
							if(availableAmount < 0d && availableAmount > -1d){
								availableAmount = -1d;
							}

							topUpRequired = true;
							addNewCardButton.setText("top up required");
							availBalanceView.setText(DebugLog
									.formatAmount("" + availableAmount * -1)
									+ " top up required");
						} else {
							topUpRequired = false;
							// Reads getAvailableAmount again rather than the static field, which
							// is the same value on this branch.
							availBalanceView.setText(DebugLog
									.formatAmount("" + walletBalance.getAvailableAmount()));
						}
						DebugLog.log("6nov rbl amount final set text "
								+ walletBalance.getAvailableAmount());
						// The total is drawn on both branches whenever balanceData is non-null.
						totalBalanceView.setText(DebugLog
								.formatAmount("" + walletBalance.getTotalBalance()));

					}

				} catch (Exception e) {
					DebugLog.log("NETONE_BALANCE_DATA Exception " + e);
					e.printStackTrace();
				}

			} else if (errorCode == 16) {
				try {
					Dashboard.vccApi.login(Dashboard.vccUid);
				} catch (VCCApiException vx) {
					vx.printStackTrace();
				} catch (Exception e) {
				}
			} else {
				DebugLog.showMessage(this, "" + errorCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setupInfoButton() {
		String info;
		// The text is chosen from topUpRequired at call time and captured by the listener, so a
		// later change to the flag needs another call to take effect.
		if (topUpRequired) {
			info = "\"Top up required\" represents additional funds required for creation of card for your desired value. To add funds in RBL bank, this specific amount from your Oxigen Wallet balance can be transferred to RBL Bank which takes place next banking day. Your wallet balance will be reduced by this amount and shown on Oxigen Wallet application after creation of the card. To provide you great convenience as a privileged Oxigen Wallet customer, Oxigen will use its own funds in RBL Bank to provide you instantaneous creation of Multiple Use Visa Prepaid card.";
		} else {
			info = "\"Available Funds\" for card creation represents your funds in RBL Bank that can be used ONLY to create Multiple Use Visa Prepaid cards. These cards are non-reloadable.";
		}

		ImageButton infoButton = (ImageButton) findViewById(R.id.infodata);

		infoButton.setOnClickListener(new InfoClickListener(this, info));

	}

	ImageView overlayImage;

	public void setupOverlay() {
		overlayImage = (ImageView) findViewById(R.id.overlay);

		overlayImage.setOnClickListener(new OverlayClickListener(this));

		// Without a network the overlay covers the screen and the framework action bar, not the
		// support one, is hidden. Any exception there is ignored and the overlay stays visible.
		if (!new DebugLog().isNetworkAvailable(this)) {
			try {

				overlayImage.setVisibility(View.VISIBLE);
				getActionBar().hide();
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_history);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Assigned before initActionBar, which reads this.context for preferences and styling.
		context = this;
		// A shared singleton, so balance values set on other screens appear here and the reverse.
		walletBalance = WalletBalance.getInstance();
		toUseText = (TextView) findViewById(R.id.tousetext);
		fontProvider = new UserSession(this);
		NetOneHistory.hostActivity = this;
		// Allow network access on the main thread
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		appInstance = (ApplicationClass) getApplicationContext();
		walletBalance.setAppBalance(appInstance.getAppBalance());

		initActionBar();
		initViews();
		currentActivity = this;
		// The support action bar styled in initActionBar is hidden, and setupActionBar supplies
		// the visible header with this title.
		getSupportActionBar().hide();
		setupActionBar(true, true, "My Prepaid VISA");
	}

	@Override
	protected void onResume() {

		// Later resumes repaint from WalletBalance with the plain available amount, without the
		// "top up required" text that refreshBalanceUi adds.
		if (!firstResume) {
			availBalanceView.setText("" + DebugLog.formatAmount("" + walletBalance.getAvailableAmount()));
			totalBalanceView.setText("" + DebugLog.formatAmount("" + walletBalance.getTotalBalance()));
		}
		firstResume = false;

        AnalyticsTracker.getInstance(this).trackScreen("VVC History");
        super.onResume();
    }
}
