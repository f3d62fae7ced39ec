/*
 * Holds one event leader's contact fields, update timestamp and availability status, and converts
 * them to and from a string-keyed map and JSON text. setFromDictionary resets every field to the
 * empty string and then reads each key, so keys absent from the input do not keep stale values.
 * getDictionary writes each non-null field under the same key it is read from. getLongName and
 * isStatusAvailable read the stored fields directly.
 */
package com.meldazo.infomed.data.elements.eventLeaders;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyEventLeader_Details {
	
	/**
	 * Keys shared by reading and writing, so a map produced by getDictionary can be fed back into
	 * setFromDictionary.
	 */
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_USER_ID = "userId";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_NAME = "name";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_SURNAME = "surname";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_EMAIL = "email";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_PHONE = "phone";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_TIMESTAMP_UPDATE = "timestamp_update";
	public static final String SERVER_KEY_EVENT_LEADER_DETAILS_AVAILABILITY_STATUS = "availability_status";
	
	
	//MEMBERS
	//***********************************
	public String userId;
	public String name;
	public String surname;
	public String email;
	public String phone;
	public String timestamp_update;
	public String availability_status;
	
	
	//CONSTRUCTORS
	//***********************************
	public MyEventLeader_Details() {
		this.reset();
	}
	/**
	 * Called by the constructor and at the start of each load; every field becomes "", never null,
	 * until code outside the class assigns one.
	 */
	private void reset(){
		this.userId = "";
    	this.name = "";
    	this.surname = "";
    	this.email = ""; 
    	this.phone = ""; 
    	this.timestamp_update = ""; 
    	this.availability_status ="";
	}
	
    
    //MANAGER DATA
    //***********************************
	public void setFromDictionary(Map<String, Object> inDictionary) {
    	MyUtils.logCurrentMethod("MyEventLeader_Details:setFromDictionary:");
    	// The reset must come before the lookups, because the userId lookup passes the freshly
    	// reset "" as its third argument.
    	this.reset();
    	this.userId = MyUtils.getMapString_NotEmpty(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_USER_ID, this.userId);
    	this.name = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_NAME);
    	this.surname = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_SURNAME); 
    	this.email = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_EMAIL);
    	this.phone = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_PHONE);
    	this.timestamp_update = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_TIMESTAMP_UPDATE); 
    	this.availability_status = MyUtils.getMapString(inDictionary, MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_AVAILABILITY_STATUS); 
	}
    public Map<String, Object> getDictionary(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventLeader_Details:getDictionary:");
    	
    	Map<String, Object> inDictionary = new HashMap<String, Object>();
    	
    	// Only null fields are skipped. After a reset or a load through getMapString the map
    	// carries all seven keys, possibly with empty values.
    	if (this.userId != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_USER_ID, this.userId);
    	}
    	if (this.name != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_NAME, this.name);	
    	}
    	if (this.surname != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_SURNAME, this.surname);	
    	}
    	if (this.email != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_EMAIL, this.email);	
    	}
    	if (this.phone != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_PHONE, this.phone);	
    	}
    	if (this.timestamp_update != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_TIMESTAMP_UPDATE, this.timestamp_update);	
    	}
    	if (this.availability_status != null) {
    		inDictionary.put(MyEventLeader_Details.SERVER_KEY_EVENT_LEADER_DETAILS_AVAILABILITY_STATUS, this.availability_status);	
    	}
	   
    	return inDictionary;
	}
	
	/**
	 * An invalid JSON string leaves the fields as they were. A failure raised after the reset
	 * inside setFromDictionary can leave them partly filled.
	 */
	public void setFromJson(String inJson) {
    	MyUtils.logCurrentMethod("MyEventLeader_Details:setFromJson:");
    	try {
    	    this.setFromDictionary(MyUtils.jsonToMap(new JSONObject(inJson)));
    	} catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + inJson + "\"");
    	}
	}
	public String getJson(String inApplicationFormat) {
    	MyUtils.logCurrentMethod("MyEventLeader_Details:getJson:");
    	Map<String, Object> tmpDictionary = getDictionary(inApplicationFormat);
    	try {
    	    return (new JSONObject(tmpDictionary)).toString();
    	} 
    	catch (Throwable t) {
    	    Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + tmpDictionary.toString() + "\"");
    	}
    	// Returned only when building or serialising the JSON throws.
    	return "";
	}
	
	
	//PUBLIC ACCESS
	//***********************************
	
	public String getLongName() { //name surname
		// Joins with a single space, for example name "A" and surname "B" give "A B". Both empty
		// give " ", and a null field is concatenated as the text "null".
		return this.name + " " + this.surname;
	}
	
	/**
	 * Only an exact match with STATUS_DISABLED reports unavailable. A null or empty status counts
	 * as available, and calling equals on the constant keeps null from throwing.
	 */
	public boolean isStatusAvailable(){
		return ( !MyConstants.STATUS_DISABLED.equals(this.availability_status));
	}
	
}
