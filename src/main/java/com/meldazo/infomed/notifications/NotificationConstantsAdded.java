/*
 * Event payload carrying the id of an added constant, defaulting to empty.
 */
package com.meldazo.infomed.notifications;

public class NotificationConstantsAdded {
	public String constantId = "";

	public NotificationConstantsAdded(String selectedId){
		constantId = selectedId;
	}
	public NotificationConstantsAdded(){ }
}
