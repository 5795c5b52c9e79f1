/*
 * Maps the clicked row's position to a screen. Rows 0 to 4 each build one intent and share the
 * startActivity call at the end. Row 5 writes the logout preference, opens the login screen and
 * finishes the current activity. A position outside 0 to 5 only closes the drawer.
 */
package com.tornetro.oxigenwallet.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tornetro.oxigenwallet.CotactUs;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.Login_Signup;
import com.tornetro.oxigenwallet.Notification;
import com.tornetro.oxigenwallet.TermsAndConditions;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;

/**
 * Rows of the legacy dashboard's slider (R.array.sliderListItam, in order): the user (account
 * hub), notifications, contact us, FAQ, terms, log out. The drawer closes first.
 */
public class SliderItemClickListener implements AdapterView.OnItemClickListener {
    private final ActionBarStyler styler;
    private final Context context;
    private final DrawerLayout drawerLayout;

    public SliderItemClickListener(ActionBarStyler styler, Context context, DrawerLayout drawerLayout) {
        this.styler = styler;
        this.context = context;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed before the switch, so the drawer shuts even for a position that opens nothing.
        drawerLayout.closeDrawer(GravityCompat.START);
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(context, MyAccountDashboardActivity.class);
                // The account hub gets from = 0, marking this slider as where it was opened from.
                intent.putExtra("from", 0);
                break;
            case 1:
                intent = new Intent(context, Notification.class);
                // The notification screen gets the text flag under the key Link.
                intent.putExtra("Link", "flag");
                break;
            case 2:
                intent = new Intent(context, CotactUs.class);
                break;
            case 3:
                intent = new Intent(context, Faq.class);
                break;
            case 4:
                intent = new Intent(context, TermsAndConditions.class);
                break;
            case 5:
                // Log out: the session flag goes and the login screen takes over.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("logoutFlag", false).commit();
                intent = new Intent(context, Login_Signup.class);
                // CLEAR_TOP closes any activities that sit above an existing login screen in the
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((Activity) context).finish();
                // Returns here so the startActivity after the switch does not launch the login
                // screen a second time.
                return;
            default:
                return;
        }
        context.startActivity(intent);
    }
}
