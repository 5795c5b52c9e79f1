package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SelectContactActivity;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact picker lists the device's WhatsApp and e-mail contacts (and the social friends); a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class SocialContactsTest {
    /** The device's contacts: one WhatsApp profile row and one e-mail row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "display_name": row[i] = selection.contains("whatsapp") ? "Meena" : "Farid"; break;
                    case "data1": row[i] = selection.contains("whatsapp") ? "919812345670@s.whatsapp.net" : "farid@example.com"; break;
                    case "contact_id": row[i] = "7"; break;
                    default: row[i] = null;
                }
            }
            c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private PersonDetails pick(int flag) {
        StandIn.server();
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("MobileNo", "919811100009");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).putExtra("social_flag", flag);
        SelectContactActivity screen = Robolectric.buildActivity(SelectContactActivity.class, start).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewContact);
        // the device's contact, then the social friend that the stand-in's network holds
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra("person_detail");
    }

    @Test
    public void aWhatsappContactIsPicked() {
        assertEquals("919812345670", pick(3).getSocialId());
    }

    @Test
    public void anEmailContactIsPicked() {
        assertEquals("farid@example.com", pick(4).getSocialId());
    }
}
