/*
 * Lets the user enter an amount and a 4-digit PIN for a new virtual card, then decides whether the
 * card balance alone, or the card plus wallet balance, covers it. A valid tap runs the Load task,
 * which fetches the card balance from the VCC API. handleMessage copies CurrentBalance and
 * AvailableBalance into fields, and onPostExecute stores them in VVCMainClass and broadcasts
 * UPDATE_WALLET_BALANCE. The BALANCE_UPDATED receiver, registered only between onStart and onStop,
 * then saves the wallet balance and calls handleBalance, which opens the review screen or the
 * load-money flow.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.Hashtable;
import java.util.Set;

public class NewVVCCardActivity extends BaseActivity {

    EditText cardValue, cardpin;
    TextView okButton;

    /**
     * Outcome codes of the float validate overload, compared against in handleBalance.
     */
    private int SUFFICENT_OW_BALANCE = 1 ,SUFFICENT_SUM_BALANCE = 2, IN_SUFFICENT_BALANCE = 3 , INPUT_ERROR = 4 ;

    /**
     * Written by Load on its background thread and read by handleMessage on the main thread after
     * the task finishes.
     */
    Hashtable < String , String > NETONE_BALANCE_DATA = null;
	 
	/**
	 * Set by handleMessage from the enquiry result and copied into VVCMainClass by onPostExecute;
	 * after a failed enquiry they keep their previous values, null at first.
	 */
	String RBL_TOTAL_BALANCE = null ;
	String RBL_UNUSSED_BALANACE = null ;
	TextInputLayout cardValueWrapper, cardPinWrapper ;
	
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vvc_create_new_card);
		// Any exception while wiring views is only printed, leaving the inflated layout without
		// the listeners set after the failure point.
		try{
			initViews() ;
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}



	private void initViews(){

		cardValue = (EditText) findViewById(R.id.edt_card_value) ;
		cardpin = (EditText) findViewById(R.id.edt_card_pin) ;
		okButton = (TextView) findViewById(R.id.manage_cards) ;
		cardValueWrapper = (TextInputLayout) findViewById(R.id.card_value_wrapper);
		cardPinWrapper = (TextInputLayout) findViewById(R.id.card_pin_wrapper);
		TextView tnc_text = (TextView) findViewById(R.id.terms) ;
		tnc_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tncIntent = new Intent(NewVVCCardActivity.this,WebViewActivity.class) ;
				tncIntent.putExtra("web_header",getString(R.string.terms_and_conditions)) ;
				tncIntent.putExtra("web_url",UrlManager.getInstance(NewVVCCardActivity.this).getVvc_tnc()) ;
				startActivity(tncIntent);
			}
		});
		setTextWatcher(cardpin,cardPinWrapper);
		setTextWatcher(cardValue,cardValueWrapper);
		
		okButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Only input that passes validate starts the balance enquiry; no request is made
				// otherwise.
				if (validate(cardpin.getText().toString().trim(),cardValue.getText().toString()) ){
					String amount = cardValue.getText().toString();
					getBalanceEnq(amount);



				}
			}
		});

		LinearLayout info_layout = (LinearLayout) findViewById(R.id.info_icon_ll);
		info_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBalanceDialog();
			}
		});

		RelativeLayout rupee_layout = (RelativeLayout) findViewById(R.id.rl_rupee);
		rupee_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBalanceDialog();
			}
		});

		ImageButton infoData = (ImageButton) findViewById(R.id.infodata);
		infoData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBalanceDialog();
			}
		});
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		initialiseToolBar(true, getResources().getString(R.string.prepaid_visa_card));
		TextView availableRBLbal = (TextView)findViewById(R.id.history_avl_rbl);
		// Shows the combined card and wallet balance as cached in VVCMainClass when the screen
		// opens; it is not refreshed after the enquiry.
		availableRBLbal.setText(CommonFunctionsUtil.getFormatedAmount(String.valueOf(VVCMainClass.getInstance(NewVVCCardActivity.this).getRblPluseOwBalance())));


	}

	private void showBalanceDialog(){
		CommonFunctionsUtil.showVVCBalanceDialog(NewVVCCardActivity.this,0,null,0,false);
	}

	private void setTextWatcher(final EditText edt, final TextInputLayout tip){
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An error on either field is cleared as soon as it holds any text.
				if (edt.getText().toString().length() > 0) {
					tip.setError(null);
					tip.setErrorEnabled(false);
				}
				if(edt.getId() == R.id.edt_card_value){
					CommonFunctionsUtil.validateAmountField(edt);
				}
				try {
					// Reaching exactly 4 characters hides the keyboard, matching the 4-character
					// PIN rule in validate.
					if (edt.getId() == R.id.edt_card_pin && edt.getText().toString().length() == 4) {
						hideKeyboard();
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


	/**
	 * Checks run in order: empty amount, amount range, then PIN length; the first failure sets the
	 * error on its wrapper and returns false.
	 */
	private boolean validate(String pin, String amount){

		pin = pin.trim();

			if (TextUtils.isEmpty(amount)) {
				cardValueWrapper.setError("Please Enter Amount");
				cardValueWrapper.setErrorEnabled(true);
				return false;
			}

		// Limits come from MIN_TRANSACTION_LIMIT and MAX_TRANSACTION_LIMIT, defaulting to 10 and
		// 10000 when unset; a stored value that is not an integer makes parseInt throw here.
		AmountCheckerModel model = CommonFunctionsUtil.validateAmount(NewVVCCardActivity.this, amount, TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MIN_TRANSACTION_LIMIT"))
				? 10 : Integer.parseInt(OxigenPrefrences.getInstance(this).getString("MIN_TRANSACTION_LIMIT")), TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MAX_TRANSACTION_LIMIT")) ? 10000 : Integer.parseInt(OxigenPrefrences.getInstance(this).getString("MAX_TRANSACTION_LIMIT")));
		if (!model.getResult()) {
			cardValueWrapper.setError(model.getErrorMessage());
			cardValueWrapper.setErrorEnabled(true);
			return model.getResult();
		}
		if (pin.length() != 4) {
				cardPinWrapper.setError("Please Enter Valid Pin");
				cardPinWrapper.setErrorEnabled(true);
				return false;
			}
			return true;

	}

	public void getBalanceEnq(String amount){
		// Offline, a network error dialog is shown and no enquiry starts.
		if(ConnectivityUtils.isNetworkEnabled(NewVVCCardActivity.this)) {
			new Load().execute();
		}
		else
			showNetworkErrorDialog();



	}


	/**
	 * Runs after the wallet balance arrives; it reads the card total, card unused and wallet
	 * balances from VVCMainClass, parses them to floats with empty or null treated as 0, and
	 * routes by the float validate result.
	 */
	private void handleBalance(){

		String RBL_TOTAL_BALANCE = VVCMainClass.getInstance(this).getTotalRblBalance() ;
		String OW_TOTAL_BALANCE= VVCMainClass.getInstance(this).get_total_ow_balanace() ;
		String RBL_UNUSED_BALANCE = VVCMainClass.getInstance(this).getUnusedRblBalance();
		float rblBal = 0;
		float rblUnusedBal = 0;
		float owMainBal = 0;
		try{
			// a value that fails to parse leaves it and the following ones at 0
			rblBal = RBL_TOTAL_BALANCE!=null&&!RBL_TOTAL_BALANCE.equals("")?Float.parseFloat(RBL_TOTAL_BALANCE):0;
			rblUnusedBal = RBL_UNUSED_BALANCE!=null&&!RBL_UNUSED_BALANCE.equals("")?Float.parseFloat(RBL_UNUSED_BALANCE):0;
			owMainBal = OW_TOTAL_BALANCE!=null&&!OW_TOTAL_BALANCE.equals("")?Float.parseFloat(OW_TOTAL_BALANCE):0;
		}catch (Exception ex) {

		}

		// Both sufficient outcomes open the same review screen with identical extras; balances
		// travel as strings built from floats, so 300 becomes "300.0".
		if (validate(rblBal, rblUnusedBal, owMainBal) == SUFFICENT_OW_BALANCE) {
			try {
				Intent intent = new Intent(this,VVCReviewAndPayActivity.class);
				intent.putExtra("KEY_ENTERED_AMOUNT",cardValue.getText().toString()) ;
				intent.putExtra("KEY_NETONE_TOTAL",""+rblBal) ;
				intent.putExtra("KEY_NETONE_UNUSED",""+ rblUnusedBal) ;
				intent.putExtra("KEY_OW_MAINBALANCE",""+owMainBal) ;
				intent.putExtra("VVC_PIN",cardpin.getText().toString());
				startActivity(intent);
			}  catch (Exception ex){

			}

		} else if (validate(rblBal, rblUnusedBal, owMainBal) == SUFFICENT_SUM_BALANCE) {

			try {
				Intent intent = new Intent(this,VVCReviewAndPayActivity.class);
				intent.putExtra("KEY_ENTERED_AMOUNT",cardValue.getText().toString()) ;
				intent.putExtra("KEY_NETONE_TOTAL",""+rblBal) ;
				intent.putExtra("KEY_NETONE_UNUSED",""+ rblUnusedBal) ;
				intent.putExtra("KEY_OW_MAINBALANCE",""+owMainBal) ;
				intent.putExtra("VVC_PIN",cardpin.getText().toString());
				startActivity(intent);
			}  catch (Exception ex){

			}

		} else if (validate(rblBal, rblUnusedBal, owMainBal) == IN_SUFFICENT_BALANCE) {

			Intent i = new Intent(NewVVCCardActivity.this, LoadMoneyActivity.class);
			// The extra is the combined balance minus the amount, so it is negative when short:
			// wallet 400, card 300, unused 100, amount 800 gives 400 + 200 - 800 = -200.
			i.putExtra("amount",owMainBal+(rblBal-rblUnusedBal) - Float.parseFloat(cardValue.getText().toString()));
			i.putExtra("FROM_VVC",true);
			CommonFunctionsUtil.checkUserEligiblity(String.valueOf(ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.LOADMONEY)), NewVVCCardActivity.this,i,new Bundle());
		}


	}
	
	/**
	 * Only the card total is compared first, then the wallet plus the card total minus unused.
	 * Example: amount 500, card 300, unused 100, wallet 400 gives sum 600; 300 < 500 but 600 >=
	 * 500, so SUFFICENT_SUM_BALANCE. An empty amount returns INPUT_ERROR, which handleBalance does
	 * not act on.
	 */
	private int validate(Float rbl , Float rbl_unused , Float owBalance){
		

		if(cardValue.getText().toString().length()<1)
		    return INPUT_ERROR ;
		
		Float user_entered_amt = Float.parseFloat(cardValue.getText().toString()) ;
		
	
		Float sum_balance = owBalance + (rbl  -  rbl_unused) ;
			

		if(rbl >= user_entered_amt){
			return SUFFICENT_OW_BALANCE ;
		}else if(sum_balance>=user_entered_amt){
			return SUFFICENT_SUM_BALANCE ;
		}
		return IN_SUFFICENT_BALANCE ;
		
		
	}
	
	
	class Load extends AsyncTask<Void, Integer, String> {
        
		int errorCode;
		@Override
		protected void onPreExecute() {

				showProgressdialog();
		}

		protected String doInBackground(Void... params) {

			String response = null;
			
			try {
				
				// On VCCApiException the pending action is aborted and the error code kept; any
				// other exception is swallowed, leaving errorCode at 0, so the success path runs
				// with whatever the map holds.
				NETONE_BALANCE_DATA =   VVCMainClass.getInstance(NewVVCCardActivity.this).getVccApi().getBalanceEnquiry((byte)0);
				
			} catch (VCCApiException ex) {
				
				VVCMainClass.getInstance(NewVVCCardActivity.this).getVccApi().abortAction();  

				ex.printStackTrace();

				errorCode = ex.getErrorCode() ;
			} catch (Exception ex) {

			}
			
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			hideProgressDialog();

			// handleMessage must run first so the balance fields are filled before being copied
			// into VVCMainClass below.
			NewVVCCardActivity.this.handleMessage(errorCode) ;

			VVCMainClass.getInstance(NewVVCCardActivity.this).setTotalRblBalance(RBL_TOTAL_BALANCE);
					VVCMainClass.getInstance(NewVVCCardActivity.this).setUnusedRblBalance(RBL_UNUSSED_BALANACE);
							// Only a successful enquiry goes on to request the wallet balance,
							// which in turn leads to handleBalance.
							if(errorCode == 0)
							{
								fireBroadCastToGetBalance();
							}

						}

					}
			
	
	public void handleMessage(int errorCode){
		
		// On success the two balances are read by key; a null map or a missing key throws or
		// yields null inside the try, and the exception is only printed.
		if(errorCode == 0){
			try{
			
			String value [] = new String [NETONE_BALANCE_DATA.size()] ;

			
			Set <String> key =  NETONE_BALANCE_DATA.keySet() ;
			
			int ik = 0 ;
			
			for(String val : key){
				
				value [ik] = NETONE_BALANCE_DATA.get(val);

				ik++ ;
				
			}

					
			
			 RBL_TOTAL_BALANCE = NETONE_BALANCE_DATA.get("CurrentBalance");
					 
			 RBL_UNUSSED_BALANACE = NETONE_BALANCE_DATA.get("AvailableBalance");
			
				
	
			
			}catch(Exception ex){
				
				ex.printStackTrace() ;
				
				
				
				
			}
			
			
			
			}else {


			    try{


                    // Error 16 aborts the action and logs in again with the stored Uid; no dialog
                    // is shown and the enquiry is not repeated here.
                    if(errorCode==16) {



                        VVCMainClass.getInstance(this).getVccApi().abortAction();
                        VVCMainClass.getInstance(this).getVccApi().login( VVCMainClass.getInstance(this).getVvcNetOneConstants().getUid());

                    } else {
                        // Every other code shows the error dialog with the code and the
                        // customer-care text.
                        new OperatorInfoDialog(String.valueOf("Error Code A " + errorCode+getCustCareMessage()), getResources().getString(R.string.oops), NewVVCCardActivity.this, R.drawable.insufficient_funds,getResources().getString(R.string.ok_capitalize)).showDialog();
                    }
			    }catch (Exception ex){
			        ex.printStackTrace();
                }
			}
	}

	private void fireBroadCastToGetBalance(){
		try {
			// The progress dialog is shown even when the token is empty and no broadcast is sent;
			// the receiver is what hides it.
			showProgressdialog();
			String accessToken = OxigenPrefrences.getInstance(NewVVCCardActivity.this).getString("access_token");
			if (!TextUtils.isEmpty(accessToken)) {
				Intent myIntent = new Intent("UPDATE_WALLET_BALANCE");
				LoggerUtil.d("-------------", "balance for new card req");
				LocalBroadcastManager.getInstance(NewVVCCardActivity.this).sendBroadcast(myIntent);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Reacts to BALANCE_UPDATED: an empty wallet balance shows a try-again dialog, otherwise the
	 * balance is stored in VVCMainClass and handleBalance chooses the next screen.
	 */
	private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LoggerUtil.d("-----", "balance received");
			try {
				hideProgressDialog();
				String balance = null;
				if (CommonFunctionsUtil.fetchBalance(NewVVCCardActivity.this, 1) != null) {
					balance = CommonFunctionsUtil.fetchBalance(NewVVCCardActivity.this, 1);
				}
				if (TextUtils.isEmpty(balance)) {
					new OperatorInfoDialog(getResources().getString(R.string.please_try_again), getResources().getString(R.string.information), NewVVCCardActivity.this, R.drawable.insufficient_funds,getResources().getString(R.string.ok_capitalize)).showDialog();
				} else {
					VVCMainClass.getInstance(NewVVCCardActivity.this).set_Ow_balance(CommonFunctionsUtil.fetchBalance(NewVVCCardActivity.this, 1));
					handleBalance();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		LoggerUtil.d("-----", "register");
		// Registered here and removed in onStop, so balance updates arriving while the screen is
		// stopped are not handled.
		LocalBroadcastManager.getInstance(this).registerReceiver(updateBalanceReciever, new IntentFilter("BALANCE_UPDATED"));
	}

	@Override
	public void onStop() {
		super.onStop();
		LoggerUtil.d("-----", "unregister");
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBalanceReciever);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent to this activity re-requests the wallet balance, which can end in
		// handleBalance again.
		LoggerUtil.d("--------", "onNewIntent");
			fireBroadCastToGetBalance();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_to_ro_locator, menu);

		final MenuItem item = menu.findItem(R.id.bookmark_menu);
		MenuItemCompat.setActionView(item, R.layout.cash_deposit_icon_layout);
		LinearLayout view = (LinearLayout) MenuItemCompat.getActionView(item);
	

		TextView txv_title = (TextView)view.findViewById(R.id.txv_icon);
		txv_title.setText(getResources().getString(R.string.load_with_cash));
		
		// Tapping the action view opens GccActivity with flowFrom 4.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent gcc = new Intent(NewVVCCardActivity.this, GccActivity.class);
				gcc.putExtra("flowFrom", 4);
				startActivity(gcc);
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {

		// With GO_TO_DASHBAORD set, back goes to an existing DashboardActivity, clearing the
		// activities above it, instead of finishing normally.
		if (getIntent() != null && getIntent().getBooleanExtra("GO_TO_DASHBAORD",false)){
			Intent intent = new Intent(NewVVCCardActivity.this, DashboardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else {
			super.onBackPressed();
		}

	}
}
