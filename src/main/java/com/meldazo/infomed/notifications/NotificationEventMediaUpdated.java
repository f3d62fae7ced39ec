/*
 * Event payload holding a media id for an event media update.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventMediaUpdated {
	public String mediaId;

	public NotificationEventMediaUpdated(String mediaId) {
		this.mediaId = mediaId;
	}

}
