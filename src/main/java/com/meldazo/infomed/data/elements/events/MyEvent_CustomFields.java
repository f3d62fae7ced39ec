/*
 * Holds an event's custom fields as plain strings and converts them between server maps, stored
 * maps and JSON. Two readers fill it: the local reader takes every field as a single string, while
 * the online reader takes the category, professions and specializations as lists and joins their
 * non-empty entries with commas. getDictionary writes every field back as a string under the same
 * keys, so its output, which MyEvent stores under "fields", is the shape the local reader expects.
 * Each reader resets all fields first, and the date helpers turn the yyyyMMdd start and end
 * strings into Date values for MyEvent's started and completed checks.
 */
package com.meldazo.infomed.data.elements.events;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyEvent_CustomFields
{
	
	/**
	 * These keys are used both by the readers and by getDictionary, so changing one changes the
	 * key read from the server and the key written to storage; stored data written under the old
	 * key would then no longer be read.
	 */
	public static final String SERVER_KEY_EVENT_CUSTOM_LOCATION = "location";
	public static final String SERVER_KEY_EVENT_CUSTOM_OBJECTIVE = "obiettivo_formativo";
	public static final String SERVER_KEY_EVENT_CUSTOM_START_DATE = "data_inizio";
	public static final String SERVER_KEY_EVENT_CUSTOM_ECM_CREDITS = "crediti_ecm";
	public static final String SERVER_KEY_EVENT_CUSTOM_ECM_ID = "id_ecm";
	public static final String SERVER_KEY_EVENT_CUSTOM_CITY = "citta";
	public static final String SERVER_KEY_EVENT_CUSTOM_END_DATE = "data_fine";
	public static final String SERVER_KEY_EVENT_CUSTOM_EXTERNAL_URL = "url-esterno";
	public static final String SERVER_KEY_EVENT_CUSTOM_PROVINCE = "provincia";
	public static final String SERVER_KEY_EVENT_CUSTOM_EVENT_TYPE = "categoria";
	/**
	 * In online maps this key, like the category and specializations keys, holds a list that the
	 * online reader joins into one comma-separated string.
	 */
	public static final String SERVER_KEY_EVENT_CUSTOM_PROFESSIONS = "professione";
	public static final String SERVER_KEY_EVENT_CUSTOM_SPECIALIZATIONS = "specializzazioni";
	public static final String SERVER_KEY_EVENT_CUSTOM_EVENT_LEADER_ID = "utente";
	public static final String SERVER_KEY_EVENT_CUSTOM_EVENT_IMAGE = "img_evento";
	public static final String SERVER_KEY_EVENT_CUSTOM_PROGRAMMA = "programma";
	
	
	/** ======================================================
	 * 
	 * Fields
	 * 
	 ====================================================== */
	
	public String education_objective;
	public String location;
	public String city;
	/**
	 * Kept as the raw yyyyMMdd text and parsed on each call to getStartDate_asDate, so an
	 * unreadable value stays stored and only yields null there.
	 */
	public String start_date;
	/**
	 * An empty end date makes MyEvent's completion check rely on the start date alone.
	 */
	public String end_date;
	public String ecm_id;
	public String province;
	public String external_url;
	/**
	 * Comma-joined IDs; after an online read it holds no empty entries.
	 */
	public String professions;
	public String specializations;
	public String ecm_credits;
	public String event_type;
	public String event_leader_id;
	/**
	 * When this is not empty after an online read, MyEvent copies it over all of its image sizes.
	 */
	public String event_image;
	public String programma;
	
	
	/** ======================================================
	 * 
	 * Constructors
	 * 
	 ====================================================== */
	
	public MyEvent_CustomFields()
	{
		// Every field starts as an empty string, so the split and date helpers have a value to
		// work on before any reader runs.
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
		// The online reader's join loops rely on the list fields starting empty here; without the
		// reset, new values would be appended after the old ones.
		education_objective = "";
		location = "";
		city = "";
		start_date = "";
		end_date = "";
		ecm_id = "";
		professions = "";
		specializations = "";
		ecm_credits = "";
		province = "";
		external_url = "";
		event_type = "";
		event_leader_id = "";
		event_image = "";
		programma = "";
	}
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromLocalDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEvent_CustomFields:setFromDictionary:");
		
		this.reset();
		
		//
		// Read out all fields
		//
		this.city = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_CITY);
		this.location = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_LOCATION);
		this.education_objective = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_OBJECTIVE);
		this.event_type = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EVENT_TYPE);
		this.ecm_credits = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_ECM_CREDITS);
		this.end_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_END_DATE);
		this.start_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_START_DATE);
		this.ecm_id = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_ECM_ID);
		// Professions, specializations and category arrive already joined, because getDictionary
		// wrote them as strings, so no list handling is needed here.
		this.professions = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_PROFESSIONS);
		this.specializations = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_SPECIALIZATIONS);
		this.province = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_PROVINCE);
		this.external_url = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EXTERNAL_URL);
		this.event_leader_id = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EVENT_LEADER_ID);
		this.event_image = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EVENT_IMAGE);
		this.programma = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_PROGRAMMA);
	}
	
	/**
	 * Initialize the object's properties by using a Map object
	 * @param upDic Map object from which to extract properties.
	 */
	public void setFromOnlineDictionary(Map<String, Object> upDic)
	{
		MyUtils.logCurrentMethod("MyEvent_CustomFields:setFromDictionary:");
		
		this.reset();
		
		//
		// Read out all fields
		//
		this.city = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_CITY);
		this.location = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_LOCATION);
		this.education_objective = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_OBJECTIVE);
		
		// Event type
		if (upDic.containsKey(SERVER_KEY_EVENT_CUSTOM_EVENT_TYPE))
		{
			// The value must be a list of strings. Each non-empty entry is appended, so a list of
			// "3", "" and "7" gives "3,7", and an empty or all-empty list leaves the field "". If
			// the key is absent, the field keeps the empty value from reset.
			List<String> values = (List<String>)upDic.get(SERVER_KEY_EVENT_CUSTOM_EVENT_TYPE);
			
			// Loop through the IDs array of strings
			for (int i = 0; i < values.size(); i++)
			{
				String value = values.get(i);
				
				// Empty and null entries are skipped, so the joined string never has an empty item
				// between commas.
				if (!MyUtils.isStringEmptyOrNull(value))
				{
					// The first value needs no separator
					if (MyUtils.isStringEmptyOrNull(this.event_type))
					{
						this.event_type = value;
					}
					else
					{
						this.event_type += "," + value;
					}
				}
			}
		}
		// Credits, dates and the ECM ID are read as single strings, just as in the local reader.
		this.ecm_credits = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_ECM_CREDITS);
		this.end_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_END_DATE);
		this.start_date = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_START_DATE);
		this.ecm_id = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_ECM_ID);
		
		// Professions
		if (upDic.containsKey(SERVER_KEY_EVENT_CUSTOM_PROFESSIONS))
		{
			// Same join as for the category. If the key is missing, professions stays empty, and
			// getAllProfessions then returns one empty string.
			List<String> values = (List<String>)upDic.get(SERVER_KEY_EVENT_CUSTOM_PROFESSIONS);
			
			// Loop through the IDs array of strings
			for (int i = 0; i < values.size(); i++)
			{
				String value = values.get(i);
				
				if (!MyUtils.isStringEmptyOrNull(value))
				{
					// The first value needs no separator
					if (MyUtils.isStringEmptyOrNull(this.professions))
					{
						this.professions = value;
					}
					else
					{
						this.professions += "," + value;
					}
				}
			}
		}
		
		// Specializations
		if (upDic.containsKey(SERVER_KEY_EVENT_CUSTOM_SPECIALIZATIONS))
		{
			// Same join again; the three loops differ only in their key and target field.
			List<String> values = (List<String>)upDic.get(SERVER_KEY_EVENT_CUSTOM_SPECIALIZATIONS);
			
			// Loop through the IDs array of strings
			for (int i = 0; i < values.size(); i++)
			{
				String value = values.get(i);
				
				if (!MyUtils.isStringEmptyOrNull(value))
				{
					// The first value needs no separator
					if (MyUtils.isStringEmptyOrNull(this.specializations))
					{
						this.specializations = value;
					}
					else
					{
						this.specializations += "," + value;
					}
				}
			}
		}
		
		// Now the rest
		this.province = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_PROVINCE);
		this.external_url = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EXTERNAL_URL);
		this.event_leader_id = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EVENT_LEADER_ID);
		this.event_image = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_EVENT_IMAGE);
		this.programma = MyUtils.getMapString(upDic, SERVER_KEY_EVENT_CUSTOM_PROGRAMMA);
	}
	
	/**
	 * 
	 * @param purpose Purpose of the data, e.g. DATA_FOR_DATABASE
	 */
	public Map<String, Object> getDictionary(String purpose)
	{
		MyUtils.logCurrentMethod("MyEvent_CustomFields:getDictionary:");
		
		// Only null fields are left out. Empty strings are written, so a field left empty by reset
		// still appears with an empty value.
		Map<String, Object> item = new HashMap<String, Object>();
		
		//
		// Upload fields
		//
		if (this.city != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_CITY, this.city);
		if (this.location != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_LOCATION, this.location);
		if (this.education_objective != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_OBJECTIVE, this.education_objective);
		if (this.event_type != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_EVENT_TYPE, this.event_type);
		if (this.ecm_credits != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_ECM_CREDITS, this.ecm_credits);
		if (this.end_date != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_END_DATE, this.end_date);
		if (this.start_date != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_START_DATE, this.start_date);
		if (this.ecm_id != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_ECM_ID, this.ecm_id);
		if (this.professions != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_PROFESSIONS, this.professions);
		if (this.specializations != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_SPECIALIZATIONS, this.specializations);
		if (this.province != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_PROVINCE, this.province);
		if (this.external_url != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_EXTERNAL_URL, this.external_url);
		if (this.event_leader_id != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_EVENT_LEADER_ID, this.event_leader_id);
		if (this.event_image != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_EVENT_IMAGE, this.event_image);
		if (this.programma != null)
			item.put(SERVER_KEY_EVENT_CUSTOM_PROGRAMMA, this.programma);
		
		return item;
	}
	
	/**
	 * Initialize the object's properties by using a valid JSON string
	 * @param upJson JSON string from which to extract object's properties.
	 */
	public void setFromLocalJson(String upJson)
	{
		MyUtils.logCurrentMethod("MyEvent_CustomFields:setFromJson:");
		// Errors from parsing and from the reader are both caught and logged together with the
		// input. If parsing fails, the fields are untouched. If the reader fails partway, it has
		// already reset, so the object can be left partly filled.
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
		MyUtils.logCurrentMethod("MyEvent_CustomFields:setFromJson:");
		// Works like setFromLocalJson, but through the online reader. Here a list field holding
		// something other than a list also ends up in this catch.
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
		MyUtils.logCurrentMethod("MyEvent_CustomFields:getJson:");
		
		Map<String, Object> dic = getDictionary(purpose);
		
		try
		{
			JSONObject jsonObj = new JSONObject(dic);
			return jsonObj.toString();
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		
		// Reached only after a failure. A map with no entries would still give "{}", so an empty
		// string means the conversion failed.
		return "";
	}
	
	/**
	 * Get the professions from the comma separated string
	 */
	public String[] getAllProfessions()
	{
		// Splitting an empty string gives one empty element, not an empty array, so callers get
		// [""] when no professions are set; "3,7" gives "3" and "7".
		return professions.split(",");
	}
	
	/**
	 * Get the specializations from the comma separated string
	 */
	public String[] getAllSpecializations()
	{
		// Same split rule as getAllProfessions: an empty field gives one empty element.
		return specializations.split(",");
	}
	
	/**
	 * Get the event types from the comma separated string
	 */
	public String[] getAllEventType()
	{
		// Same split rule: an empty field gives one empty element.
		return event_type.split(",");
	}
	
	/**
	 * Returns null for an empty or unreadable value. Otherwise the text becomes local midnight of
	 * that day, because the pattern has no time part.
	 */
	public Date getEndDate_asDate()
	{
		if (MyUtils.isStringEmptyOrNull(this.end_date))
		{
			return null;
		}
		
		// A new formatter is built on each call, since one SimpleDateFormat instance must not be
		// shared across threads. It is lenient by default, so out-of-range digits roll over
		// instead of failing: a month of 13 lands in the next year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		
		try
		{
			return dateFormat.parse(this.end_date);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
	
	/**
	 * Same parsing and null rules as getEndDate_asDate, applied to start_date.
	 */
	public Date getStartDate_asDate()
	{
		if (MyUtils.isStringEmptyOrNull(this.start_date))
		{
			return null;
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		
		try
		{
			return dateFormat.parse(this.start_date);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
	
	public String getStartEndDate()
	{
		try
		{
			// Formats as day, full month name and year, using the device's default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
			
			// Only the first two branches handle a one-sided range. When both dates are set, or
			// both are empty, the last branch formats both.
			if (!MyUtils.isStringEmptyOrNull(this.start_date) && MyUtils.isStringEmptyOrNull(this.end_date))
			{
				// Start only
				return dateFormat.format(this.getStartDate_asDate());
			}
			else if (MyUtils.isStringEmptyOrNull(this.start_date) && !MyUtils.isStringEmptyOrNull(this.end_date))
			{
				// End only
				return dateFormat.format(this.getEndDate_asDate());
			}
			else
			{
				// With start and end
				return dateFormat.format(this.getStartDate_asDate()) + " - " + dateFormat.format(this.getEndDate_asDate());
			}
			
		} catch (Exception e)
		{
			// Reached when a formatted date is empty or unreadable: the helper returns null,
			// formatting null throws, and the whole result becomes empty, so one bad date also
			// hides the other.
			return "";
		}
	}
}
