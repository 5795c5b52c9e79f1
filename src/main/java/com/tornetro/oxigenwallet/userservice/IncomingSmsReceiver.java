/*
 * Scans the messages of an SMS_RECEIVED broadcast for the first standalone six-digit number and
 * sends it on locally; nothing is sent while otpType is 0.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the 6-digit OTP out of an incoming SMS and hands it, inside the app, to the OTP screen that
 * waits for it (local broadcast "otp_action" with extra "otp"). otpType is set by that screen: 1
 * sign-up, reset password and limits, 2 login; 0 means no screen waits.
 */
public class IncomingSmsReceiver extends BroadcastReceiver {
    public static int otpType = 0;
    /**
     * The word boundaries reject digits inside longer runs: "Your code is 482913." gives 482913,
     * while "1234567" gives no match.
     */
    private static final Pattern OTP = Pattern.compile("\\b(\\d{6})\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpType == 0 || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // Null parts and parts without a body are skipped; the first match found ends the scan, so
        // at most one broadcast goes out per SMS.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String body = message == null ? null : message.getMessageBody();
            if (body == null) continue;
            Matcher matcher = OTP.matcher(body);
            if (matcher.find()) {
                Intent otpIntent = new Intent("otp_action");
                otpIntent.putExtra("otp", matcher.group(1));
                LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                return;
            }
        }
    }
}
