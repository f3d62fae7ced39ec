/*
 * Event payload holding an added event type's id, empty by default.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventTypeAdded {
	public String eventTypeId = "";

	public NotificationEventTypeAdded(String selectedId){
		eventTypeId = selectedId;
	}
	public NotificationEventTypeAdded(){ }
}
