/*
 * Describes one media file attached to a news item and links it to the app's media manager. Like
 * the other news parts, the fields move to and from a string-keyed map and JSON text, and
 * setFromDictionary resets everything first. getData and getThumbnail look up the managed media by
 * an id derived from the news id and this mediaId. They return it at once when its content is
 * already valid; otherwise they ask the media manager to download it and post a
 * NotificationNewsMediaUpdated event on success before calling back. copy and copyFromMedia
 * refresh the fields from another entry or from a managed media.
 */
package com.meldazo.infomed.data.elements.news;

import android.util.Log;

import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.notifications.NotificationNewsMediaUpdated;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyNews_Media {
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_HEIGHT = "thumbnail_height";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_WIDTH = "thumbnail_width";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_URL = "thumbnail_url";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_CAPTION = "caption";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_FILE_SIZE = "file_size";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_FILE_URL = "file_url";
	public static final String SERVER_KEY_NEWS_MEDIA_DATA_TYPE = "file_type";
	public static final String SERVER_KEY_NEWS_MEDIA_SEQUENCE= "sequence";
	public static final String SERVER_KEY_NEWS_MEDIA_ID = "mediaId";
	
	public String timestamp_update;
	/**
	 * Thumbnail size and sequence are numbers read with getMapNumber; reset sets them to 0.
	 */
	public long thumbnail_height;
	public long thumbnail_width;
	public String thumbnail_url;
	public String caption;
	public String file_size;
	public String file_url;
	public String mediaId;
	public String file_type;
	public long sequence;
	
	
	public MyNews_Media() {
		reset();
	}
	
	/**
	 * Strings are reset to empty and numbers to 0, so no field is null after construction or a
	 * reload.
	 */
	private void reset() {
		this.timestamp_update = "";
		this.thumbnail_height = 0;
		this.thumbnail_width = 0;
		this.thumbnail_url = "";
		this.caption = "";
		this.file_size = "";
		this.file_url = "";
		this.mediaId = "";
		this.file_type = "";
		this.sequence = 0;
	}

	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews_Media:setFromDictionary:");
		reset();
		
		// Write data
		this.mediaId = MyUtils.getMapString_NotEmpty(dic, SERVER_KEY_NEWS_MEDIA_ID, this.mediaId);
		this.file_type = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_TYPE);
		this.file_url = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_FILE_URL);
		this.file_size = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_FILE_SIZE);
		this.caption = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_CAPTION);
		this.thumbnail_url = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_URL);
		this.sequence= MyUtils.getMapNumber(dic, SERVER_KEY_NEWS_MEDIA_SEQUENCE);
		this.thumbnail_width = MyUtils.getMapNumber(dic, SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_WIDTH);
		this.thumbnail_height= MyUtils.getMapNumber(dic, SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_HEIGHT);
		this.timestamp_update = MyUtils.getMapString(dic, SERVER_KEY_NEWS_MEDIA_DATA_TIMESTAMP_UPDATE);
	}

	/**
	 * usageType does not change the output. The three numeric fields are always written; string
	 * fields are written only when non-null.
	 */
	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Media:getDictionary:");
		
		Map<String, Object> dic = new HashMap<String, Object>();
		
		if (mediaId != null) 
			dic.put(SERVER_KEY_NEWS_MEDIA_ID, mediaId);
		
		if (file_type != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_TYPE, file_type);

		if (file_url != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_FILE_URL, file_url);

		if (file_size != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_FILE_SIZE, file_size);

		if (caption != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_CAPTION, caption);

		if (thumbnail_url != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_URL, thumbnail_url);

		dic.put(SERVER_KEY_NEWS_MEDIA_SEQUENCE, sequence);

		dic.put(SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_WIDTH, thumbnail_width);
		dic.put(SERVER_KEY_NEWS_MEDIA_DATA_THUMBNAIL_HEIGHT, thumbnail_height);

		if (timestamp_update != null)
			dic.put(SERVER_KEY_NEWS_MEDIA_DATA_TIMESTAMP_UPDATE, timestamp_update);
		
		return dic;
	}
	
	public void setFromJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews_Media:setFromJson:");
		try {
			// Malformed text fails here before reset, so the current fields stay as they were and
			// the error is only logged.
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("DynEdu", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Media:getJson:");

		Map<String, Object> dic = getDictionary(usageType);
		try {
			JSONObject jObject = new JSONObject(dic);
			return jObject.toString();
		} catch (Throwable t) {
			Log.e("DynEdu", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		return "";
	}
	
	
	
	// ------------------------------------------------------------
	// Details Data
	// ------------------------------------------------------------
	
	public void getData(final String newsId, final CompletionListenerWithDataAndError<MyMedia, MyError> completion) {
		MyUtils.logCurrentMethod("MyNews_Media:getData");
		
		// The media id and both file paths are derived from newsId plus this entry's mediaId, with
		// file_type also used for the data path.
		String idMedia = MyApp.dataManager.mediaManager.getMediaId_News(newsId, this.mediaId);
		String data_path = MyApp.dataManager.mediaManager.getMediaId_News_Data_Path(newsId, this.mediaId, this.file_type);
		String thumbnail_data_path = MyApp.dataManager.mediaManager.getMediaId_News_Thumbnail_Path(newsId, this.mediaId);
		
		final MyMedia media = MyApp.dataManager.mediaManager.getMedia(idMedia);
		// The temporary paths are set on the managed media before any check, so they are updated
		// even when the method then fails on an empty file_url.
		if (media != null) {
			media.data_path_temp = data_path;
			media.thumbnail_data_path_temp = thumbnail_data_path;
		}
		
		// An empty or null file_url, or no managed media, ends the call with an error and no
		// download.
		if (MyUtils.isStringEmptyOrNull(this.file_url) == true
				|| media == null) {
			if (completion != null) {
				completion.onDoneWithError(null, new MyError(0));
			}
			return;
		}
		
		// Data that is already valid is returned straight away, without a download or an update
		// event.
		if (media.isDataValid()) {
			if (completion != null) {
				completion.onDone(media);
			}
			return;
		}
		
		// Load
		MyApp.dataManager.mediaManager.checkAndDownloadMediaOnlyData(media, new CompletionListener() { 
			@Override
			public void onDone() {
				// The event is posted before completion runs and carries only newsId.
				EventBus.getDefault().post(new NotificationNewsMediaUpdated(newsId));
				if (completion != null) {
					completion.onDone(media);
				}
			}
			
			@Override
			public void onDoneWithError(String error) {
				// The download's error string is dropped; callers only get MyError(0).
				if (completion != null) {
					completion.onDoneWithError(null, new MyError(0));
				}
			}}, null);		
	}

	/**
	 * Follows the same flow as getData but for the thumbnail: it checks thumbnail_url and
	 * isThumbnailValid and downloads only the thumbnail, with the same event and error reporting.
	 */
	public void getThumbnail(final String newsId, final CompletionListenerWithDataAndError<MyMedia, MyError> completion) {
		MyUtils.logCurrentMethod("MyNews_Media:getThumbnailMessageId");

		String idMedia = MyApp.dataManager.mediaManager.getMediaId_News(newsId, this.mediaId);
		String data_path = MyApp.dataManager.mediaManager.getMediaId_News_Data_Path(newsId, this.mediaId, this.file_type);
		String thumbnail_data_path = MyApp.dataManager.mediaManager.getMediaId_News_Thumbnail_Path(newsId, this.mediaId);
		
		final MyMedia media = MyApp.dataManager.mediaManager.getMedia(idMedia);
		if (media != null) {
			media.data_path_temp = data_path;
			media.thumbnail_data_path_temp = thumbnail_data_path;
		}
		
		if (MyUtils.isStringEmptyOrNull(this.thumbnail_url) == true
				|| media == null) {
			if (completion != null) {
				completion.onDoneWithError(null, new MyError(0));
			}
			return;
		}
		
		if (media.isThumbnailValid()) {
			if (completion != null) {
				completion.onDone(media);
			}
			return;
		}
		
		// Load
		MyApp.dataManager.mediaManager.checkAndDownloadMediaOnlyThumbnail(media, new CompletionListener() { 
			@Override
			public void onDone() {
				EventBus.getDefault().post(new NotificationNewsMediaUpdated(newsId));
				if (completion != null) {
					completion.onDone(media);
				}
			}
			
			@Override
			public void onDoneWithError(String error) {
				if (completion != null) {
					completion.onDoneWithError(null, new MyError(0));
				}
			}}, null);		

	}

	
	
	
	//------------------------------------------------------------
	// Copy
	//------------------------------------------------------------
	
	public void copy(MyNews_Media copyMedia) {
		// Copies all ten fields, including mediaId and sequence, so this entry takes the other's
		// identity. MyNews_Medias.insertUpdateMedia uses it to refresh an entry in place.
		MyUtils.logCurrentMethod("MyNews_Media:copy");
		
        this.mediaId = copyMedia.mediaId;
        this.sequence = copyMedia.sequence;
        this.file_type = copyMedia.file_type;
        this.file_url = copyMedia.file_url;
        this.file_size = copyMedia.file_size;
        this.caption = copyMedia.caption;
        this.thumbnail_url = copyMedia.thumbnail_url;
        this.thumbnail_width = copyMedia.thumbnail_width;
        this.thumbnail_height = copyMedia.thumbnail_height;
        this.timestamp_update = copyMedia.timestamp_update;
	}
	
	public void copyFromMedia(MyMedia media) {
		// Copies eight fields from the managed media but keeps this entry's own mediaId and
		// sequence.
		MyUtils.logCurrentMethod("MyNews_Media:copyFromMedia");
		
        // file_type takes media_type and file_url takes data_url; the other field names match.
        this.file_type = media.media_type;
        this.file_url = media.data_url;
		this.file_size = media.data_size;
        this.caption = media.caption;
        this.thumbnail_url = media.thumbnail_url;
        this.thumbnail_width = media.thumbnail_width;
        this.thumbnail_height = media.thumbnail_height;
        this.timestamp_update = media.timestamp_update;
	}
	
	
	
	

	//------------------------------------------------------------
	// Data
	//------------------------------------------------------------

	public MyMedia getMedia(String newsId) {
		MyUtils.logCurrentMethod("MyNews_Media:getMedia");

		// Looks up the managed media under the same derived id that getData and getThumbnail use,
		// without setting paths or downloading.
		String idMedia = MyApp.dataManager.mediaManager.getMediaId_News(newsId, this.mediaId);
		return MyApp.dataManager.mediaManager.getMedia(idMedia);
	}
}
