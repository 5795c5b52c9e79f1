/*
 * The constructor forwards method, url, device id, both listeners, body, signature and time stamp
 * to VolleyStringRequest in that order; the class adds no behaviour of its own.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;

/**
 * The signed USER_INFOLITE request of the registration form.
 */
class UserInfoRequestListener extends VolleyStringRequest {

	UserInfoRequestListener(Context context, int method, String url, String deviceId, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String body, String signature, String timeStamp) {
		super(method, url, deviceId, listener, errorListener, body, signature, timeStamp);
	}
}
