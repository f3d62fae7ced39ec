package com.meldazo.infomed.data.elements.events;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Post-level fields of an event. Online and stored forms use the same post_* keys, but ID arrives
 * as a number online and as a string from storage.
 */
public class MyEvent_Details
{
	public static final String SERVER_KEY_EVENT_DETAILS_ID = "ID";
	public static final String SERVER_KEY_EVENT_DETAILS_TITLE = "post_title";
	public static final String SERVER_KEY_EVENT_DETAILS_CONTENT = "post_content";
	public static final String SERVER_KEY_EVENT_DETAILS_URL = "guid";
	public static final String SERVER_KEY_EVENT_DETAILS_PUBLISH_DATE = "post_date";
	public static final String SERVER_KEY_EVENT_DETAILS_MODIFIED_DATE = "post_modified";
	public static final String SERVER_KEY_EVENT_DETAILS_STATUS = "post_status";
	
	
	/** ======================================================
	 * 
	 * Fields definition
	 * 
	 ====================================================== */
	
	public String eventId;
	public String title;
	public String content;
	public String url;
	public String timestamp_update;
	public String status;
	public String publish_date;
	
	
	/** ======================================================
	 * 
	 * Constructors
	 * 
	 ====================================================== */
	public MyEvent_Details()
	{
		// The empty defaults mean getDictionary writes every key and eventId comparisons never
		// meet null.
		reset();
	}
	
	/** ======================================================
	 * 
	 * Methods
	 * 
	 ====================================================== */
	
	/**
	 Reset self, always do before updating using a new Map from server
	 */
	private void reset()
	{
		// Reset status and other properties
		eventId = "";
		
		title = "";
		content = "";
		url = "";
		publish_date = "";
		timestamp_update = "";
		status = "";
	}
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromLocalDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:setFromLocalDictionary:");
		
		// Reset first so that keys absent from the map do not keep old values. The stored ID is
		// already the decimal string written by getDictionary.
		this.reset();
		
		//
		// Read out all fields
		//
		this.eventId = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_ID);
		this.title = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_TITLE);
		this.content = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_CONTENT);
		this.url = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_URL);
		this.publish_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_PUBLISH_DATE);
		this.timestamp_update = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_MODIFIED_DATE);
		this.status = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_STATUS);
	}
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromOnlineDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:setFromOnlineDictionary:");
		
		// Reset first so that keys absent from the map do not keep old values.
		this.reset();
		
		//
		// Read out all fields
		//
		this.eventId = String.valueOf(MyUtils.getMapNumber(upDic, SERVER_KEY_EVENT_DETAILS_ID));
		this.title = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_TITLE);
		this.content = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_CONTENT);
		this.url = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_URL);
		this.publish_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_PUBLISH_DATE);
		this.timestamp_update = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_MODIFIED_DATE);
		this.status = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_DETAILS_STATUS);
	}
	
	/**
	 * 
	 * @param purpose Purpose of the data, e.g. DATA_FOR_DATABASE
	 */
	public Map<String, Object> getDictionary(String purpose)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:getDictionary:");
		
		Map<String, Object> item = new HashMap<String, Object>();
		
		//
		// Upload Fields
		//
		if (this.eventId != null)
			item.put(SERVER_KEY_EVENT_DETAILS_ID, this.eventId);
		if (this.title != null)
			item.put(SERVER_KEY_EVENT_DETAILS_TITLE, this.title);
		if (this.content != null)
			item.put(SERVER_KEY_EVENT_DETAILS_CONTENT, this.content);
		if (this.url != null)
			item.put(SERVER_KEY_EVENT_DETAILS_URL, this.url);
		if (this.publish_date != null)
			item.put(SERVER_KEY_EVENT_DETAILS_PUBLISH_DATE, this.publish_date);
		if (this.timestamp_update != null)
			item.put(SERVER_KEY_EVENT_DETAILS_MODIFIED_DATE, this.timestamp_update);
		if (this.status != null)
			item.put(SERVER_KEY_EVENT_DETAILS_STATUS, this.status);
		
		return item;
	}
	
	/**
	 * Initialize the object's properties by using a valid JSON string
	 * @param upJson JSON string from which to extract object's properties.
	 */
	public void setFromLocalJson(String upJson)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:setFromLocalJson:");
		try
		{
			JSONObject jsonObj = new JSONObject(upJson);
			Map<String, Object> map = MyUtils.jsonToMap(jsonObj);
			setFromLocalDictionary(map);
			
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + upJson + "\"");
		}
	}
	
	/**
	 * Initialize the object's properties by using a valid JSON string
	 * @param upJson JSON string from which to extract object's properties.
	 */
	public void setFromOnlineJson(String upJson)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:setFromOnlineJson:");
		try
		{
			JSONObject jsonObj = new JSONObject(upJson);
			Map<String, Object> map = MyUtils.jsonToMap(jsonObj);
			setFromOnlineDictionary(map);
			
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + upJson + "\"");
		}
	}
	
	public String getJson(String purpose)
	{
		MyUtils.logCurrentMethod("MyEventLeader_Details:getJson:");
		
		Map<String, Object> dic = getDictionary(purpose);
		
		try
		{
			JSONObject jsonObj = new JSONObject(dic);
			return jsonObj.toString();
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		
		return "";
	}
	
	
	public Date getPublishDate_asDate()
	{
		// Returns null when the field is empty or cannot be parsed.
		if (MyUtils.isStringEmptyOrNull(this.publish_date))
		{
			return null;
		}
		
		// publish_date is read in the default time zone, with a new formatter on each call because
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try
		{
			return dateFormat.parse(this.publish_date);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
