/*
 * Binds this handler to the main looper. The activity argument is not kept and handleMessage is
 * not overridden, so it does nothing.
 */
package com.tornetro.oxigenwallet.referafriend;

import android.os.Handler;
import android.os.Looper;

/** A handler of the phone-number referral screen, on the main thread; no message is sent to it. */
class ContactHandler extends Handler {
	ContactHandler(ReferAFriendPhoneNumber activity) {
		super(Looper.getMainLooper());
	}
}
