/*
 * Holds one event type's id, name, update timestamp and availability status, and converts them to
 * and from a string-keyed map and JSON text. A load resets all fields to the empty string and then
 * fills them from the map. A save puts every non-null field back under its server key. The JSON
 * methods only wrap these two map methods, and the availability check reads just the status field.
 */
package com.meldazo.infomed.data.elements.eventType;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyEventType_Details {
	
	/**
	 * The id is read from and written to the key "id", while the field itself is named
	 * eventTypeId.
	 */
	public static final String SERVER_KEY_EVENT_TYPE_DETAILS_ID = "id";
	public static final String SERVER_KEY_EVENT_TYPE_DETAILS_NAME = "name";
	public static final String SERVER_KEY_EVENT_TYPE_DETAILS_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_EVENT_TYPE_DETAILS_AVAILABILITY_STATUS = "availability_status";
	
	
	//MEMBERS
	//***********************************
	public String eventTypeId;
	public String name;
	public String timestamp_update;
	public String availability_status;
	
	
	//CONSTRUCTORS
	//***********************************
	public MyEventType_Details() {
		this.reset();
	}
	/**
	 * Shared baseline for the constructor and setFromDictionary: every field is "" rather than
	 * null.
	 */
	private void reset(){
		this.eventTypeId = "";
    	this.name = "";
    	this.timestamp_update = ""; 
    	this.availability_status ="";
	}
	
    
    //MANAGER DATA
    //***********************************
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyEventType_Details:setFromDictionary:");
    	// Resetting first means the id lookup below receives "" as its third argument, and keys
    	// absent from the input leave their fields empty.
    	this.reset();
    	this.eventTypeId = MyUtils.getMapString_NotEmpty(inDictionary, MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_ID, this.eventTypeId);
    	this.name = MyUtils.getMapString(inDictionary, MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_NAME);
    	this.timestamp_update = MyUtils.getMapString(inDictionary, MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_TIMESTAMP_UPDATE); 
    	this.availability_status = MyUtils.getMapString(inDictionary, MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_AVAILABILITY_STATUS); 
	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventType_Details:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	// A field set to null from outside is omitted from the map; an empty string is still
    	// written under its key.
    	if (this.eventTypeId != null) {
    		inDictionary.put(MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_ID, this.eventTypeId);
    	}
    	if (this.name != null) {
    		inDictionary.put(MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_NAME, this.name);	
    	}
    	if (this.timestamp_update != null) {
    		inDictionary.put(MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_TIMESTAMP_UPDATE, this.timestamp_update);	
    	}
    	if (this.availability_status != null) {
    		inDictionary.put(MyEventType_Details.SERVER_KEY_EVENT_TYPE_DETAILS_AVAILABILITY_STATUS, this.availability_status);	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * A malformed string leaves the fields as they were, but a throw inside setFromDictionary
	 * after its reset can leave them partly cleared. Either way the error is only logged.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyEventType_Details:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventType_Details:getJson:");
    	Map<String, Object> tmpDictionary = getDictionary(inApplicationFormat);
    	try {
    	    return (new JSONObject(tmpDictionary)).toString();
    	} 
    	catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + tmpDictionary.toString() + "\"");
    	}
    	return "";
	}
	
	
	//PUBLIC ACCESS
	//***********************************

	public boolean isStatusAvailable(){
		// An exact match with STATUS_DISABLED is the only unavailable case. Null and "" both count
		// as available, and calling equals on the constant keeps null from throwing.
		return ( !MyConstants.STATUS_DISABLED.equals(this.availability_status));
	}
	
}
