package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the friend tabs' handlers. The tabs check the extra friends on a background thread
 * (CHECKFORREFERRAL) and report here on the main thread: what (0) is the reply of the second
 * friend, (1) of the third, (2) all checked, (3) no answer from the server.
 */
abstract class ReferralHandler extends Handler {

	static final int SECOND = 0, THIRD = 1, DONE = 2, FAILED = 3;

	ReferralHandler() {
		// The handler is bound to the main looper whatever thread builds it, so background threads
		// can post here and handleMessage may touch views.
		super(Looper.getMainLooper());
	}

	abstract Activity tab();

	abstract ProgressBar progress();

	abstract TextView error();

	/** A reply of the legacy service: its first field is the status, "0" = the friend may be referred. */
	static boolean accepted(Object reply) {
		// For example, {"0"} is accepted, while {"1","text"}, an empty array, null and any
		// non-array reply are rejected.
		return reply instanceof String[] && ((String[]) reply).length > 0 && "0".equals(((String[]) reply)[0]);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case SECOND:
			case THIRD:
				if (!accepted(msg.obj)) {
					// A rejection shows the reply's second field, or a default text when it has
					// none. An accepted reply leaves the error view as it was.
					String[] reply = msg.obj instanceof String[] ? (String[]) msg.obj : new String[0];
					error().setText(reply.length > 1 ? reply[1] : "This friend cannot be referred.");
					error().setVisibility(View.VISIBLE);
				}
				break;
			case DONE:
				progress().setVisibility(View.GONE);
				// The error view's visibility is the only record of an earlier rejection, so any
				// rejection keeps the tab open. Otherwise the parent is finished when the tab sits
				// inside one, so the whole host closes.
				if (error().getVisibility() != View.VISIBLE) {
					Activity parent = tab().getParent();
					(parent != null ? parent : tab()).finish();
				}
				break;
			// FAILED and any unknown what value end up here.
			default:
				progress().setVisibility(View.GONE);
				error().setText("Communication failure with the server. Please try again.");
				error().setVisibility(View.VISIBLE);
				break;
		}
	}
}
