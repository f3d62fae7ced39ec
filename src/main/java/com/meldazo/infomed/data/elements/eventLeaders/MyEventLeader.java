/*
 * Wraps an event leader record for transfer between JSON text, a nested map and a
 * MyEventLeader_Details object. On input, the map's "details" entry is passed down to the details
 * object. On output, the details map is placed under the same key and the whole map is serialised.
 * The details instance is created once in the constructor and refilled in place on every load.
 */
package com.meldazo.infomed.data.elements.eventLeaders;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyEventLeader {
	
	
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS = "details";
	
	
	//MEMBERS
	//***********************************
	public MyEventLeader_Details details;
	
	
	//CONSTRUCTORS
	//***********************************
    public MyEventLeader() {
    	this.details = new MyEventLeader_Details();
        
    }
    
    
    
    
    //MANAGER DATA
    //***********************************
    @SuppressWarnings("unchecked")
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyEventLeader:setFromDictionary:");
	
    	// A missing "details" key leaves the previous leader data in place. A non-map value throws
    	// ClassCastException at the cast, before details is touched.
    	if (inDictionary.containsKey(SERVER_KEY_EVENT_LEADER_DETAILS)) {
    		Map<String, Object> tmpDictionary = (Map<String, Object>) inDictionary.get(SERVER_KEY_EVENT_LEADER_DETAILS);
    		this.details.setFromDictionary(tmpDictionary);
    	}

	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventLeader:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	if (this.details != null) {
    		inDictionary.put(SERVER_KEY_EVENT_LEADER_DETAILS, this.details.getDictionary(inApplicationFormat));	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * Errors from parsing or from setFromDictionary are caught and logged with the input text. The
	 * caller cannot tell from the return whether the load succeeded.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyEventLeader:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventLeader:getJson:");
    	Map<String, Object> tmpDictionary = getDictionary(inApplicationFormat);
    	try {
    	    return (new JSONObject(tmpDictionary)).toString();
    	} 
    	catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + tmpDictionary.toString() + "\"");
    	}
    	// Only reached if JSONObject construction or toString throws; the empty string then stands
    	// for the failed serialisation.
    	return "";
	}
	

	//HELPER
	//***********************************
	public void printOnLog() {
    	Log.d("MeldazoEducation","MyEventLeader: "+this.getJson(MyConstants.DATA_FOR_DATABASE)); 
	}
	
}
