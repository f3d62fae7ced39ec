package com.meldazo.infomed.data.elements.events;

import android.util.Log;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Aggregates an event's details, images and custom fields, and converts them between server maps,
 * stored maps and JSON.
 */
public class MyEvent
{
	public static final String SERVER_KEY_EVENTS_CUSTOM_FIELDS = "fields";
	public static final String SERVER_KEY_EVENTS_DETAILS = "details";
	public static final String SERVER_KEY_EVENTS_IMAGES = "image";
	
	
	/** ======================================================
	 * 
	 * Fields definition
	 * 
	 ====================================================== */
	
	public MyEvent_Details details;
	public MyEvent_Images images;
	public MyEvent_CustomFields customFields;
	
	
	/** ======================================================
	 * 
	 * Constructors
	 * 
	 ====================================================== */
	
	public MyEvent()
	{
		details = new MyEvent_Details();
		images = new MyEvent_Images();
		customFields = new MyEvent_CustomFields();
	}
	
	
	/** ======================================================
	 * 
	 * Methods
	 * 
	 ====================================================== */
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromOnlineDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEvent:setFromOnlineDictionary:");
		
		// Online payloads carry the detail keys at the top level, while the stored form written by
		// getDictionary nests them under "details", so the online and local setters are not
		// interchangeable.
		details.setFromOnlineDictionary(upDic);
		
		if (upDic.containsKey(SERVER_KEY_EVENTS_IMAGES))
		{
			Map temp = (Map) upDic.get(SERVER_KEY_EVENTS_IMAGES);
			images.setFromDictionary(temp);
		}
		if (upDic.containsKey(SERVER_KEY_EVENTS_CUSTOM_FIELDS))
		{
			Map temp = (Map) upDic.get(SERVER_KEY_EVENTS_CUSTOM_FIELDS);
			customFields.setFromOnlineDictionary(temp);
		}
		
