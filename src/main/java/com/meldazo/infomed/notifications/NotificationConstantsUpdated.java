/*
 * Event payload carrying the id of an updated constant, empty by default.
 */
package com.meldazo.infomed.notifications;

public class NotificationConstantsUpdated {
	public String constantId = "";

	public NotificationConstantsUpdated(String selectedId){
		constantId = selectedId;
	}
	public NotificationConstantsUpdated(){ }
}
