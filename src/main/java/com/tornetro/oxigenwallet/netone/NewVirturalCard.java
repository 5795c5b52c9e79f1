/*
 * Hosts a two-page pager for creating single-use and multi-use prepaid cards, checks the card
 * value a user enters and fetches the wallet balance through Dashboard.vccApi. onCreate styles and
 * then hides the action bar, builds the pager and tab views in initViews, and publishes the
 * activity in the static instance. The static singleUseSelected, switched by selectSingleUse and
 * selectMultiUse, decides which page handler receives validation errors. fetchBalance stores
 * errorCode and balanceData, which handleBalanceResult then reads, so the two must run in that
 * order.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

import java.util.Hashtable;

/**
 * This is the parent activity that holds the single use and multi use
 * card pages.
 */
public class NewVirturalCard extends BaseActivity {
	WalletBalance helper;
	ViewPager pager;
	cardPagerAdapter pagerAdapter;
	/**
	 * Pager index that initViews opens; changing it changes which card page appears first.
	 */
	int pageIndex = 1;
	RelativeLayout singleUseLayout, multiUseLayout;
	ImageView singleUseFooter, multiUseFooter;
	TextView singleUseText, multiUseText;
	/**
	 * Zero means the last fetchBalance succeeded; otherwise it holds the VCCApiException code.
	 */
	private int errorCode = 0;
	public static String netoneTotalKey = "NETONE_TOTAL";
	public static String historyKey = "KEY_FROM_HISTORY";
	public static String netoneUnusedKey = "NETONE_UNUSED";
	public static String enteredAmountKey = "ENTERED_AMOUNT";
	public static String mainBalanceKey = "OW_MAINBALANCE";
	/**
	 * Static, so it outlives the activity; onCreate resets it to false to match the multi-use page
	 * the pager opens on.
	 */
	public static boolean singleUseSelected = false;
	public static NewVirturalCard instance;
	ProgressBar progressBar;
	Dialog dialog;
	Intent intent;
	String availableBalance = "0";
	ApplicationClass app;
	com.tornetro.oxigenwallet.core.UserSession vccHelper;
	public static String currentBalance = "0";
	String customerId  = "0";
	Context context;
	byte mode = 0;
	private String cardType = "NEWCARD";
	private Hashtable<String, String> balanceData;
	/**
	 * Both start null, and the error branches of validateAndSubmit call them directly, so they
	 * must be assigned before a value is validated.
	 */
	singleUseMessageHandler singleUseMessenger = null;
	multiUseMessageHandler multiUseMessenger = null;
	
	
	private void initViews() {
		app = (ApplicationClass) getApplicationContext();
		customerId = app.getCustomerId();
		vccHelper = new com.tornetro.oxigenwallet.core.UserSession(new NewVirturalCard());	
		intent = getIntent();
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new cardPagerAdapter(this,
				getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Page swipes are reported to pageChangeListener, and taps on the single-use layout and
		// the multi-use text go to their own click listeners.
		pager.setOnPageChangeListener(new pageChangeListener(this));
		singleUseLayout = (RelativeLayout) findViewById(R.id.layout_singleuse);
		multiUseLayout = (RelativeLayout) findViewById(R.id.layout_multiuse);
		singleUseFooter = (ImageView) findViewById(R.id.singleuse_footer);
		multiUseFooter = (ImageView) findViewById(R.id.multiuse_footer);
		singleUseText = (TextView) findViewById(R.id.txt_singleuse);
		multiUseText = (TextView) findViewById(R.id.txt_multiuse);
		singleUseLayout.setOnClickListener(new singleUseClickListener(this));
		multiUseText.setOnClickListener(new multiUseClickListener(this));
		// the multi-use page, the kind the screen starts in
		pager.setCurrentItem(pageIndex);

	}

	


	/**
	 * Function to fetch balance data. It uses VCC APIs to make calls to
	 * Netone server
	 */
	
	final void fetchBalance() {
		try {
			DebugLog.log("Balance before");
			// Cleared first so that an error from an earlier call does not survive a successful
			// enquiry.
			errorCode = 0;
			balanceData = Dashboard.vccApi.getBalanceEnquiry((byte) 0);
			DebugLog.log("Balance before " + balanceData);
		} catch (VCCApiException e) {
			// On an API failure the pending action is aborted and the error code is kept for
			// handleBalanceResult; balanceData keeps its earlier value.
			Dashboard.vccApi.abortAction();
			e.printStackTrace();
			errorCode = e.getErrorCode();
			DebugLog.log("Error VCCApiException " + errorCode);
		} catch (Exception e) {
			// Other exceptions are only logged and errorCode stays 0, so handleBalanceResult then
			// treats the earlier balanceData as current.
			DebugLog.log("Error VCCApiException 2 " + e);
		}
	}

	/**
	 * Single use is selected
	 */
	
	final void selectSingleUse() {
		// Sets the static flag and gives the single-use label and underline the red highlight,
		// while the multi-use ones fall back to blue and transparent; selectMultiUse mirrors this.
		singleUseSelected = true;
		singleUseText
				.setTextColor(getResources().getColor(R.color.red));
		multiUseText
				.setTextColor(getResources().getColor(R.color.blue2));
		singleUseFooter
				.setBackgroundColor(getResources().getColor(
						R.color.red));
		multiUseFooter
				.setBackgroundColor(getResources().getColor(R.color.transparent_color));

	}

	/**Multi use is selected 
	 */
	final void selectMultiUse() {
		singleUseSelected = false;
		singleUseText
				.setTextColor(getResources().getColor(R.color.blue2));
		multiUseText
				.setTextColor(getResources().getColor(R.color.red));
		singleUseFooter
				.setBackgroundColor(getResources().getColor(
						 R.color.transparent_color));
		multiUseFooter
				.setBackgroundColor(getResources().getColor(R.color.red));
	}
 
	//Function to initialize action bar

	public void setupActionBar() {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		// The flag is committed false before the action bar is styled and committed true again
		// after the cancel button is hidden.
		editor.putBoolean("autoLogOutFlag", false);
		editor.commit();
		ActionBar mActionbar = getSupportActionBar();
		ActionBarStyler actionBarStyler = new ActionBarStyler(context);
		actionBarStyler.styleActionBar(mActionbar);

		// applying the layout_bg2 color to the background of the action bar
		// header
		RelativeLayout header = (RelativeLayout) mActionbar.getCustomView()
				.findViewById(R.id.header);
		header.setBackgroundColor(context.getResources().getColor(
				R.color.layout_bg2));
		ImageView back = (ImageView) mActionbar.getCustomView().findViewById(
				R.id.backArrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new backArrowListener(this));

		ImageButton cancelBtn = (ImageButton) mActionbar.getCustomView()
				.findViewById(R.id.cancel);
		cancelBtn.setVisibility(View.GONE);
		editor.putBoolean("autoLogOutFlag", true);
		editor.commit();
		cancelBtn.setOnClickListener(new cancelListener(this));
		try {
			TextView title = (TextView) mActionbar.getCustomView()
					.findViewById(R.id.title);
			title.setText("New Prepaid VISA Card");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		;

		// validateAndSubmit reads this bar's visibility to ignore submits while it shows, so it
		// has to be found here first.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
	}

	//Prompt dialog
	public void showPromptDialog(String prompt) {
		DebugLog.log("Calling prompt");
		Button yes = null;
		Button edit = null;
		TextView error = null;
		try {
			// Reuses the logout dialog layout: its cancelButton becomes the continue button and
			// its okButton the edit button, and the Yes and Cancel labels set first are replaced
			// by the string resources.
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.dialog_corners);
			dialog.setContentView(R.layout.log_out_dialog);
			error = (TextView) dialog.findViewById(R.id.dialogHeaderText);
			yes = (Button) dialog.findViewById(R.id.cancelButton);
			yes.setText("Yes");
			edit = (Button) dialog.findViewById(R.id.okButton);
			edit.setText("Cancel");
			yes.setText("" + getResources().getString(R.string.contnw));
			edit.setText("" + getResources().getString(R.string.edit));
			edit.setBackgroundColor(getResources().getColor(
					R.color.transparent_color));
			yes.setBackgroundColor(getResources().getColor(
					R.color.transparent_color));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The prompt text and both listeners are set only after the dialog has been shown.
		error.setText(prompt);
		yes.setOnClickListener(new promptYesListener(this));
		edit.setOnClickListener(new promptCancelListener(this));

	}

	/**
	 * Function to handle balance. Function checks for errorcode, if errorcode id not 0,
	 * then an error occured and the error is shown. If the error code is "16" then re-login
	 * is attempted. 
	 */
	public void handleBalanceResult() {
		// Expects fetchBalance to have run. With errorCode 0 it reads CurrentBalance and
		// AvailableBalance from balanceData and stores null for an absent key. Code 16 aborts and
		// logs in again with Dashboard.vccUid. Any other code is shown as text, so 5 becomes "5".
		try {
			if (errorCode == 0) {
				com.tornetro.oxigenwallet.core.AppLog.log("0errorCode", "" + errorCode);
				/*
				 * Retrieve total balance and available balance from the balance
				 * data
				 */
				try{
					DebugLog.log(" NETONE_BALANCE_DATA " + balanceData);
					// The values are copied into an array only so result[0] can be logged. An
					// empty table makes that index throw, which the inner catch logs, so both
					// balances keep their previous values.
					int size = balanceData.size();
					DebugLog.log("NETONE BALANCE SIZE " + balanceData.size());
					String result[] = new String[size];
					int count = 0;
					for (String key : balanceData.keySet()) {
						result[count] = balanceData.get(key);
						count++;
					}
				
				DebugLog.log("result[0] " + result[0]);
				
				currentBalance = balanceData.get("CurrentBalance");
				availableBalance = balanceData.get("AvailableBalance");
				
				
				DebugLog.log("RBL_TOTAL_BALANCE " + currentBalance);
				DebugLog.log("RBL_UNUSSED_BALANACE " + availableBalance);
				}catch(Exception e){
					DebugLog.log(" Exception " + e);
					e.printStackTrace();
				}

			} else if (errorCode == 16) {
				Dashboard.vccApi.abortAction();
				Dashboard.vccApi.login(Dashboard.vccUid);
			} 
			
			else {
				DebugLog.showError(NewVirturalCard.this, "" + errorCode);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * True for any string Float.parseFloat accepts, and that includes leading and trailing
	 * whitespace, so " 50 " passes.
	 */
	private static boolean isParsableAmount(String amount) {
		try {
			Float.parseFloat(amount);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Function to validate the card value entered by the user and pass it to the next stage if valid.
	 * The appropriate error is shown if any of the constraints are not met.
	 * @param amount : the card value entered by the user.
	 */

	public void validateAndSubmit(String amount) {
		// Rules: offline shows a toast, and nothing happens while the progress bar is visible. An
		// empty or non-numeric string gives the invalid-amount error. Otherwise 10 to 10000
		// inclusive is accepted: "9.5" gives the minimum error and "10000.5" the maximum error.
		if (DebugLog.isOnline(getApplicationContext())) {
			if (progressBar.getVisibility() != View.VISIBLE) {
				// Each error goes to the page handler chosen by singleUseSelected, and the amount
				// is parsed again at every comparison rather than stored.
				if (amount != null && (amount.length() == 0 || !isParsableAmount(amount))) {
					if (singleUseSelected) {
						singleUseMessenger
								.showError(getApplicationContext()
										.getResources().getString(
												R.string.invalidamount));

					} else {
						multiUseMessenger
								.showError(getApplicationContext()
										.getResources().getString(
												R.string.invalidamount));
					}

				} else if (!(Float.parseFloat(amount) < 10)
						&& !(Float.valueOf(amount) == 0)) {

					if (!(Float.parseFloat(amount) > 10000)
							&& !(Float.valueOf(amount) == 0)) {

						if (singleUseSelected) {
							// Both card types follow the same rule. When a convenience fee is set,
							// a value under 500 opens the prompt dialog with the fee divided by
							// 100 and formatted, and any other value starts submitTask at once.
							// For example, "250" with a fee set prompts, while "750" submits.
							if (DebugLog.convenienceFee > 0) {
								if (Float.parseFloat(amount) < 500) {
									showPromptDialog("A convenience fee of Rs "
											+ DebugLog.formatAmount(""
													+ DebugLog.convenienceFee
													/ 100)
											+ " will be charged for card value less than Rs. 500");
								} else {
									new submitTask(this).execute();
								}
							} else {
								new submitTask(this).execute();
							}

						} else {
							if (DebugLog.convenienceFee > 0) {
								if (Float.parseFloat(amount) < 500) {
									showPromptDialog("A convenience fee of Rs "
											+ DebugLog.formatAmount(""
													+ DebugLog.convenienceFee
													/ 100)
											+ " will be charged for card value less than Rs. 500");
								} else {
									new submitTask(this).execute();
								}
							} else {
								new submitTask(this).execute();
							}
						}
					}

					else {
						if (singleUseSelected) {
							singleUseMessenger
									.showError(getApplicationContext()
											.getResources().getString(
													R.string.errValidMaxAmountfrRecrg));
						} else {
							multiUseMessenger
									.showError(getApplicationContext()
											.getResources().getString(
													R.string.errValidMaxAmountfrRecrg));
						}

					}

				} else if (singleUseSelected) {
					singleUseMessenger
							.showError(getApplicationContext().getResources()
									.getString(R.string.errValidMinAmount));
				} else {
					multiUseMessenger
							.showError(getApplicationContext().getResources()
									.getString(R.string.errValidMinAmount));
				}
			}

		} else {

			// When offline, only this toast appears and no page handler is called.
			Toast.makeText(
					getApplicationContext(),
					""
							+ getApplicationContext().getResources().getString(
									R.string.nointernet), Toast.LENGTH_LONG)
					.show();

		}
	}


	
    /**Sets up the action bar, the single use / multi use card pager and the header.
     */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_newvirtualcard_vvc);
		helper = new WalletBalance();
		// Reset because the static flag keeps its value from any earlier instance.
		NewVirturalCard.singleUseSelected = false;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		// GINGERBREAD is API 9; permitAll lets this thread do network and disk work without
		// StrictMode penalties.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		setupActionBar();	
		initViews();
		// instance is published only after setupActionBar and initViews have run.
		instance = this;
		// The support action bar styled in setupActionBar is hidden here, and the header is then
		// shown through showHeader with the card title.
		getSupportActionBar().hide();
		showHeader(true, true, "My Prepaid VISA");
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
