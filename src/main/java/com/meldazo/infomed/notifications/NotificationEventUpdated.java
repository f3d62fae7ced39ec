/*
 * Event payload holding an updated id; the news sync posts it with a news id.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventUpdated {
	public String eventId;

	public NotificationEventUpdated(String eventId) {
		this.eventId = eventId;
	}

}
