/*
 * Wraps an event type record so it can pass between JSON text, a nested map and a
 * MyEventType_Details object. Parsed input is read through its "details" entry, and output nests
 * the details map under that key before serialising. The details object is created once and
 * reused, so each load updates the same instance.
 */
package com.meldazo.infomed.data.elements.eventType;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyEventType {
		
	
	public static final String SERVER_KEY_EVENT_TYPE_DETAILS = "details";
	
	
	//MEMBERS
	//***********************************
	public MyEventType_Details details;
	
	
	//CONSTRUCTORS
	//***********************************
    public MyEventType() {
    	this.details = new MyEventType_Details();
        
    }
    
    
    
    
    //MANAGER DATA
    //***********************************
    @SuppressWarnings("unchecked")
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyEventType:setFromDictionary:");
	
    	// Without a "details" key nothing changes and the old details remain. A value of another
    	// type throws ClassCastException at the cast, before any field changes.
    	if (inDictionary.containsKey(SERVER_KEY_EVENT_TYPE_DETAILS)) {
    		Map<String, Object> tmpDictionary = (Map<String, Object>) inDictionary.get(SERVER_KEY_EVENT_TYPE_DETAILS);
    		this.details.setFromDictionary(tmpDictionary);
    	}

	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventType:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	if (this.details != null) {
    		inDictionary.put(SERVER_KEY_EVENT_TYPE_DETAILS, this.details.getDictionary(inApplicationFormat));	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * Parsing and loading errors are logged with the input and swallowed, so this method never
	 * throws to its caller.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyEventType:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventType:getJson:");
    	Map<String, Object> tmpDictionary = getDictionary(inApplicationFormat);
    	try {
    	    return (new JSONObject(tmpDictionary)).toString();
    	} 
    	catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + tmpDictionary.toString() + "\"");
    	}
    	// Fallback for a failed JSON build or serialisation, so callers see an empty string
    	// instead of an exception.
    	return "";
	}
	

	//HELPER
	//***********************************
	public void printOnLog() {
    	Log.d("MeldazoEducation","MyEventType: "+this.getJson(MyConstants.DATA_FOR_DATABASE)); 
	}
	
}
