/*
 * Checks the plan browser against the test server: open() points the app at the server and starts
 * BrowsePlansActivity with the extras the recharge form passes, and each test then waits for the
 * plans reply to reach the screen. One test reads the tabs the plans are grouped under and taps a
 * plan, expecting the activity to finish with that plan as its result. The other expects an
 * operator with no plans to show the empty message.
 */
package com.tornetro.oxigenwallet.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.oxigenwallet.Pay.Activity.BrowsePlansActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plans of an operator and region, by plan name; a tapped plan goes back to the form. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePlansTest {

    private BrowsePlansActivity open(String operatorId) {
        // The app's requests must go to the test server before the activity starts, because setup
        // below already sends the plans request.
        Configured.urls(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePlansActivity.class)
                .putExtra("title_on_top_bar", "Airtel").putExtra("operator_id", operatorId)
                .putExtra("selected_region", "Delhi NCR").putExtra("mobile_question_key", "mobile_number")
                .putExtra("mobile_no", "9812345678");
        // setup() runs create, start and resume, so the plans request is queued when this returns;
        // callers still have to idle until its reply lands.
        return Robolectric.buildActivity(BrowsePlansActivity.class, intent).setup().get();
    }

    @Test
    public void plansAreListedByNameAndTheTappedOneGoesBack() {
        BrowsePlansActivity a = open("111");
        TabLayout tabs = a.findViewById(R.id.tabs);
        // The tabs are filled only from the reply, so the count is zero right after setup; waiting
        // on it keeps the assertions from racing the request.
        StandIn.idleUntil(() -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Topup", tabs.getTabAt(0).getText().toString());
        assertEquals("Data", tabs.getTabAt(1).getText().toString());

        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Robolectric runs no real layout pass, so the list is measured and laid out by hand;
        // without it findViewHolderForAdapterPosition returns null for every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The row at adapter position 1 is expected to carry the plan whose amount and id are
        // checked below.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.rltplans).performClick();

        assertTrue(a.isFinishing());
        // Nothing receives this activity's result in the test, so it is read from the shadow after
        // the activity finishes.
        BrowsePlansResponseModel.Plans plan = shadowOf(a).getResultIntent().getParcelableExtra("selected_plan");
        assertEquals("500", plan.getAmount());
        assertEquals("102", plan.getPlan_id());
    }

    @Test
    public void anOperatorWithoutPlansSaysSo() {
        BrowsePlansActivity a = open("113");
        StandIn.idleUntil(() -> a.findViewById(R.id.no_plans_text).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_plans_text).getVisibility());
    }
}
