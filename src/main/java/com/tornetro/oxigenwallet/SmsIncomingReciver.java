/*
 * Reads one-time codes from incoming SMS and forwards them inside the app through
 * LocalBroadcastManager. Another component must set the static pendingOtpType before the message
 * arrives: 1 and 2 look for a 4-digit code, 3 for a 6-digit code, and any other value extracts
 * nothing. A found code is saved in lastOtp and lastOtpTime, sent under the local action matching
 * the type, and pendingOtpType is reset to 0, so only one message per request is forwarded.
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsIncomingReciver extends BroadcastReceiver {
   public static String lastOtp;
   public static long lastOtpTime;
   public static int pendingOtpType = 0;
   final SmsManager smsManager = SmsManager.getDefault();

   @Override
   public void onReceive(Context context, Intent intent) {
      int i = 0;
      Bundle extras = intent.getExtras();
      String otp = null;
      try {
         String sender = "";
         if (extras != null) {
            Object[] pdus = (Object[]) extras.get("pdus");
            // A missing "pdus" extra makes pdus null and this loop throws; the outer catch
            // swallows it and nothing is forwarded.
            for (; i < pdus.length; i++) {
               SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[i]);
               // sender is overwritten for each part, so the final check below uses the last
               // part's sender, while otp keeps the code from the last part that matched.
               sender = message.getDisplayOriginatingAddress();
               String messageBody = message.getDisplayMessageBody();
               if (sender.toLowerCase().contains("-Oxigen".toLowerCase())) {
                  if (pendingOtpType != 1 && pendingOtpType != 2) {
                     // login verification uses a 6-digit code
                     if (pendingOtpType == 3) {
                        // The empty alternative always matches, so group(0) is the first run of
                        // six digits; "code 123456 valid" yields "123456", and "1234567" yields
                        // "123456".
                        Pattern pattern = Pattern.compile("(|^)\\d{6}");
                        if (messageBody != null) {
                           Matcher matcher = pattern.matcher(messageBody);
                           if (matcher.find()) {
                              otp = matcher.group(0);
                           }
                        }
                     }
                  } else {
                     // sign-up and temporary password use a 4-digit code
                     Pattern pattern = Pattern.compile("(|^)\\d{4}");
                     if (messageBody != null) {
                        Matcher matcher = pattern.matcher(messageBody);
                        if (matcher.find()) {
                           otp = matcher.group(0);
                        }
                     }
                  }
               }
            }
         }
         // With no extras, sender stays empty and this check fails, so nothing is stored or sent.
         if (sender.toLowerCase().contains("-oxigen") && !TextUtils.isEmpty(otp) && TextUtils.isDigitsOnly(otp)) {
            lastOtp = otp;
            lastOtpTime = System.currentTimeMillis();
            if (pendingOtpType == 1) {
               Intent signUpIntent = new Intent("com.tornetro.oxigenwallet.SignUp");
               signUpIntent.putExtra("otp", otp);
               LocalBroadcastManager.getInstance(context).sendBroadcast(signUpIntent);
               pendingOtpType = 0;
            } else if (pendingOtpType == 2) {
               Intent passwordIntent = new Intent("com.tornetro.oxigenwallet.EnterTemporaryPassword");
               passwordIntent.putExtra("otp", otp);
               LocalBroadcastManager.getInstance(context).sendBroadcast(passwordIntent);
               pendingOtpType = 0;
            } else if (pendingOtpType == 3) {
               Intent loginIntent = new Intent("com.tornetro.oxigenwallet.VarifyLoginOtp");
               loginIntent.putExtra("otp", otp);
               LocalBroadcastManager.getInstance(context).sendBroadcast(loginIntent);
               pendingOtpType = 0;
            }
         }
      } catch (Exception e) {
      }
   }
}
