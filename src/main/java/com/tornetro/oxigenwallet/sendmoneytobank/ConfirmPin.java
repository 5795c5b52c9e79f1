/*
 * Shows no screen of its own: onCreate copies seven values from the newBankAccDetails preferences
 * into a SendMoneyToBankReview intent, starts it and finishes at once, so back from the review
 * skips this step.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The step between the account forms (NewBankAcc, SendMoneyToAddAcc) and the review: it takes the
 * details they stored under "newBankAccDetails" and opens the review with them; a new account
 * (newBank "1") is saved with the transfer.
 */
public class ConfirmPin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences details = getSharedPreferences("newBankAccDetails", MODE_PRIVATE);
        Intent review = new Intent(this, SendMoneyToBankReview.class);
        // Each missing key becomes "", so the review always receives a string, never null.
        review.putExtra("Amount", details.getString("amount", ""));
        review.putExtra("Bank", details.getString("bank_name", ""));
        review.putExtra("AccountNo", details.getString("account_no", ""));
        review.putExtra("BName", details.getString("beneficiary_name", ""));
        review.putExtra("IFSC", details.getString("ifsc_code", ""));
        review.putExtra("nameForSave", details.getString("nick_name", ""));
        // Only the exact string "1" sets the save flag; a missing key or any other value passes
        // false.
        review.putExtra("isSaveDetailsChecked", "1".equals(details.getString("newBank", "")));
        startActivity(review);
        finish();
    }
}
