/*
 * Shows the read-only receipt after a wallet transfer to a bank account. onCreate reads the
 * beneficiary, the amounts, the transaction id and the IFSC flag from the intent. It writes them
 * into disabled fields, then fills one inflated view stub: the stub's own layout when the
 * beneficiary has an account number, and the MMID layout otherwise. When the activity is
 * destroyed, trackSendCompleted reports the transfer using the same fields.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel;

import java.util.HashMap;
import java.util.Map;

public class SendMoneytoBankReceiptActivity extends BaseActivity {

	/**
	 * Parcelled from the "BenificiaryDeatils" extra and null when that extra is absent.
	 */
	private BeneficiaryDataModel beneficiary;
	UserSession userSession;
	ProgressBar progressBar;
	private boolean isIfscTransfer;
	/**
	 * All three amounts default to 0f when their extras are missing.
	 */
	private float totalAmount;
	private float surchargeAmount;
	private float transferAmount;
	private String transactionId;
	
	private void disableEditing(EditText edit) {
		edit.setFocusable(false);
		edit.setClickable(false);
	}
	/**
	 * True only when a beneficiary exists and has a non-empty account number; this choice decides
	 * which layout the view stub inflates.
	 */
	private boolean hasAccountDetails() {
		if(beneficiary != null
				&& !TextUtils.isEmpty(beneficiary.getAccount_no())) {
			return true;
		}
		return false;
	}

	
	/**
	 * The channel comes from the IFSC flag, not from the inflated layout. The event value is the
	 * integer part of totalAmount, so 1010.5 gives 1010. Any exception, such as a null
	 * beneficiary, is swallowed and no event is sent.
	 */
	public void trackSendCompleted() {
		try {
			Map<String, String> trackEvent = new HashMap<String, String>();
			trackEvent.put("Screen Name", "Send Completed");
			trackEvent.put("Amount", totalAmount + "");
			trackEvent.put("Add to Favorite", "NO");
			if (isIfscTransfer) {
				trackEvent.put("Channel", "IFSC");
			} else {
				trackEvent.put("Channel", "MMID");
			}
			
			if (TextUtils.isEmpty(beneficiary.getBank_name())) {
				trackEvent.put("Bank", "");
			} else {
				trackEvent.put("Bank", beneficiary.getBank_name());
			}
			
			trackEvent.put("Surcharge Amount", surchargeAmount + "");
			AnalyticsTracker.trackEvent("Send Completed", trackEvent,
					Long.parseLong("" + Double.valueOf(totalAmount).intValue()));
			

		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Dashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_review_activity);
		initToolbar(false, false, getResources().getString(R.string.transaction_details));
		
		AnalyticsTracker.getInstance(this).trackScreen(
				"sv_send_money_bank_success");
		
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

		Intent intent = getIntent();
		if (intent != null) {
			try {
				// A failure while reading any extra is swallowed, and the remaining fields keep
				// their defaults.
				beneficiary = intent.getParcelableExtra("BenificiaryDeatils");
				
				totalAmount = intent.getFloatExtra("Amounttotal", 0f);
				surchargeAmount = intent.getFloatExtra("surchargeAmount", 0f);
				transferAmount = intent.getFloatExtra("transferAmount", 0f);
				transactionId = intent.getStringExtra("transactionID");
				isIfscTransfer = intent.getBooleanExtra("ifscVisible", false);
				
				
			} catch (Exception e) {
			}

		}


		// Storing the user details
		try {
			userSession = new UserSession(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The same button is relabelled and later given SendButtonClickListener, so on this screen
		// it acts as the finish action.
		Button finishButton = (Button)findViewById(R.id.sendMoneyButton);
		finishButton.setText(R.string.sm_receipt_Great);

		// The amount row shows transferAmount plus surchargeAmount, for example 1000 + 10.5 =
		// "1010.5", while the ruppeTotal row shows only transferAmount.
		findViewById(R.id.success).setVisibility(View.VISIBLE);
		((EditText)findViewById(R.id.edtState)).setText((transferAmount + surchargeAmount) + "");
		((EditText)findViewById(R.id.ruppeTotal)).setText(transferAmount + "");
		((EditText)findViewById(R.id.ruppeSurcharge)).setText(surchargeAmount + "");
		disableEditing((EditText)findViewById(R.id.edtState));
		disableEditing((EditText)findViewById(R.id.ruppeTotal));
		disableEditing((EditText)findViewById(R.id.ruppeSurcharge));
		
		// The transaction id row is shown and filled only when an id was passed.
		if (!TextUtils.isEmpty(transactionId)) {
			findViewById(R.id.transactionIDLayout).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.transactionIDEdit)).setText(transactionId);
			disableEditing((EditText)findViewById(R.id.transactionIDEdit));
		}
		
		if (hasAccountDetails()) {
			// Inflates with the layout set on the stub itself; the else branch must call
			// setLayoutResource before inflate for the MMID layout to be used.
			ViewStub stub = ((ViewStub)findViewById(R.id.viewStubIfsc_MMID));
			View v = stub.inflate();
			
			v.findViewById(R.id.savebadetails).setVisibility(View.GONE);

			((ImageView)v.findViewById(R.id.accountHolderIcon)).setImageResource(R.drawable.user_active);
			((ImageView)v.findViewById(R.id.selcetbankIcon)).setImageResource(R.drawable.bank_icon_active);
			((ImageView)v.findViewById(R.id.ifscIcon)).setImageResource(R.drawable.ifsc_active);
			((ImageView)v.findViewById(R.id.bankAccountNumberIcon)).setImageResource(R.drawable.account_icon_active);
			((ImageView)v.findViewById(R.id.nameRefrenceIcon)).setImageResource(R.drawable.user_active);
			
			v.findViewById(R.id.selectBankArrow).setVisibility(View.GONE);
			
			EditText ahn = (EditText)v.findViewById(R.id.accountHolder);
			AutoCompleteTextView bn = (AutoCompleteTextView)v.findViewById(R.id.selcetBankAtcmplt);
			EditText ifsc = (EditText)v.findViewById(R.id.ifscEdit);
			EditText actnum = (EditText)v.findViewById(R.id.bankAccountNumberEdit);
			
			// An account-based beneficiary may still be a non-IFSC transfer, in which case the
			// IFSC row is hidden.
			if (!isIfscTransfer) {
				findViewById(R.id.ifscCodeLayout).setVisibility(View.GONE);
			} else {
				ifsc.setText(beneficiary.getIfsc_code());
				ifsc.setSingleLine(false);
				disableEditing(ifsc);
			}
			
			// Each beneficiary value is written and locked only when present, so empty values
			// leave their fields blank and untouched.
			if (!TextUtils.isEmpty(beneficiary.getAccount_no())) {
				actnum.setText(beneficiary.getAccount_no());
				actnum.setSingleLine(false);
				disableEditing(actnum);
			}
			
			if (!TextUtils.isEmpty(beneficiary.getBeneficiary_name())) {
				ahn.setText(beneficiary.getBeneficiary_name());
				ahn.setSingleLine(false);
				disableEditing(ahn);
			}
			
			if (!TextUtils.isEmpty(beneficiary.getBank_name())) {
				bn.setText(beneficiary.getBank_name());
				bn.setSingleLine(false);
				disableEditing(bn);
			}
			
			// Without a nickname the reference row is hidden; otherwise it shows the nickname,
			// read-only, across several lines.
			if (TextUtils.isEmpty(beneficiary.getNick_name())) {
				v.findViewById(R.id.nameRefernceLayout).setVisibility(View.GONE);
			} else {
				((ImageView)v.findViewById(R.id.nameRefrenceIcon)).setImageResource(R.drawable.user_active);
				EditText nbep = (EditText)v.findViewById(R.id.nameReferenceEdit);
				nbep.setSingleLine(false);
				nbep.setText(beneficiary.getNick_name());
				disableEditing(nbep);
			}
			
		} else {
			ViewStub stub = ((ViewStub)findViewById(R.id.viewStubIfsc_MMID));
			stub.setLayoutResource(R.layout.sm_to_bank_mmid);
			View v = stub.inflate();
			
			v.findViewById(R.id.savebadetails).setVisibility(View.GONE);
			
			((ImageView)v.findViewById(R.id.accountHolderIcon)).setImageResource(R.drawable.user_active);
			((ImageView)v.findViewById(R.id.selectMDNIcon)).setImageResource(R.drawable.mobile_active);
			((ImageView)v.findViewById(R.id.userMMIDIcon)).setImageResource(R.drawable.bank_icon_active);
			
			EditText ahn = (EditText)v.findViewById(R.id.accountHolder);
			AutoCompleteTextView bn = (AutoCompleteTextView)v.findViewById(R.id.selectMDNAtcmplt);
			EditText mmid = (EditText)v.findViewById(R.id.userMMIDEdit);

			// The contact-list icon next to the mobile field is hidden because the mobile number
			// cannot be changed on a receipt.
			v.findViewById(R.id.sselectMDNListIcon).setVisibility(View.GONE);
			
			if (!TextUtils.isEmpty(beneficiary.getMmid())) {
				mmid.setText(beneficiary.getMmid());
				mmid.setSingleLine(false);
				disableEditing(mmid);
			}
			
			if (!TextUtils.isEmpty(beneficiary.getBeneficiary_name())) {
				ahn.setText(beneficiary.getBeneficiary_name());
				ahn.setSingleLine(false);
				disableEditing(ahn);
			}
			
			if (!TextUtils.isEmpty(beneficiary.getMobile())) {
				bn.setText(beneficiary.getMobile());
				bn.setSingleLine(false);
				disableEditing(bn);
			}
			
			if (TextUtils.isEmpty(beneficiary.getNick_name())) {
				v.findViewById(R.id.nameRefernceLayout).setVisibility(View.GONE);
			} else {
				((ImageView)v.findViewById(R.id.nameRefrenceIcon)).setImageResource(R.drawable.user_active);
				EditText nbep = (EditText)v.findViewById(R.id.nameReferenceEdit);
				nbep.setText(beneficiary.getNick_name());
				nbep.setSingleLine(false);
				disableEditing(nbep);
			}

		}

		// Listener attached after the button is relabelled.
		findViewById(R.id.sendMoneyButton).setOnClickListener(new SendButtonClickListener(this));
	}



	/**
	 * The bank send-completed event is sent when this receipt is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		trackSendCompleted();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen("Send Money Bank Receipt");
	}

	


}
