/*
 * Event payload holding an added event's id, empty when built without one.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventAdded {
	public String eventId = "";

	public NotificationEventAdded(String selectedId){
		eventId = selectedId;
	}
	public NotificationEventAdded(){ }
}
