/*
 * Checks the pay-later dues screen, paying a due and the pay-later registration form, driving the
 * real activities under Robolectric against StandIn's server. The `order` helper puts orders
 * straight into that server's state before a screen opens. `dues` and `registration` build a
 * screen and wait until its asynchronous loading has settled. Each test signs in a different
 * number first, so one test's orders never show up in another's dues.
 */
package com.tornetro.oxigenwallet.addmoney;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.signIn;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterRegistrationActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The pay-later dues that bills paid later leave, paying them, registering for pay later. */
@RunWith(RobolectricTestRunner.class)
public class PayLaterTest {

    /** An order of the stand-in, as a paid recharge or a pay-later repayment leaves it. */
    private static void order(String id, String mdn, String type, String modes, long amount) {
        // Stamps the order with the moment it is made, in the pattern passed to StandIn.order;
        // Locale.ENGLISH keeps the digits and separators the same whatever the default locale is.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // The payment modes are set on the order that StandIn.order returns, after the order has
        // been created.
        StandIn.order(id, mdn, type, amount, now).modes = modes;
    }

    private static PayLaterMyDuesActivity dues() {
        PayLaterMyDuesActivity screen = Robolectric.buildActivity(PayLaterMyDuesActivity.class).setup().get();
        // Dues load after setup, so this waits until the screen has settled on either outcome;
        // waiting on only one of them would never be met in the other case.
        runUntil(() -> screen.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.no_dues).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void aRechargePaidLaterIsADueThatGoesOnToCheckout() {
        signIn("919876500201", 0);
        order("OW700001", "919876500201", "vas", "lending", 20000);
        PayLaterMyDuesActivity screen = dues();
        RecyclerView list = screen.findViewById(R.id.recylerview_mydues);
        // A single vas order paid by lending gives exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_pay).performClick();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout gets the order's amount unchanged, as the string "20000".
        assertEquals("20000", checkout.getStringExtra("amount"));
        // Only the presence of the lending extra is checked, not its value.
        assertTrue(checkout.hasExtra("lending"));
    }

    @Test
    public void aRepaidDueIsGoneFromTheList() {
        signIn("919876500202", 0);
        order("OW700002", "919876500202", "vas", "lending", 15000);
        // A lender order paid from the wallet for the same 15000 clears the earlier vas due, so no
        // row is left and the pay button is hidden.
        order("OW700003", "919876500202", "lender", "wallet", 15000);
        PayLaterMyDuesActivity screen = dues();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_dues).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_pay).getVisibility());
    }

    private static PayLaterRegistrationActivity registration() {
        PayLaterRegistrationActivity screen = Robolectric.buildActivity(PayLaterRegistrationActivity.class).setup().get();
        // Waits for the number field to be filled, so the form has finished loading before the
        // email is typed into it.
        runUntil(() -> ((EditText) screen.findViewById(R.id.edt_number)).getText().length() > 0);
        ((EditText) screen.findViewById(R.id.edt_email)).setText("test.user@wallet.example");
        return screen;
    }

    @Test
    public void registeringWithAPanReturnsTheUserRegistered() {
        signIn("919876500203", 0);
        PayLaterRegistrationActivity screen = registration();
        ((EditText) screen.findViewById(R.id.edtPan)).setText("ABCDE1234F");
        ((CheckBox) screen.findViewById(R.id.txv_terms_conditions)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        // A one-element array lets the lambda store the dialog it found, which the test clicks
        // after the wait.
        Dialog[] done = new Dialog[1];
        runUntil(() -> (done[0] = ShadowDialog.getLatestDialog()) != null && done[0].isShowing() && done[0].findViewById(R.id.btn_okay) != null);
        done[0].findViewById(R.id.btn_okay).performClick();
        // The result is set from the okay click's posted work, so the main looper is run to idle
        // before the result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isRegistered", false));
    }

    @Test
    public void aMalformedPanIsRefusedOnTheScreen() {
        signIn("919876500204", 0);
        PayLaterRegistrationActivity screen = registration();
        ((EditText) screen.findViewById(R.id.edtPan)).setText("ABC123");
        ((CheckBox) screen.findViewById(R.id.txv_terms_conditions)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        // The error is set synchronously by the submit click, so no wait is needed before reading
        // it.
        assertEquals(screen.getString(R.string.please_enter_valid_pan_number),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.pan_wrapper)).getError()));
    }
}
