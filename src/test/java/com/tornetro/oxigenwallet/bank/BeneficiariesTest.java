/*
 * Checks the "Added List" page of the beneficiary screen. Accounts are put on the server first
 * with `account`, and `savedList` opens the screen on its second page. `listed` waits for the
 * expected row count and lays the list out so that its rows have view holders. The tests then
 * delete a row, pick a row, or check the note shown when there are no accounts.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved bank accounts are listed on the "Added List" page; one is picked or deleted. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiariesTest {
    private static final String MDN = "919812340071";

    /** The beneficiary screen as the transfer form opens it, on its "Added List" page. */
    private static IFSCBeneficiaryActivity savedList() {
        // CURRENT_ITEM 1 opens the screen on its second page, where the saved accounts are listed.
        Intent intent = new Intent(app(), IFSCBeneficiaryActivity.class).putExtra("from_screen", "0").putExtra("CURRENT_ITEM", 1);
        return Robolectric.buildActivity(IFSCBeneficiaryActivity.class, intent).setup().visible().get();
    }

    private static RecyclerView listed(IFSCBeneficiaryActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.fragmentRecyclerview);
        // Waits for exactly the expected count; any other count keeps it waiting.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        // Measuring and laying out the list makes it bind holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void savedAccountsAreListedAndOneIsDeleted() {
        WalletServer server = StandIn.server();
        signIn(MDN, 0);
        account(MDN, "B1", "Ravi Kumar", "123456789012", "SBIN0001234");
        account(MDN, "B2", "Meena Das", "987654321098", "HDFC0000123");
        IFSCBeneficiaryActivity screen = savedList();
        RecyclerView list = listed(screen, 2);
        // Position 1 is the second account added, so rows keep the order in which the server holds
        // them.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Meena Das", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // This list prints "Ac No.:" with no space, unlike the "Ac no.: " of the other bank
        // screens.
        assertEquals("Ac No.:987654321098", ((TextView) row.findViewById(R.id.tv_mdn)).getText().toString());

        row.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's btn_cancel is the button that goes on to delete here; the toast then
        // confirms the deletion.
        confirm.findViewById(R.id.btn_cancel).performClick();
        StandIn.idleUntil(() -> "Beneficiary deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The deletion reaches both the list and the server, leaving only B1.
        assertEquals(1, BankRoutes.of(server.state).of(MDN).size());
        assertEquals("B1", BankRoutes.of(server.state).of(MDN).get(0).id);
    }

    @Test
    public void aTappedAccountGoesBackToTheTransferForm() {
        signIn(MDN, 0);
        account(MDN, "B3", "Ravi Kumar", "123456789012", "SBIN0001234");
        IFSCBeneficiaryActivity screen = savedList();
        listed(screen, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping a row finishes the screen with RESULT_OK and the tapped beneficiary as a
        // parcelable.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VasGetBeneficiariesResponseModel.BeneficiaryDataModel picked =
                shadowOf(screen).getResultIntent().getParcelableExtra("SELECTED_BENEFICIARY");
        assertEquals("B3", picked.getBeneficiary_id());
        assertEquals("SBIN0001234", picked.getIfsc_code());
    }

    @Test
    public void withNoSavedAccountTheEmptyNoteShows() {
        signIn(MDN, 0);
        IFSCBeneficiaryActivity screen = savedList();
        View none = screen.findViewById(R.id.no_beneficiary);
        // With no accounts the list stays empty and the note becomes visible only once loading
        // ends, hence the wait.
        StandIn.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}
