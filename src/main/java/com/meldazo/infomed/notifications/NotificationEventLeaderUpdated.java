/*
 * Event payload holding the id of an updated event leader.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventLeaderUpdated {
	public String eventLeaderId;

	public NotificationEventLeaderUpdated(String leaderId) {
		eventLeaderId = leaderId;
	}

}
