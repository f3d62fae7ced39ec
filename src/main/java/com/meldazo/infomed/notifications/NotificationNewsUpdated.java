/*
 * Event payload holding the id of an updated news item.
 */
package com.meldazo.infomed.notifications;

public class NotificationNewsUpdated {
	public String newsId;

	public NotificationNewsUpdated(String newsId) {
		this.newsId = newsId;
	}

}
