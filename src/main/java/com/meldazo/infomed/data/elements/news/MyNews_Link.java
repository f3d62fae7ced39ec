/*
 * Holds one link of a news item: its id, display name, url, ordering number and update stamp. It
 * converts these to and from a string-keyed map and JSON text. setFromDictionary resets all fields
 * before reading, so keys missing from the input fall back to the reset values.
 */
package com.meldazo.infomed.data.elements.news;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyNews_Link {
	public static final String SERVER_KEY_NEWS_LINK_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_NEWS_LINK_SEQUENCE= "sequence";
	public static final String SERVER_KEY_NEWS_LINK_URL = "url";
	public static final String SERVER_KEY_NEWS_LINK_NAME = "name";
	public static final String SERVER_KEY_NEWS_LINK_ID = "linkId";
	
	public String timestamp_update;
	/**
	 * Ordering value that MyNews_Links.getMaxSequence compares; reset sets it to 0.
	 */
	public long sequence;
	public String url;
	public String name;
	public String linkId;
	
	
	public MyNews_Link() {
		reset();
	}
	
	private void reset() {
		this.timestamp_update = "";
		this.linkId = "";
		this.name = "";
		this.url = "";
		this.sequence = 0;
	}

	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews_Link:setFromDictionary:");
		reset();
		
		// Write data
		this.linkId = MyUtils.getMapString_NotEmpty(dic, SERVER_KEY_NEWS_LINK_ID, this.linkId);
		this.name = MyUtils.getMapString(dic, SERVER_KEY_NEWS_LINK_NAME);
		this.url = MyUtils.getMapString(dic, SERVER_KEY_NEWS_LINK_URL);
		this.sequence= MyUtils.getMapNumber(dic, SERVER_KEY_NEWS_LINK_SEQUENCE);
		this.timestamp_update = MyUtils.getMapString(dic, SERVER_KEY_NEWS_LINK_TIMESTAMP_UPDATE);
	}

	/**
	 * usageType does not change the result. sequence is a primitive and is always written; the
	 * string fields are written only when non-null.
	 */
	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Link:getDictionary:");
		
		Map<String, Object> dic = new HashMap<String, Object>();
		
		if (linkId != null) 
			dic.put(SERVER_KEY_NEWS_LINK_ID, linkId);
		
		if (name != null)
			dic.put(SERVER_KEY_NEWS_LINK_NAME, name);

		if (url != null)
			dic.put(SERVER_KEY_NEWS_LINK_URL, url);

		dic.put(SERVER_KEY_NEWS_LINK_SEQUENCE, sequence);

		if (timestamp_update != null)
			dic.put(SERVER_KEY_NEWS_LINK_TIMESTAMP_UPDATE, timestamp_update);
		
		return dic;
	}
	
	public void setFromJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews_Link:setFromJson:");
		try {
			// Malformed text fails here, before reset runs, so the link keeps its current values
			// and the error is only logged.
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("DynEdu", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Link:getJson:");

		Map<String, Object> dic = getDictionary(usageType);
		try {
			JSONObject jObject = new JSONObject(dic);
			return jObject.toString();
		} catch (Throwable t) {
			Log.e("DynEdu", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		// An empty string is returned when the map cannot become JSON.
		return "";
	}
	
}
