/*
 * Opens the recharge screen in a test the way the app reaches it. categories() fetches the
 * getCategories reply from the StandIn server and parses it with Gson. vas() puts that list and a
 * category name in the launch intent, runs VasActivity through setup and advances the main looper.
 * It then waits until the chosen tab's main_layout holds a single child before it returns the
 * page.
 */
package com.tornetro.oxigenwallet.bills;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.Pay.Activity.VasActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.network.model.response.normal.GetCategoriesResponseModel;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** Test helper of the bills and checkout tests: the recharge screen opened as the app opens it. */
public final class VasScreens {
    private VasScreens() {}

    /** The categories as the app gets them before it opens the recharge screen (getCategories). */
    static ArrayList<Parcelable> categories() throws Exception {
        // The URL is built on the StandIn server's base on every call, and try-with-resources
        // closes the stream even when reading or parsing throws.
        try (InputStream in = new URL(StandIn.server().base() + "/vascatalog/vascatalog_baseurl/getCategories?requester=11").openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The reply's list is copied into an ArrayList of Parcelable because
            // putParcelableArrayListExtra takes only that type.
            return new ArrayList<>(new Gson().fromJson(json, GetCategoriesResponseModel.class).getResponse());
        }
    }

    /** Opens the recharge screen on a category as the app does, and returns that tab's page. */
    public static View vas(String category, int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VasActivity.class)
                .putParcelableArrayListExtra("categories", categories()).putExtra("category", category);
        VasActivity activity = Robolectric.buildActivity(VasActivity.class, intent).setup().get();
        // Advancing 400 ms of main-looper time lets posted and delayed work in the activity run
        // before the pager is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewPager pager = activity.findViewById(R.id.vas_pager);
        // The tab index selects the adapter's fragment, whose view exists only once setup has
        // attached it.
        View page = ((TabLayoutPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Exactly one child in main_layout is taken as the sign that the page is filled.
        StandIn.idleUntil(() -> ((ViewGroup) page.findViewById(R.id.main_layout)).getChildCount() == 1);
        return page;
    }
}
