/*
 * On Continue, checks the amount and then the number taken from the amount fragment, and shows the
 * first problem on the error line. Only when both checks pass does it open the ask screen with
 * them.
 */
package com.tornetro.oxigenwallet.airtime;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.sendmoneynew.amount.AmountFragment;

/** Continue: the amount and the number to ask go on to the ask screen with its message and media. */
class ContinueClickListener implements View.OnClickListener {
    private final AskMoneyAmount activity;

    ContinueClickListener(AskMoneyAmount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView error = (TextView) activity.findViewById(R.id.errorAmount);
        String amount = activity.amountInput.getText().toString().trim();
        // The fragment must already sit in R.id.frame. Only an empty string from getMobile counts
        // as a missing number.
        String number = ((AmountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame)).getMobile();
        // The amount must be all digits and above zero. "0", "12.5" and empty input show the
        // amount error; "50" goes on to the number check.
        if (!amount.matches("\\d+") || Integer.parseInt(amount) == 0) {
            error.setText(R.string.page_enter_amount);
        } else if (number.isEmpty()) {
            error.setText(R.string.page_enter_mobile);
        } else {
            // Started by name: the ask screen is part of the older ask and gift screens.
            Intent intent = new Intent();
            intent.setClassName(activity, "com.tornetro.oxigenwallet.airtime.AskUploadMetaData");
            // The same number serves as both the socailID and the name extras.
            intent.putExtra("socailID", number);
            intent.putExtra("name", number);
            // the talktime asked for is for the asker's own number
            intent.putExtra("inputArray", new String[]{amount, new UserSession(activity).getMdn(), "", ""});
            activity.startActivity(intent);
        }
    }
}
