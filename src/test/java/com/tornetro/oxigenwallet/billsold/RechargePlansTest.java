/*
 * Opens RechargePlans for an operator and region and checks the list that the server's plans fill.
 * The test keeps the ListView's adapter and reads it again after the Data type button is clicked.
 * The same adapter object therefore shows first one plan type and then the other.
 */
package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tornetro.oxigenwallet.Pay.RechargePlans;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.models.ListModel;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older plan picker: an operator's plans from the stand-in (GETRECHARGEPLANS), one plan type at a time. */
@RunWith(RobolectricTestRunner.class)
public class RechargePlansTest {

    @Test
    public void theOperatorsPlansShowByType() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812300077");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePlans.class)
                .putExtra("operatorName", "Airtel").putExtra("regionName", "Delhi NCR");
        RechargePlans screen = Robolectric.buildActivity(RechargePlans.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The plans arrive after a reply, so the test waits for the list's adapter.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        ListAdapter plans = list.getAdapter();
        assertEquals(3, plans.getCount());
        // Amounts are shown with a "Rs. " prefix.
        assertEquals("Rs. 100", ((ListModel) plans.getItem(1)).getAmount());
        assertEquals("Talktime of Rs 423.73", ((ListModel) plans.getItem(2)).getDescription());

        LinearLayout types = screen.findViewById(R.id.itemlist);
        // The fourth child of the type row is the Data button; its text is checked before the
        // click, so a reordered row fails here.
        Button data = (Button) types.getChildAt(3);
        assertEquals("Data", data.getText().toString());
        data.performClick();
        // The adapter read before the click now holds the Data plans, still three of them.
        assertEquals(3, plans.getCount());
        assertEquals("Rs. 249", ((ListModel) plans.getItem(1)).getAmount());
        // the stand-in's last plan is listed too
        assertEquals("Rs. 599", ((ListModel) plans.getItem(2)).getAmount());
    }
}
