/*
 * Keeps one shared wrapper around the app's default SharedPreferences, built from the application
 * context on the first getInstance call and reused after that. Strings go through EncryptionUtil
 * when written and read, while booleans and longs are stored as they are. logOut removes a fixed
 * list of user and session keys from PrefrenceConstants, whereas clearAllPref wipes every entry.
 */
package com.tornetro.oxigenwallet.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.utils.EncryptionUtil;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

public class OxigenPrefrences {
	private static OxigenPrefrences oxigenPrefrences;
	private SharedPreferences sharedPreferences;
	private Context mContext;

	private OxigenPrefrences(){

	}
	/**
	 * Storing the application context instead of the caller's keeps a passed-in Activity from
	 * being held by the static instance.
	 */
	private OxigenPrefrences(Context context) {
		this.mContext=context.getApplicationContext();
		this.sharedPreferences=PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
	}

	/**
	 * Only the first call's context is used, and a null one there fails in the constructor; later
	 * calls return the same instance and ignore their argument.
	 */
	public static OxigenPrefrences getInstance(Context context){
		if (oxigenPrefrences == null) {
			oxigenPrefrences = new OxigenPrefrences(context);
		}
		return oxigenPrefrences;
	}


	public static OxigenPrefrences getInstance(BaseFragment fragment){
		return OxigenPrefrences.getInstance(fragment.getMainActivity());
	}

	public String getString(String key){
		// A missing key yields an empty string, and an empty result is returned without
		// decryption.
		String value = sharedPreferences.getString(key, "");
		if(!value.isEmpty()){
			LoggerUtil.e(OxigenPrefrences.class.getSimpleName(),"Key : "+key);
			value= EncryptionUtil.decrypt("YOUR_KEY",value);
		}
		return value;
	}

	public void setString(String key, String value){
		// Every string is encrypted before storage, so it has to be read back through getString to
		// come out decrypted.
		value = EncryptionUtil.encrypt("YOUR_KEY", "1234567890111213", value);
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putString(key, value).apply();
	}

	public void setBoolean (String key, boolean value){
		SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
		prefsEditor.putBoolean(key, value).apply();
	}

	public boolean getBoolean (String key){
		return sharedPreferences.getBoolean(key, false);
	}

	/**
	 * A null value throws NullPointerException when it is unboxed for putLong.
	 */
	public void setLong (String key, Long value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/** The screens also pass plain int values (e.g. 0 to clear a time). */
	public void setLong (String key, int value){
		// Java will not box an int into a Long, so without this overload int arguments would not
		// match setLong(String, Long).
		setLong(key, (long) value);
	}

	public void removeKey(String[] keyArray){
		// All removals are batched on one editor and applied once; apply changes memory at once
		// and writes to disk in the background.
		SharedPreferences.Editor editor= sharedPreferences.edit();
		for(String  key: keyArray){
			editor.remove(key);
		}
		editor.apply();
	}

	public long getLong(String key){
		return sharedPreferences.getLong(key, 0);
	}

	public void logOut() {
		// Lists 23 user and session keys; any key not named here survives logOut.
		String[] keys = { PrefrenceConstants.MOBILE_NO, PrefrenceConstants.USER_NAME, PrefrenceConstants.EMAIL,
				PrefrenceConstants.ACCESS_TOKEN, PrefrenceConstants.OXIFACE_TOKEN, PrefrenceConstants.ACCESS_TOKEN_EXPIRES,
				PrefrenceConstants.LAST_UPDATE_TIME, PrefrenceConstants.PAYBACK_STATUS, PrefrenceConstants.PAYBACK_CARD_NUMBER,
				PrefrenceConstants.PAYBACK_CARD_NUMBER_FORMATTED, PrefrenceConstants.NAME, PrefrenceConstants.MIDDLE_NAME,
				PrefrenceConstants.LAST_NAME, PrefrenceConstants.VVC_TNC_STATUS, PrefrenceConstants.VVC_FIRST_NAME,
				PrefrenceConstants.VVC_LAST_NAME, PrefrenceConstants.VVC_USER_ADDRESS, PrefrenceConstants.VVC_COMPLETE_ADDRESS,
				PrefrenceConstants.VVC_USER_DOB, PrefrenceConstants.USER_KYC_STATUS, PrefrenceConstants.IS_PAYBACK_LINKED,
				PrefrenceConstants.EXPIRY_DATE, PrefrenceConstants.USER_CUSTOMER_ID};

		removeKey(keys);
	}

	public void clearAllPref(){
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.clear();
		editor.apply();
	}

	public static String getMdn(Context context){
		return getInstance(context).getString(PrefrenceConstants.MOBILE_NO);
	}

	public static String getCustomerId(Context context){
		return getInstance(context).getString(PrefrenceConstants.USER_CUSTOMER_ID);
	}

	public static void setCustomerId(Context context, String customerId){
		getInstance(context).setString(PrefrenceConstants.USER_CUSTOMER_ID, customerId);
	}


}
