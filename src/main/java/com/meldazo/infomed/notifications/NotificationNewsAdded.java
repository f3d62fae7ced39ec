/*
 * Event payload for added news; getAll posts it with the empty default id.
 */
package com.meldazo.infomed.notifications;

public class NotificationNewsAdded {
	public String newsId = "";

	public NotificationNewsAdded(String selectedId){
		newsId = selectedId;
	}
	public NotificationNewsAdded(){ }
}
