/*
 * Checks the contact picker: SelectContactActivity is started with a social_flag and lists
 * contacts from the DeviceContacts provider registered for the contacts authority. A tap on the
 * first row finishes it with RESULT_OK and a PersonDetails in person_detail. pick does the whole
 * set-up and returns that result for the test to inspect.
 */
package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SelectContactActivity;
import com.tornetro.oxigenwallet.launcher.DeviceContacts;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact picker lists the device's WhatsApp contacts (not the social friends); a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class SocialContactsTest {
    private PersonDetails pick(int flag, int listed) {
        StandIn.server();
        // Only the legacy MobileNo preference is set, not StandIn.signedIn, so no session is
        // registered on the server.
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("MobileNo", "919811100009");
        // The provider answers the screen's contact queries under the com.android.contacts
        // authority.
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).putExtra("social_flag", flag);
        SelectContactActivity screen = Robolectric.buildActivity(SelectContactActivity.class, start).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewContact);
        // the device's contacts only, not the social friend that the stand-in's network holds
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == listed);
        assertEquals(listed, list.getAdapter().getItemCount());
        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra("person_detail");
    }

    /** WhatsApp's "919812345678@s.whatsapp.net" comes back as the number with its country code. */
    @Test
    public void aWhatsappContactIsPicked() {
        // social_flag 3 with two rows listed; the first row's social id comes back as the bare
        // number with its country code.
        assertEquals("919812345678", pick(3, 2).getSocialId());
    }
}
