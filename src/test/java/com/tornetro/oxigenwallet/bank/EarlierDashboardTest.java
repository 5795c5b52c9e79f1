package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.SendMoneyToBankDashboard;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The earlier bank-transfer dashboard: its IFSC tab lists the saved accounts, and one fills the form. */
@RunWith(RobolectricTestRunner.class)
public class EarlierDashboardTest {
    private static final String MDN = "919812340076";

    @Test
    public void aSavedAccountFillsTheIfscForm() {
        WalletServer server = urls();
        signIn(MDN, 100000);
        account(server, MDN, "B31", "Ravi Kumar", "123456789012", "SBIN0001234");
        SendMoneyToBankDashboard dashboard = Robolectric.buildActivity(SendMoneyToBankDashboard.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StandIn.idleUntil(() -> dashboard.findViewById(R.id.beneficiary_list) != null
                && ((ExpandableListView) dashboard.findViewById(R.id.beneficiary_list)).getExpandableListAdapter() != null);
        ExpandableListView saved = dashboard.findViewById(R.id.beneficiary_list);
        ExpandableListAdapter adapter = saved.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        View row = adapter.getGroupView(0, false, null, saved);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.beneficiary_name)).getText().toString());

        row.findViewById(R.id.rlt_beneficiary).performClick();
        assertEquals("Ravi Kumar", ((TextView) dashboard.findViewById(R.id.edt_beneficiary)).getText().toString());
        assertEquals("123456789012", ((TextView) dashboard.findViewById(R.id.edt_account_number)).getText().toString());
        assertEquals("SBIN0001234", ((TextView) dashboard.findViewById(R.id.edtt_ifsc)).getText().toString());
    }
}
