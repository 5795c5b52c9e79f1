/*
 * Checks that an in-app message arriving in a push is shown as a notification only after the app
 * tracks the message's event, and only when its signature verifies. push sends the message as an
 * ordered broadcast to the app's own receivers and idles the main looper so they run. The test
 * then calls EvdeNorManager.trackEvent and counts the notifications posted. Signatures come from a
 * private key in the test resources whose public half the app holds.
 */
package com.tornetro.oxigenwallet.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.evdenor.manager.EvdeNorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/** EvdeNor in-app messages: a message that came in a push is shown when the app tracks its event; a forged one is refused. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {
    /**
     * Gives each test its own event name, so a message stored by one test is never shown by
     * another.
     */
    private static int next;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The sender's side: the content signed with the key whose public half is the app's setting evdenor_iam_public_key. */
    private static String sign(String content) throws Exception {
        // The resource holds a base64 PKCS#8 private key. It is decoded to DER and loaded as RSA,
        // then signs the UTF-8 content with SHA-256; the signature is returned base64-encoded.
        try (InputStream in = InAppMessageTest.class.getResourceAsStream("/evdenor/iam_signing_key.b64")) {
            byte[] der = Base64.getDecoder().decode(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        }
    }

    /** A push carrying the message, as the system delivers it to the app's receivers. */
    private void push(String event, String content, String signature) throws Exception {
        JSONObject iam = new JSONObject().put("event", event).put("type", "ALERT").put("url", "pio-oxigenwallet://show_iam")
                .put("title", "Oxigen").put("content", content).put("signature", signature);
        // setPackage limits the broadcast to this app's receivers. The message travels as a JSON
        // string in the "iam" extra.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("iam", iam.toString()), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    @Test
    public void aTrackedEventShowsItsMessage() throws Exception {
        String event = "bill_paid_" + next++;
        push(event, "Pay your next bill with PAYBACK points", sign("Pay your next bill with PAYBACK points"));
        // Receiving the push alone posts nothing; the message waits for its event.
        assertEquals(0, notifications().size());
        EvdeNorManager.getInstance(app).trackEvent(app, event);
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Pay your next bill with PAYBACK points", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aMessageWhoseSignatureFailsIsRefused() throws Exception {
        String event = "bill_paid_" + next++;
        // The signature covers different text from the content sent, so verification fails and
        // tracking the event shows nothing.
        push(event, "Win 5000 PAYBACK points", sign("Win 50 PAYBACK points"));
        EvdeNorManager.getInstance(app).trackEvent(app, event);
        assertEquals(0, notifications().size());
    }
}
