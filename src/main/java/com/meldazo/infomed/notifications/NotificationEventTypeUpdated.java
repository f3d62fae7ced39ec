/*
 * Event payload holding the id of an updated event type.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventTypeUpdated {
	public String eventTypeId;

	public NotificationEventTypeUpdated(String eventType) {
		eventTypeId = eventType;
	}

}
