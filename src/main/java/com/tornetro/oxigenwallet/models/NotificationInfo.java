/*
 * Keeps one notification list in a static field, so every instance reads and replaces the same
 * list; getNotificationList returns null until a list is set, and setNotificationBlank empties it
 * in place.
 */
package com.tornetro.oxigenwallet.models;

import java.util.ArrayList;

public class NotificationInfo {

	static ArrayList<NotificationOW_FC_Details> notificationList;
	
	public static void setNotificationBlank() {
		try {
			if(notificationList != null) {
				notificationList.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<NotificationOW_FC_Details> getNotificationList() {
		return notificationList;
	}

	public void setNotificationList(ArrayList<NotificationOW_FC_Details> notificationList) {
		NotificationInfo.notificationList = notificationList;
	}

}
