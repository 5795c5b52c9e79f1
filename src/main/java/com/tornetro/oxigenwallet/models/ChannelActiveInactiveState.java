/*
 * Holds on/off flags for the email, mobile number, WhatsApp, Facebook and Twitter channels, plus
 * two strings, a social text and an fcuid. All flags start false and both strings start null until
 * set.
 */
package com.tornetro.oxigenwallet.models;

public class ChannelActiveInactiveState 
{
	  private boolean isEmail,isMobileNumber,isWhatsApp,isFB,isTwitter;
	  private String socalString,fcuid;
	  /**
	   * The no-argument constructor leaves every field at its default.
	   */
	  public ChannelActiveInactiveState() 
	  {
		
	  }
	  public boolean isEmail()
	  {
		  return isEmail;
	  }
	  public boolean isWhatsApp()
	  {
		  return isWhatsApp;
	  }
	  public boolean isFB()
	  {
		  return isFB;
	  }
	  public boolean isMobileNumber()
	  {
		  return isMobileNumber;
	  }
	  public boolean isTwitter()
	  {
		  return isTwitter;
	  }
	  
	  public void setEmail(boolean email)
	  {
		  this.isEmail=email;
	  }
	  public void setWhatsApp(boolean whatsapp)
	  {
		  this.isWhatsApp=whatsapp;
	  }
	  public void setFB(boolean fb)
	  {
		  this.isFB=fb;
	  }
	  /**
	   * The parameter shadows the field, so this. is needed; without it the assignment would leave
	   * the flag unchanged.
	   */
	  public void setTwitter(boolean isTwitter)
	  {
		  this.isTwitter=isTwitter;
	  }
	  public void setMobileNumber(boolean isMobilenumber)
	  {
		  this.isMobileNumber=isMobilenumber;
	  }
	  
	  public String getSocalString()
	  {
		 return socalString; 
	  }
	  public void setSocalString(String socialString)
	  {
		  this.socalString=socialString;
	  }
	  public void setFcuid(String fcuid)
	  {
		  this.fcuid=fcuid;
	  }
	  public String getFcuid()
	  {
		  return fcuid;
	  }
}
