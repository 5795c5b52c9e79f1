/*
 * Drives the older send-to-bank activities under Robolectric. Each test signs a number in through
 * BankTests and clicks from screen to screen. A click that needs the server's reply is followed by
 * StandIn.idleUntil on the next started activity. The captured Intent is passed to the next
 * activity built, so the extras one screen puts are exactly the ones the next one reads. Balances
 * on State.User are in hundredths: a transfer of 1000 takes 100000, and 50 takes 5000.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.sendmoneytobank.ConfirmPin;
import com.tornetro.oxigenwallet.sendmoneytobank.EnterPasswordSendMoneyToBank;
import com.tornetro.oxigenwallet.sendmoneytobank.NewBankAcc;
import com.tornetro.oxigenwallet.sendmoneytobank.SendMoneyToBank;
import com.tornetro.oxigenwallet.sendmoneytobank.SendMoneyToBankFinal;
import com.tornetro.oxigenwallet.sendmoneytobank.SendMoneyToMMID;
import com.tornetro.oxigenwallet.sendmoneytobank.SendMoneyToMMIDReview;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The older send-to-bank screens: the amount tab fetches the banks for a new account; the password step moves the money. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private static final String MDN = "919812340077";

    @Test
    public void anAmountForANewAccountBringsTheBanks() {
        // The second argument is the user's starting balance in hundredths. The tab compares the
        // amount with the balance set on the application on the next line, and 5000.00 lets 1000
        // through.
        signIn(MDN, 500000);
        ((ApplicationClass) app()).setWalletBalance("5000.00");
        SendMoneyToBank tab = Robolectric.buildActivity(SendMoneyToBank.class).setup().get();
        ((TextView) tab.findViewById(R.id.amount_loadmoney)).setText("1000");
        tab.findViewById(R.id.ok_button_load_money).performClick();
        // The click fetches the bank list from the server before it starts NewBankAcc, so the test
        // waits for a started activity instead of reading the intent at once.
        StandIn.idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewBankAcc.class.getName(), next.getComponent().getClassName());
        assertEquals("1000", next.getStringExtra("amount"));
        assertTrue(next.getStringArrayListExtra("banksName").contains("State Bank of India"));
        // Bank names and IFSC codes travel as two parallel lists, so a bank's code sits at the
        // same index as its name. That index is how this line finds the code for a name.
        assertEquals("SBIN0000000", next.getStringArrayListExtra("banksIfsc").get(next.getStringArrayListExtra("banksName").indexOf("State Bank of India")));

        // a bank picked from the name field's suggestions gives the account its bank's code
        NewBankAcc form = Robolectric.buildActivity(NewBankAcc.class, next).setup().get();
        AutoCompleteTextView bank = form.findViewById(R.id.banknameAutoComplete);
        bank.setText(next.getStringArrayListExtra("banksName").get(1));
        // Calls the listener directly, as a tap on the suggestion at position 1 would, passing
        // null for the parent and the view. The form then takes the IFSC at index 1 of banksIfsc.
        bank.getOnItemClickListener().onItemClick(null, null, 1, 1);
        ((TextView) form.findViewById(R.id.beneficiaryName)).setText("Ravi Kumar");
        ((TextView) form.findViewById(R.id.bank_acc_no)).setText("123456789012");
        form.findViewById(R.id.ok_button_new_acc).performClick();
        // OK stores the account in the private newBankAccDetails preferences, and the stored
        // ifsc_code must be index 1 of the list passed in.
        assertEquals(next.getStringArrayListExtra("banksIfsc").get(1),
                app().getSharedPreferences("newBankAccDetails", Context.MODE_PRIVATE).getString("ifsc_code", null));
    }

    @Test
    public void aNewAccountsOkTakesATapOnceTheFormIsFilled() {
        signIn(MDN, 500000);
        // The intent is built by hand with a two-bank list, so this test does not depend on the
        // server's bank list. Position 1 is the second entry.
        Intent intent = new Intent(app(), NewBankAcc.class).putExtra("amount", "90")
                .putStringArrayListExtra("banksName", new ArrayList<>(List.of("State Bank of India", "Citibank")))
                .putStringArrayListExtra("banksIfsc", new ArrayList<>(List.of("SBIN0000000", "CITI0100000")));
        NewBankAcc form = Robolectric.buildActivity(NewBankAcc.class, intent).setup().get();
        AutoCompleteTextView bank = form.findViewById(R.id.banknameAutoComplete);
        bank.setText("Citibank");
        bank.getOnItemClickListener().onItemClick(null, null, 1, 1);
        ((TextView) form.findViewById(R.id.beneficiaryName)).setText("Farhan");
        ((TextView) form.findViewById(R.id.bank_acc_no)).setText("1234");
        // With every other field filled, a four-digit account number keeps OK disabled and shows
        // errValidBankAcntNum. The twelve-digit number typed next enables OK.
        assertFalse(form.findViewById(R.id.ok_button_new_acc).isEnabled());
        assertEquals(form.getString(R.string.errValidBankAcntNum), StandIn.text(form, R.id.showErrorMessage));
        ((TextView) form.findViewById(R.id.bank_acc_no)).setText("917020044556");
        assertTrue(form.findViewById(R.id.ok_button_new_acc).isEnabled());
        form.findViewById(R.id.ok_button_new_acc).performClick();
        // Once the form is valid, OK starts ConfirmPin within the click, so the intent is read
        // without idling.
        assertEquals(ConfirmPin.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBankNameTypedInFullGivesTheAccountThatBanksCode() {
        signIn(MDN, 500000);
        Intent intent = new Intent(app(), NewBankAcc.class).putExtra("amount", "90")
                .putStringArrayListExtra("banksName", new ArrayList<>(List.of("State Bank of India", "Citibank")))
                .putStringArrayListExtra("banksIfsc", new ArrayList<>(List.of("SBIN0000000", "CITI0100000")));
        NewBankAcc form = Robolectric.buildActivity(NewBankAcc.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.banknameAutoComplete)).setText("Citibank");
        ((TextView) form.findViewById(R.id.beneficiaryName)).setText("Farhan");
        ((TextView) form.findViewById(R.id.bank_acc_no)).setText("917020044556");
        // No suggestion is picked here. The name typed in full must match an entry of banksName
        // for the form to take the code at the same index: index 1 gives CITI0100000.
        form.findViewById(R.id.ok_button_new_acc).performClick();
        // Mode 0 is Context.MODE_PRIVATE, so this reads the same preferences file as the first
        // test.
        assertEquals("CITI0100000", app().getSharedPreferences("newBankAccDetails", 0).getString("ifsc_code", null));
    }

    @Test
    public void theIfscTabRefusesAnAmountOverTheWalletBalance() {
        // Signs in through Configured instead of signIn because nothing here reaches the server.
        // The 50.00 set on the application alone refuses the 90.
        Configured.signedIn(app(), MDN);
        ((ApplicationClass) app()).setWalletBalance("50.00");
        SendMoneyToBank tab = Robolectric.buildActivity(SendMoneyToBank.class).setup().get();
        ((TextView) tab.findViewById(R.id.amount_loadmoney)).setText("90");
        tab.findViewById(R.id.ok_button_load_money).performClick();
        // The refusal is an alert whose android.R.id.message holds Insufficient_Balance, and no
        // next activity is started.
        assertEquals(tab.getString(R.string.Insufficient_Balance),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void thePasswordStepMovesTheMoneyAndTheReceiptShows() {
        State.User user = signIn(MDN, 500000);
        // These extras are what the earlier steps put. flagForMMID is the string "false" for an
        // account transfer, and isSaveDetailsChecked makes the step save the account as well as
        // send the money.
        Intent intent = new Intent(app(), EnterPasswordSendMoneyToBank.class).putExtra("flagForMMID", "false")
                .putExtra("Amount", "1000").putExtra("banksName", "State Bank of India").putExtra("AccountNo", "123456789012")
                .putExtra("BName", "Ravi Kumar").putExtra("IFSC", "SBIN0001234").putExtra("nameForSave", "Ravi").putExtra("isSaveDetailsChecked", true);
        EnterPasswordSendMoneyToBank step = Robolectric.buildActivity(EnterPasswordSendMoneyToBank.class, intent).setup().get();
        ((TextView) step.findViewById(R.id.password)).setText(StandIn.PASSWORD);
        step.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(step).getNextStartedActivity();
        assertEquals(SendMoneyToBankFinal.class.getName(), receipt.getComponent().getClassName());
        // 1000 is 100000 hundredths and the fee is 590, so 500000 - 100000 - 590 = 399410 is left.
        assertEquals(500000 - 100000 - 590, user.balance);
        // the account was saved too, with no error shown
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The receipt is built from the very intent the step started, so it shows the id the step
        // put in transID.
        SendMoneyToBankFinal done = Robolectric.buildActivity(SendMoneyToBankFinal.class, receipt).setup().get();
        assertEquals(receipt.getStringExtra("transID"), ((TextView) done.findViewById(R.id.showResTransId)).getText().toString());
        assertTrue(receipt.getStringExtra("transID").startsWith("P2A"));
    }

    @Test
    public void anMmidTransferGoesToTheNumberTyped() {
        State.User user = signIn(MDN, 500000);
        // the balance as the home's reply left it; no reply has given a transferable amount
        ((ApplicationClass) app()).setWalletBalance("5000.00");
        SendMoneyToMMID tab = Robolectric.buildActivity(SendMoneyToMMID.class).setup().get();
        ((TextView) tab.findViewById(R.id.amount_mmid)).setText("50");
        ((TextView) tab.findViewById(R.id.bene_mob_no)).setText("9876512342");
        ((TextView) tab.findViewById(R.id.bene_name)).setText("Ravi Kumar");
        ((TextView) tab.findViewById(R.id.mmid)).setText("1234567");
        tab.findViewById(R.id.ok_button_MMID).performClick();
        // The review is started within the tab's click, and it shows the beneficiary number
        // exactly as it was typed.
        SendMoneyToMMIDReview review = Robolectric.buildActivity(SendMoneyToMMIDReview.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("9876512342", ((TextView) review.findViewById(R.id.mobileNumberre)).getText().toString());
        review.findViewById(R.id.okButtonMMIDReview).performClick();
        // The review's OK leads to the same password step as the account transfer, fed with the
        // review's intent.
        EnterPasswordSendMoneyToBank step = Robolectric.buildActivity(EnterPasswordSendMoneyToBank.class, shadowOf(review).getNextStartedActivity()).setup().get();
        ((TextView) step.findViewById(R.id.password)).setText(StandIn.PASSWORD);
        step.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        // 50 is 5000 hundredths and the fee is the same 590 as for 1000, so 500000 - 5000 - 590 =
        // 494410.
        assertEquals(500000 - 5000 - 590, user.balance);
        // The ten-digit number typed reaches the next intent with 91 in front: 9876512342 becomes
        // 919876512342.
        assertEquals("919876512342", shadowOf(step).getNextStartedActivity().getStringExtra("bene_mob_nostr"));
    }
}
