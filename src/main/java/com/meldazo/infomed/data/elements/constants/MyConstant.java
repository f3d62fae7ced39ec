/*
 * Wraps a constant record so it can move between JSON text, a nested map and a MyConstant_Details
 * object. setFromJson parses text into a map and hands its "details" entry to the details object,
 * while getJson nests the details map under "details" and serialises the result. The constructor
 * creates the details object once, so each later load overwrites its fields in place rather than
 * replacing it.
 */
package com.meldazo.infomed.data.elements.constants;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyConstant {
	
	
	public static final String SERVER_KEY_CONSTANT_DETAILS = "details";
	
	
	//MEMBERS
	//***********************************
	public MyConstant_Details details;
	
	
	//CONSTRUCTORS
	//***********************************
    public MyConstant() {
    	this.details = new MyConstant_Details();
        
    }
    
    
    
    
    //MANAGER DATA
    //***********************************
    @SuppressWarnings("unchecked")
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyConstant:setFromDictionary:");
	
    	// If the key is absent, the current details are kept as they are, not reset. A value that
    	// is not a map throws ClassCastException before any field changes.
    	if (inDictionary.containsKey(SERVER_KEY_CONSTANT_DETAILS)) {
    		Map<String, Object> tmpDictionary = (Map<String, Object>) inDictionary.get(SERVER_KEY_CONSTANT_DETAILS);
    		this.details.setFromDictionary(tmpDictionary);
    	}

	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyConstant:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	if (this.details != null) {
    		inDictionary.put(SERVER_KEY_CONSTANT_DETAILS, this.details.getDictionary(inApplicationFormat));	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * Any failure, from parsing or from the cast in setFromDictionary, is caught and logged
	 * together with the raw input, and the method returns normally.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyConstant:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyConstant:getJson:");
    	Map<String, Object> tmpDictionary = getDictionary(inApplicationFormat);
    	try {
    	    return (new JSONObject(tmpDictionary)).toString();
    	} 
    	catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + tmpDictionary.toString() + "\"");
    	}
    	// Reached only when building or serialising the JSON throws, so callers get an empty
    	// string instead of an exception.
    	return "";
	}
	

	//HELPER
	//***********************************
	public void printOnLog() {
    	Log.d("MeldazoEducation","MyConstant: "+this.getJson(MyConstants.DATA_FOR_DATABASE)); 
	}
	
}
