/*
 * Event payload holding the id of news whose media was updated.
 */
package com.meldazo.infomed.notifications;

public class NotificationNewsMediaUpdated {
	public String newsId;

	public NotificationNewsMediaUpdated(String newsId) {
		this.newsId = newsId;
	}

}
