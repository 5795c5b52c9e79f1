/*
 * Checks that MyProfileActivity loads the signed-in user's profile and sends edits back to the
 * server. openProfile waits for the loaded first name before returning, so the tests type into a
 * form that has finished loading. The photo step picks the first option in the source dialog and
 * feeds a PNG through a registered content URI. The update is then confirmed in three places: the
 * server's user record, preferences under "firstname", and the cached circular bitmap named by the
 * MDN.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.utils.FileUtils;
import com.tornetro.oxigenwallet.wallet.activity.MyProfileActivity;
import com.tornetro.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private static final String MDN = "919812340031";
    private State.User user;

    @Before
    public void signedIn() {
        // Kept so that the server's copy of the profile can be read after an update.
        user = signIn(MDN, "min_kyc", 0);
    }

    private MyProfileActivity openProfile() {
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // "Asha" is the first name the server gives this user; the invalid-email test relies in
        // the same way on the server's email.
        StandIn.idleUntil(() -> text(a, R.id.edt_name).equals("Asha"));
        return a;
    }

    @Test
    public void editsNameEmailAndPhotoAndTheServerAndDrawerHoldThem() throws Exception {
        MyProfileActivity a = openProfile();
        assertEquals("+" + MDN, text(a, R.id.edt_number));
        assertEquals("05 Mar 1990", text(a, R.id.edt_dob));

        Application app = (Application) app();
        // Both permissions are granted before the click, so the photo option can reach its source
        // dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.txv_edit_profile_photo);
        // Clicks the first item of the source list; the next assertion shows that it starts a
        // gallery pick.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = next(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An 8 by 8 PNG is served for the URI, so the activity decodes a real image from the
        // content resolver.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        type(a, R.id.edt_name, "Priya");
        type(a, R.id.edt_email, "priya@example.in");
        type(a, R.id.edt_pincode, "560001");
        click(a, R.id.btn_update_profile);
        // Waits on the stored first name, which changes once the update has been applied.
        StandIn.idleUntil(() -> "Priya".equals(OxigenPrefrences.getInstance(app).getString("firstname")));
        assertEquals("Priya", user.firstName);
        assertEquals("priya@example.in", user.email);
        assertEquals("Priya", OxigenPrefrences.getInstance(app).getString("firstname"));
        assertNotNull(FileUtils.getCircularBitmapFromCacheByName(app, MDN));
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyRequest() {
        MyProfileActivity a = openProfile();
        // Has no dot in the domain part, so the app's email check rejects it.
        type(a, R.id.edt_email, "priya@example");
        click(a, R.id.btn_update_profile);
        assertEquals("Invalid email id. Please enter a valid email ID to proceed.",
                String.valueOf(((TextInputLayout) a.findViewById(R.id.email_wrapper)).getError()));
        // The server still holds the old email, so no update reached it.
        assertEquals("asha@example.in", user.email);
    }
}
