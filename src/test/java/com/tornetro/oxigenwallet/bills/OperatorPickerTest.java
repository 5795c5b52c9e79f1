/*
 * Walks the manual operator pick: the operator list is fetched straight from the test server's
 * catalogue and passed to the activity as its extra. A tap on the second operator starts the
 * region list for a result, and a tap there returns a region. That result is relayed to the
 * operator list by hand, after which the operator list finishes with the chosen operator, the
 * region and three question entries for the form.
 */
package com.tornetro.oxigenwallet.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.Pay.Activity.MobileOperatorListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.MobileRegionsListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.QuestionsData;

import com.tornetro.oxigenwallet.testing.Configured;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An operator picked by hand, then its region; the form gets the operator's questions with them. */
@RunWith(RobolectricTestRunner.class)
public class OperatorPickerTest {

    /**
     * Both pickers use the same row id, so one helper serves them; the list is laid out by hand
     * because Robolectric runs no layout pass, else the view holder would be null.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlt_operator).performClick();
    }

    @Test
    public void theOperatorAndItsRegionGoBackWithTheOperatorsQuestions() throws Exception {
        GetOperatorResponseModel operators;
        // Configured.urls both points the app at the test server and returns it, so the same base
        // builds this direct request; the screen is then given exactly the catalogue's operators.
        try (InputStream in = new URL(Configured.urls(RuntimeEnvironment.getApplication()).base() + "/vascatalog/vascatalog_baseurl/getOperators?category_id=11").openStream()) {
            operators = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), GetOperatorResponseModel.class);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MobileOperatorListActivity.class)
                .putParcelableArrayListExtra("mobile_operators_list", operators.getResponse().getOperators());
        MobileOperatorListActivity list = Robolectric.buildActivity(MobileOperatorListActivity.class, open).setup().get();
        // Position 1 is the operator whose display name is asserted at the end.
        tap(list.findViewById(R.id.recyclerView), 1);

        // Picking an operator does not finish the list; it starts the region screen for a result.
        ShadowActivity.IntentForResult regions = shadowOf(list).getNextStartedActivityForResult();
        MobileRegionsListActivity regionList = Robolectric.buildActivity(MobileRegionsListActivity.class, regions.intent).setup().get();
        tap(regionList.findViewById(R.id.recyclerView), 1);
        // The region list's result, code and intent, is delivered by hand, and only then does the
        // operator list finish with the combined result.
        shadowOf(list).receiveResult(regions.intent, shadowOf(regionList).getResultCode(), shadowOf(regionList).getResultIntent());

        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("Vodafone", ((GetOperatorResponseModel.Operators) picked.getParcelableExtra("selected_operator")).getDisplay_name());
        assertEquals("Mumbai", picked.getStringExtra("selected_region"));
        assertEquals("mobile_number", ((QuestionsData) picked.getParcelableExtra("mobile_question")).getQuestion_key());
        assertEquals("5000", ((QuestionsData) picked.getParcelableExtra("amount_question")).getMax_amount());
        assertEquals("plan_id", ((QuestionsData) picked.getParcelableExtra("plan_id_question")).getQuestion_key());
    }
}
