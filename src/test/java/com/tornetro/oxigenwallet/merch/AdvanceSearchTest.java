/*
 * Opens the locator with an amount, taps its advanced-search action and starts the search screen
 * from the intent the locator sent for a result. The test waits for the service list from the
 * server, ticks the first service and changes the amount. It then sends the search's result back
 * into the locator and checks that the locator took both values.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.locator.AdvanceSearchActivity;
import com.tornetro.oxigenwallet.locator.RoBaseActivity;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The locator's advanced search lists the outlets' services and hands the amount and picked services back. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchTest {

    @Test
    public void advancedSearchHandsAmountAndServicesBackToTheLocator() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919876577101");
        // The locator is started with amount "200", which the search screen is expected to show as
        // its starting value.
        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class,
                new Intent().putExtra("amount", "200")).setup().get();
        // The locator is given a location before the search is opened.
        locator.setLatitude("12.975");
        locator.setLongitude("77.605");
        locator.getSupportActionBar().getCustomView().findViewById(R.id.advancedSearch).performClick();
        // Records the intent started for a result, so the same intent can later carry the answer
        // back through receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(locator).getNextStartedActivityForResult();
        assertEquals(AdvanceSearchActivity.class.getName(), opened.intent.getComponent().getClassName());

        AdvanceSearchActivity search = Robolectric.buildActivity(AdvanceSearchActivity.class, opened.intent).setup().get();
        EditText amount = search.findViewById(R.id.editTextAmount);
        assertEquals("200", amount.getText().toString());
        RecyclerView services = search.findViewById(R.id.recyclerViewServices);
        // The four services arrive from the server after the screen is shown, so the list is only
        // read once the adapter holds them all.
        StandIn.idleUntil(() -> services.getAdapter().getItemCount() == 4);
        // Measures with unspecified size and then lays out 1000 by 2000, so the RecyclerView binds
        // its rows. Without a layout, findViewHolderForAdapterPosition returns null.
        services.measure(0, 0);
        services.layout(0, 0, 1000, 2000);
        CheckBox cash = (CheckBox) services.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cash Load", cash.getText().toString());
        cash.performClick();
        amount.setText("500");
        search.findViewById(R.id.btnAdvanceSearch).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Delivers the search screen's result code and intent to the locator, as the system would
        // when the search finishes.
        shadowOf(locator).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("500", locator.getAmount());
        assertEquals(List.of("Cash Load"), locator.getServices());
    }
}
