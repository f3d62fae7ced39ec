/*
 * Stores the text fields of one news item, converts them to and from a string-keyed map and JSON
 * text, and parses the publish date into a Date. setFromDictionary always resets every field
 * first, so any key absent from the input ends up at the reset value rather than keeping old data.
 * getDictionary writes the same six keys back, which lets getJson output be fed to setFromJson.
 */
package com.meldazo.infomed.data.elements.news;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyNews_Details {
	public static final String SERVER_KEY_NEWS_DETAILS_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_NEWS_DETAILS_NEWS_ID = "newsId";
	public static final String SERVER_KEY_NEWS_DETAILS_PUBLISH_DATE = "publish_date";
	public static final String SERVER_KEY_NEWS_DETAILS_CONTENT = "content";
	public static final String SERVER_KEY_NEWS_DETAILS_TITLE = "title";
	public static final String SERVER_KEY_NEWS_DETAILS_AVAILABILITY_STATUS = "availability_status";
	
	public String timestamp_update;
	public String newsId;
	public String publish_date;
	public String content;
	public String title;
	public String availability_status;
	
	
	public MyNews_Details() {
		reset();
	}
	
	/**
	 * Sets every field to the empty string. Both the constructor and setFromDictionary rely on it,
	 * so no field starts as null.
	 */
	private void reset() {
		this.timestamp_update = "";
		this.newsId = "";
		this.publish_date = "";
		this.content = "";
		this.title = "";
		this.availability_status = "";
	}

	@SuppressWarnings("unchecked")
	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews_Details:setFromDictionary:");
		reset();

		// Write data
		this.newsId = MyUtils.getMapString_NotEmpty(dic, SERVER_KEY_NEWS_DETAILS_NEWS_ID, this.newsId);
		this.title = MyUtils.getMapString(dic, SERVER_KEY_NEWS_DETAILS_TITLE);
		this.content = MyUtils.getMapString(dic, SERVER_KEY_NEWS_DETAILS_CONTENT);
		this.publish_date = MyUtils.getMapString(dic, SERVER_KEY_NEWS_DETAILS_PUBLISH_DATE);
		this.timestamp_update = MyUtils.getMapString(dic, SERVER_KEY_NEWS_DETAILS_TIMESTAMP_UPDATE);
		this.availability_status = MyUtils.getMapString(dic, SERVER_KEY_NEWS_DETAILS_AVAILABILITY_STATUS);
	}

	/**
	 * usageType is accepted but does not change the output of this class. Each non-null field is
	 * stored under its key; a null field is left out rather than stored as null.
	 */
	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Details:getDictionary:");
		
		Map<String, Object> dic = new HashMap<String, Object>();
		
		if (newsId != null) 
			dic.put(SERVER_KEY_NEWS_DETAILS_NEWS_ID, newsId);
		
		if (title != null)
			dic.put(SERVER_KEY_NEWS_DETAILS_TITLE, title);

		if (content != null)
			dic.put(SERVER_KEY_NEWS_DETAILS_CONTENT, content);

		if (publish_date != null)
			dic.put(SERVER_KEY_NEWS_DETAILS_PUBLISH_DATE, publish_date);

		if (timestamp_update != null)
			dic.put(SERVER_KEY_NEWS_DETAILS_TIMESTAMP_UPDATE, timestamp_update);
		
		if (availability_status != null)
			dic.put(SERVER_KEY_NEWS_DETAILS_AVAILABILITY_STATUS, availability_status);
		
		return dic;
	}
	
	@SuppressWarnings("unchecked")
	public void setFromJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews_Details:setFromJson:");

		try {
			// Malformed text throws in this constructor before setFromDictionary runs, so the
			// existing fields stay untouched. The Throwable catch also swallows failures from the
			// conversion and the assignments, which are only logged.
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Details:getJson:");

		Map<String, Object> dic = getDictionary(usageType);
		try {
			JSONObject jObject = new JSONObject(dic);
			return jObject.toString();
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		// An empty string signals that the map could not be turned into JSON.
		return "";
	}
	
	
	/**
	 * Returns null both when publish_date is null or empty and when it does not start with the
	 * expected pattern, so callers must handle null.
	 */
	public Date getPublishDate_as_date() {
		if (MyUtils.isStringEmptyOrNull(publish_date) == true) return null;
		
		
		// Day/month/year, then hours (0-23) and minutes. Parsing uses the device's default locale
		// and time zone. parse() needs only a leading match, so trailing text is ignored.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {
			// The format is lenient by default, so an out-of-range value such as day 32 rolls over
			// into the next month instead of failing.
			Date date = format.parse(publish_date);
			return date;
		} catch (ParseException e) {}
		
		return null;
	}
}
