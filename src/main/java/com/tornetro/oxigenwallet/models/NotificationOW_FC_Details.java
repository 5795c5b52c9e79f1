/*
 * Carries one notification entry as a serializable set of text fields, from amount and channel to
 * headings, photo URL, read flag and status. Every value is held and returned as an unparsed
 * string, including numbers such as amount and percent and flags such as isRead. Setters overwrite
 * single fields with no checks, so null and empty values pass through unchanged.
 */
package com.tornetro.oxigenwallet.models;

import java.io.Serializable;

public class NotificationOW_FC_Details implements Serializable{

	/**
	 * A fixed ID stops Java serialization from deriving one from the class shape, so field changes
	 * alone don't make older serialized entries fail to load.
	 */
	private static final long	serialVersionUID	= 1L;
	
	String	amount, channel, isFasta, isRead, mainHeading, percent, photoURL, status, subHeading, wholeString;
	/**
	 * link_code and message start empty, unlike the other fields, which stay null until set.
	 */
	String	link_code	= "";
	String	message		= "";
	
	public String getAmount() {
		return amount;
	}

	public String getChannel() {
		return channel;
	}

	public String getIsFasta() {
		return isFasta;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getLink_code() {
		return link_code;
	}

	public String getMainHeading() {
		return mainHeading;
	}

	public String getMessage() {
		return message;
	}

	public String getPercent() {
		return percent;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public String getStatus() {
		return status;
	}

	public String getSubHeading() {
		return subHeading;
	}

	public String getWholeString() {
		return wholeString;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setIsFasta(String isFasta) {
		this.isFasta = isFasta;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setLink_code(String link_code) {
		this.link_code = link_code;
	}

	public void setMainHeading(String mainHeading) {
		this.mainHeading = mainHeading;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL =photoURL;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubHeading(String subHeading) {
		this.subHeading = subHeading;
	}

	public void setWholeString(String wholeString) {
		this.wholeString = wholeString;
	}
	
}