		// Normalize the image URL
		if (!MyUtils.isStringEmptyOrNull(customFields.event_image))
		{
			// This has to follow the customFields parse above. A non-empty event_image overwrites
			// the three image sizes read from "image".
			images.medium_large = customFields.event_image;
			images.medium = customFields.event_image;
			images.large = customFields.event_image;
		}
	}
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromLocalDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEvent:setFromOnlineDictionary:");
		
		if (upDic.containsKey(SERVER_KEY_EVENTS_DETAILS))
		{
			Map temp = (Map) upDic.get(SERVER_KEY_EVENTS_DETAILS);
			details.setFromLocalDictionary(temp);
		}
		
		if (upDic.containsKey(SERVER_KEY_EVENTS_IMAGES))
		{
			Map temp = (Map) upDic.get(SERVER_KEY_EVENTS_IMAGES);
			images.setFromDictionary(temp);
		}
		if (upDic.containsKey(SERVER_KEY_EVENTS_CUSTOM_FIELDS))
		{
			Map temp = (Map) upDic.get(SERVER_KEY_EVENTS_CUSTOM_FIELDS);
			customFields.setFromLocalDictionary(temp);
		}
	}
	
	/**
	 * 
	 * @param purpose Purpose of the data, e.g. DATA_FOR_DATABASE
	 */
	public Map<String, Object> getDictionary(String purpose)
	{
		MyUtils.logCurrentMethod("MyEvent:getDictionary:");
		
		Map<String, Object> item = new HashMap<String, Object>();
		
		// A null sub-object is left out of the map instead of being stored as null.
		if (details != null)
			item.put(SERVER_KEY_EVENTS_DETAILS,	details.getDictionary(purpose));
		
		if (images != null)
			item.put(SERVER_KEY_EVENTS_IMAGES, images.getDictionary(purpose));
		
		if (customFields != null)
			item.put(SERVER_KEY_EVENTS_CUSTOM_FIELDS, customFields.getDictionary(purpose));
		
		return item;
	}
	
	/**
	 * Initialize the object's properties by using a valid JSON string
	 * @param upJson JSON string from which to extract object's properties.
	 */
	public void setFromOnlineJson(String upJson)
	{
		MyUtils.logCurrentMethod("MyEventLeader:setFromJson:");
		// Any failure is only logged, including a bad cast inside the setter. The event keeps
		// whatever fields were set before the failure.
		try
		{
			JSONObject jsonObj = new JSONObject(upJson);
			Map<String, Object> map = MyUtils.jsonToMap(jsonObj);
			setFromOnlineDictionary(map);
			
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + upJson + "\"");
		}
	}
	
	/**
	 * Initialize the object's properties by using a valid JSON string
	 * @param upJson JSON string from which to extract object's properties.
	 */
	public void setFromLocalJson(String upJson)
	{
		MyUtils.logCurrentMethod("MyEventLeader:setFromJson:");
		try
		{
			JSONObject jsonObj = new JSONObject(upJson);
			Map<String, Object> map = MyUtils.jsonToMap(jsonObj);
			setFromLocalDictionary(map);
			
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + upJson + "\"");
		}
	}
	
	public String getJson(String purpose)
	{
		MyUtils.logCurrentMethod("MyEventLeader:getJson:");
		
		Map<String, Object> dic = getDictionary(purpose);
		
		try
		{
			JSONObject jsonObj = new JSONObject(dic);
			return jsonObj.toString();
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		
		// An empty string means the map could not be turned into JSON.
		return "";
	}
	
	public void printOnLog()
	{
		Log.d("MeldazoEducation", "MyEventLeader: " + getJson(MyConstants.DATA_FOR_DATABASE));
	}
	
	
	/** ======================================================
	 * 
	 * Event Methods
	 * 
	 ====================================================== */
	
	public boolean isEventAlreadyCompleted()
	{
		// With no end date, an event counts as completed once its start day has passed. Otherwise
		// both days must have passed. Dates are midnight at the start of their day, so they are
		// compared with this time yesterday. A date that is missing or can't be read has not
		// passed.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (MyUtils.isStringEmptyOrNull(this.customFields.end_date))
		{
			// Check if start date is passed
			Date startDate = this.customFields.getStartDate_asDate();
			Date yesterdayDate = yesterday.getTime();
			
			return startDate != null && startDate.before(yesterdayDate);
		}
		else
		{
			// Check if start date is passed
			Date startDate = this.customFields.getStartDate_asDate();
			Date yesterdayDate = yesterday.getTime();
			
			Date endDate = this.customFields.getEndDate_asDate();
			return startDate != null && startDate.before(yesterdayDate) && endDate != null && endDate.before(yesterdayDate);
		}
	}
	
	public boolean isEventAlreadyStarted()
	{
		// Check if start date is passed
		Date startDate = this.customFields.getStartDate_asDate();
		Date now = new Date();
		
		// Dates parse to local midnight of their day, so an event starting today counts as started
		// for the whole of today. A start date that is missing or can't be read has not passed.
		return startDate != null && startDate.before(now);
	}
	
	public boolean isLastMinuteSubscriptionActive()
	{
		// Check if event is already started
		if (this.isEventAlreadyStarted())
		{
			return false;
		}
		else
		{
			// Check if the device can retrieve the constant
			MyConstant lastMinuteActive = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_EVENT_RES_LAST_MINUTE);
			
			// If the constant is missing, no event allows last-minute subscription.
			if (lastMinuteActive != null)
			{
				// Check if current event ID is inside
				if (!MyUtils.isStringEmptyOrNull(lastMinuteActive.details.value))
				{
					// The constant holds comma-separated event ids compared exactly, with no
					// trimming. "12,34" matches eventId "34", but "12, 34" does not.
					String[] lastMinuteIds = lastMinuteActive.details.value.split(",");
					
					for (int i = 0; i < lastMinuteIds.length; i++)
					{
						if (lastMinuteIds[i].equals(this.details.eventId))
						{
							// Active
							return true;
						}
					}
				}
				
				return false;
			}
			else
			{
				// Constant not available
				return false;
			}
		}
	}
}
