/*
 * Holds the flat fields of one constant record: id, value, update timestamp and availability
 * status. It converts them to and from a string-keyed map and JSON text. Each load starts from a
 * reset, so a field missing from the input ends up empty instead of keeping its old value. The
 * JSON methods only add parsing or serialisation around the two map methods.
 */
package com.meldazo.infomed.data.elements.constants;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyConstant_Details {
	
	/**
	 * The same key strings are used for reading in setFromDictionary and for writing in
	 * getDictionary, so renaming one changes both directions.
	 */
	public static final String SERVER_KEY_CONSTANTS_DETAILS_CONSTANT_ID = "constantId";
	public static final String SERVER_KEY_CONSTANTS_DETAILS_VALUE= "value";
	public static final String SERVER_KEY_CONSTANTS_DETAILS_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_CONSTANTS_DETAILS_AVAILABILITY_STATUS = "availability_status";
	
	
	//MEMBERS
	//***********************************
	public String constantId;
	public String value;
	public String timestamp_update;
	public String availability_status;
	
	//CONSTRUCTORS
	//***********************************
	public MyConstant_Details() {
		this.reset();
	}
	/**
	 * Shared by the constructor and setFromDictionary, so a new object and a freshly loaded one
	 * start from the same all-empty baseline.
	 */
	private void reset(){
		this.constantId = "";
    	this.value = "";
    	this.timestamp_update = ""; 
    	this.availability_status ="";
	}
	
    
    //MANAGER DATA
    //***********************************
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyConstant_Details:setFromDictionary:");
    	// Must run first: the id lookup below receives the reset value, the empty string, as its
    	// third argument.
    	this.reset();
    	this.constantId = MyUtils.getMapString_NotEmpty(inDictionary, MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_CONSTANT_ID, this.constantId);
    	this.value = MyUtils.getMapString(inDictionary, MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_VALUE);
    	this.timestamp_update = MyUtils.getMapString(inDictionary, MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_TIMESTAMP_UPDATE); 
    	this.availability_status = MyUtils.getMapString(inDictionary, MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_AVAILABILITY_STATUS); 
	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyConstant_Details:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	// Fields are public and can be set to null from outside. A null field is left out of the
    	// map, whereas an empty string is written with its key.
    	if (this.constantId != null) {
    		inDictionary.put(MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_CONSTANT_ID, this.constantId);
    	}
    	if (this.value != null) {
    		inDictionary.put(MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_VALUE, this.value);	
    	}
    	if (this.timestamp_update != null) {
    		inDictionary.put(MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_TIMESTAMP_UPDATE, this.timestamp_update);	
    	}
    	if (this.availability_status != null) {
    		inDictionary.put(MyConstant_Details.SERVER_KEY_CONSTANTS_DETAILS_AVAILABILITY_STATUS, this.availability_status);	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * A parse failure leaves the fields untouched, but a throw inside setFromDictionary after its
	 * reset can leave them partly cleared.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyConstant_Details:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyConstant_Details:getJson:");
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
		// Calling equals on the constant avoids a NullPointerException when the status is null.
		// Any status other than STATUS_DISABLED, including "" and null, counts as available.
		return ( !MyConstants.STATUS_DISABLED.equals(this.availability_status));
	}
	
}
