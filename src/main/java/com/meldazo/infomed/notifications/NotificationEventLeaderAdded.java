/*
 * Event payload holding the id of an added event leader, empty by default.
 */
package com.meldazo.infomed.notifications;

public class NotificationEventLeaderAdded {
	public String eventLeaderId = "";

	public NotificationEventLeaderAdded(String selectedId){
		eventLeaderId = selectedId;
	}
	public NotificationEventLeaderAdded(){ }
}
