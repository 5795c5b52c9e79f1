/*
 * Shows a read-only receipt for a finished merchant payment, filled from Intent extras, with one
 * button that returns to Dashboard. onCreate finds the three text fields and locks them through
 * makeNonInteractive before filling them. onClick handles the OK button.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;

public class MerchantPaymentReceiptActivity extends BaseActivity implements
		View.OnClickListener {

	Button okButton;

	EditText recipientField, amountField, transactionField;

	String recipientName;
	String recipientNumber;
	String transactionId;
	String amount;

	/**
	 * Turning off focus and clicks keeps the keyboard closed and stops the user from editing
	 * values that came from the Intent, while code can still set the text.
	 */
	private void makeNonInteractive(EditText editText) {
		editText.setFocusable(false);
		editText.setClickable(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.okRechargeButton:
			Intent intent = new Intent(MerchantPaymentReceiptActivity.this,	Dashboard.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing Dashboard in the task has the screens
			// above it closed, so Back from the dashboard does not lead back into the payment
			// flow; finish() then removes this receipt as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_payment_receipt);
		setupHeader(false, false, getResources().getString(R.string.transDeatiltitle));
		amountField = (EditText) findViewById(R.id.edtState);
		transactionField = (EditText) findViewById(R.id.txnState);
		recipientField = (AutoCompleteTextView) findViewById(R.id.selcetFriendAtcmplt);
		okButton = (Button) findViewById(R.id.okRechargeButton);
		okButton.setOnClickListener(this);
		makeNonInteractive(amountField);
		makeNonInteractive(transactionField);
		makeNonInteractive(recipientField);
		recipientName = getIntent().getStringExtra("recipientName");
		recipientNumber = getIntent().getStringExtra("recipientNumber");
		// The name wins over the number: a null or "" recipientName shows recipientNumber instead.
		if (!TextUtils.isEmpty(recipientName)){
			recipientField.setText(recipientName); 
		} else {
			recipientField.setText(recipientNumber); 
			
		}
		
		
		transactionId = getIntent().getStringExtra("transaction_id");
		amount = getIntent().getStringExtra("amount");
		amountField.setText(amount);
		transactionField.setText(transactionId);
	}

}
