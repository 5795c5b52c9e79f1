/*
 * Checks adding a bank account by IFSC, end to end. The form starts the bank picker, and the
 * picker's result is fed back with receiveResult. The filled form opens the review, and the
 * review's add call saves the account on StandIn's server. The success screen is then built from
 * the intent the review started. The other tests show the form's own checks stopping Proceed, and
 * that a typed IFSC survives when no bank has been picked.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.BeneficiaryAddedSuccessfully;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivityAddedBeneficiary;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.SendMoneySelectBanksNew;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bank account is added by IFSC: the bank from the picker, the account and IFSC checks, the review, the server. */
@RunWith(RobolectricTestRunner.class)
public class AddBeneficiaryTest {
    /**
     * All three tests use this number; BankTests.signIn removes its saved beneficiaries each time,
     * so every test starts with none.
     */
    private static final String MDN = "919812340072";

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The bank picker lists the banks of the stand-in and hands the tapped one back. */
    private static Intent pickBank(String name) {
        // The picker is made visible so that its views are attached and can be measured and laid
        // out below.
        SendMoneySelectBanksNew picker = Robolectric.buildActivity(SendMoneySelectBanksNew.class).setup().visible().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The bank list arrives from the server after setup, so this waits for at least one row.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // the screen's own layout gives the list its room
        android.view.View screen = picker.getWindow().getDecorView();
        // An exactly measured 480 by 4000 window is tall enough for the RecyclerView to bind a
        // holder for every row; rows without a holder return null and are skipped by the loop.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.name_operator)).getText().toString())) {
                row.itemView.findViewById(R.id.rlt_operator).performClick();
                break;
            }
        }
        // If no row's name matched, nothing was clicked, the result is not OK and the test fails
        // here.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void anAccountOfAPickedBankIsAdded() {
        WalletServer server = StandIn.server();
        signIn(MDN, 0);
        Intent intent = new Intent(app(), IFSCBeneficiaryActivity.class).putExtra("from_screen", "0");
        IFSCBeneficiaryActivity form = Robolectric.buildActivity(IFSCBeneficiaryActivity.class, intent).setup().visible().get();
        form.findViewById(R.id.edt_select_bank).performClick();
        // Clicking the bank field starts the picker activity, which is captured here so its result
        // can be returned to the form.
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        assertEquals(SendMoneySelectBanksNew.class.getName(), toPicker.getComponent().getClassName());

        Intent picked = pickBank("State Bank of India");
        // The picked bank's ifsc_code is only the four-letter prefix, not a full code.
        assertEquals("SBIN", ((GetBanksResponseModel.BankData) picked.getParcelableExtra("selected_bank")).getIfsc_code());
        // receiveResult delivers the picker's result to the form as if the picker had finished,
        // which fills in the bank name and the IFSC prefix.
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, picked);
        assertEquals("State Bank of India", ((TextView) form.findViewById(R.id.edt_select_bank)).getText().toString());
        assertEquals("SBIN", ((TextView) form.findViewById(R.id.edtt_ifsc)).getText().toString());

        type(form, R.id.edt_beneficiary, "Ravi Kumar");
        type(form, R.id.edt_account_number, "123456789012");
        type(form, R.id.edt_re_eaccount_number, "123456789012");
        type(form, R.id.edtt_ifsc, "SBIN0001234");
        // With matching account numbers and a valid IFSC, Proceed starts the review screen
        // directly.
        form.findViewById(R.id.proceed).performClick();

        Intent review = shadowOf(form).getNextStartedActivity();
        assertEquals(ReviewActivityAddedBeneficiary.class.getName(), review.getComponent().getClassName());
        // The review is told it came from "IFSC", although the form was opened with from_screen
        // "0".
        assertEquals("IFSC", review.getStringExtra("from_screen"));
        assertEquals("State Bank of India", review.getStringExtra("bank_data"));
        assertEquals("SBIN0001234", review.getStringExtra("ifsc_code"));
        assertEquals("123456789012", review.getStringExtra("account_number"));

        // The review screen is built from the intent the form started, so it sees exactly the
        // extras checked above.
        ReviewActivityAddedBeneficiary confirm = Robolectric.buildActivity(ReviewActivityAddedBeneficiary.class, review).setup().get();
        confirm.findViewById(R.id.tv_add_now).performClick();
        // Adding the account goes through the server, so this waits until the next screen has been
        // started.
        StandIn.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent added = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BeneficiaryAddedSuccessfully.class.getName(), added.getComponent().getClassName());
        // get(0) is the account just added, because signIn removed every earlier beneficiary of
        // this number.
        BankRoutes.Beneficiary saved = BankRoutes.of(server.state).of(MDN).get(0);
        // The success screen receives the id that the server gave the new beneficiary.
        assertEquals(saved.id, added.getStringExtra("BENEFICIARY_ID"));
        assertEquals("SBIN0001234", saved.ifsc);
        assertEquals("123456789012", saved.accountNo);

        BeneficiaryAddedSuccessfully done = Robolectric.buildActivity(BeneficiaryAddedSuccessfully.class, added).setup().get();
        assertEquals("Ravi Kumar", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
        // The account number is shown with the "Ac no.: " prefix.
        assertEquals("Ac no.: 123456789012", ((TextView) done.findViewById(R.id.tv_accnum)).getText().toString());
    }

    @Test
    public void theAccountAndIfscChecksStopTheForm() {
        signIn(MDN, 0);
        Intent intent = new Intent(app(), IFSCBeneficiaryActivity.class).putExtra("from_screen", "0");
        IFSCBeneficiaryActivity form = Robolectric.buildActivity(IFSCBeneficiaryActivity.class, intent).setup().visible().get();
        type(form, R.id.edt_select_bank, "State Bank of India");
        type(form, R.id.edt_beneficiary, "Ravi Kumar");
        type(form, R.id.edt_account_number, "123456789012");
        // The re-entered number differs from the first only in its last three digits.
        type(form, R.id.edt_re_eaccount_number, "123456789000");
        form.findViewById(R.id.proceed).performClick();
        TextInputLayout confirm = form.findViewById(R.id.re_enter_account_number_wrapper);
        // The mismatch error is set synchronously on the re-entry field's wrapper.
        assertEquals(form.getString(R.string.account_number_doesnot_match), String.valueOf(confirm.getError()));

        type(form, R.id.edt_re_eaccount_number, "123456789012");
        // Differs from the valid code used above only in its fifth character, '1' instead of '0'.
        type(form, R.id.edtt_ifsc, "SBIN1001234");
        form.findViewById(R.id.proceed).performClick();
        TextInputLayout ifsc = form.findViewById(R.id.ifsc_code_wrapper);
        assertEquals(form.getString(R.string.ifsc_code_invalid_), String.valueOf(ifsc.getError()));
        // Neither failed check started the review.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void anIfscTypedBeforeABankIsPickedIsKept() {
        signIn(MDN, 0);
        Intent intent = new Intent(app(), IFSCBeneficiaryActivity.class).putExtra("from_screen", "0");
        IFSCBeneficiaryActivity form = Robolectric.buildActivity(IFSCBeneficiaryActivity.class, intent).setup().visible().get();
        // A single letter typed before any bank is picked stays in the field unchanged.
        type(form, R.id.edtt_ifsc, "S");
        assertEquals("S", ((TextView) form.findViewById(R.id.edtt_ifsc)).getText().toString());
    }
}
