/*
 * Builds MyFavouriteConfirmation directly from intent extras, with no screen before it. The
 * ByWhatsApp case expects a hint dialog at start. Its OK copies the request message to the
 * clipboard and starts an ACTION_SENDTO to the recipient number. The ByPhoneBook case only checks
 * that OK closes the screen.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.myfavourit.MyFavouriteConfirmation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A favourite money request repeated by WhatsApp: the confirmation shares its message with the friend. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteShareTest {

    @Test
    public void requestByWhatsAppOpensTheChatWithTheMessage() {
        // recipientNumber carries a "whatsapp_" prefix, which the started intent is expected to
        // drop.
        Intent in = new Intent().putExtra("Type", "Ask money").putExtra("Name", "Asha").putExtra("Amount", "150")
                .putExtra("ChannelType", "ByWhatsApp").putExtra("isAskMoney", "1")
                .putExtra("resultLink", "http://link/r1").putExtra("recipientNumber", "whatsapp_919812340612");
        MyFavouriteConfirmation screen = Robolectric.buildActivity(MyFavouriteConfirmation.class, in).setup().get();
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.userName)).getText().toString());
        assertEquals("150", ((TextView) screen.findViewById(R.id.amount)).getText().toString());

        // The hint is already showing after setup, before any tap.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.okButton).performClick();

        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        // "whatsapp_919812340612" becomes "smsto:919812340612": prefix removed, smsto scheme
        // added.
        assertEquals("smsto:919812340612", chat.getDataString());
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String message = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The message is passed as the assertion text, so a failure prints it. The double space
        // after "Hi" is expected exactly as written, and the amount comes from the Amount extra.
        assertTrue(message, message.startsWith("Hi  - Can you please send me Rs. 150"));
        assertTrue(message.endsWith("http://link/r1"));
    }

    @Test
    public void okFinishesTheConfirmation() {
        // Only the channel and the amount are given, and OK alone must finish the screen.
        Intent in = new Intent().putExtra("ChannelType", "ByPhoneBook").putExtra("Amount", "20");
        MyFavouriteConfirmation screen = Robolectric.buildActivity(MyFavouriteConfirmation.class, in).setup().get();
        screen.findViewById(R.id.okButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
