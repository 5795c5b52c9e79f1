/*
 * Keeps the virtual card's user id and registration-flow flag in memory, and writes the card's
 * terms-acceptance flag and the user's name, address and date of birth to OxigenPrefrences under
 * fixed keys. The in-memory fields are lost with the instance, while the preference values persist
 * across launches.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard;

import android.content.Context;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

public class VVCNetoneConstants {
	
	private String Uid ;
	/**
	 * Starts true, so a new instance is in the registration flow until
	 * setIs_registration_flow(false) is called.
	 */
	private boolean is_registration_flow = true ;
	public boolean  getIs_registration_flow(){
		
		return is_registration_flow ;
		
	}
	
	public void setIs_registration_flow(boolean reg_flag ){
		
		is_registration_flow = reg_flag ;
		
	}
	public  String getUid(){
		return Uid ;
	}

	public void setUid(String Uid){
		// The id is logged before it is stored.
		LoggerUtil.d("----","setuid"+Uid) ;
		this.Uid = Uid ;
	}
	
	
	public static void PrintValue(String message){
			
		System.out.println("Net1 LOG "+message) ;
	}
	
	
	/**
	 * Reads the same VVC_TNC_STATUS key that setTnxstatus writes.
	 */
	public boolean getTNCstatus(Context context)
	{
		return OxigenPrefrences.getInstance(context).getBoolean("VVC_TNC_STATUS");
	}
	
	public void setTnxstatus(Context context, boolean tnx_status)
	{
		OxigenPrefrences.getInstance(context).setBoolean("VVC_TNC_STATUS", tnx_status);
	}
	
	
	
	
	public void saveUserFirstName(Context context, String firstName)
	{
		OxigenPrefrences.getInstance(context).setString("VVC_FIRST_NAME", firstName);
	}
	
	
	public void saveUserLastName(Context context, String lastName)
	{
		OxigenPrefrences.getInstance(context).setString("VVC_LAST_NAME", lastName);
	}
	
	
	public void saveUserAddress(Context context, String address)
	{
		OxigenPrefrences.getInstance(context).setString("VVC_USER_ADDRESS", address);
	}
	
	
	public void saveUserCompleteAddress(Context context, String completeAddress)
	{
		OxigenPrefrences.getInstance(context).setString("VVC_COMPLETE_ADDRESS", completeAddress);
	}
	
	
	
	public void saveUserDOB(Context context, String dob)
	{
		OxigenPrefrences.getInstance(context).setString("VVC_USER_DOB", dob);
	}
	
	




}
