/*
 * Forwards an incoming broadcast to GCMNotificationIntentService while holding a wake lock. It
 * then records PUSH_HANDLED_NOTIFICATION under the PUSH_STATUS key in the broadcast's result
 * extras.
 */
package com.tornetro.oxigenwallet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.tornetro.oxigenwallet.gcm.GCMNotificationIntentService;
import com.evdenor.manager.EvdeNorManager;

public class CustomNotificationReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());
		// The received intent itself is retargeted at the service before starting it.
		startWakefulService(context, (intent.setComponent(comp)));
		// Passing true makes getResultExtras create an empty bundle when none exists, so putInt
		// always has a bundle to write to.
		Bundle resultExtras = getResultExtras(true);
		resultExtras.putInt(EvdeNorManager.PUSH_STATUS, EvdeNorManager.PUSH_HANDLED_NOTIFICATION);
		setResultExtras(resultExtras);
		
	}
}
