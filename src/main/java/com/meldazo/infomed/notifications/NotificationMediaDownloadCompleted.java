/*
 * Event payload naming the media whose download completed.
 */
package com.meldazo.infomed.notifications;

public class NotificationMediaDownloadCompleted {
	public String mediaId;

	public NotificationMediaDownloadCompleted(String mediaId){
		this.mediaId = mediaId;
	}

}
