/*
 * Holds one news item as three parts, details, medias and links, and moves it between a nested
 * string-keyed map and JSON text. setFromDictionary hands each present sub-map to the matching
 * part, and getDictionary gathers each part's map under the same three keys. As a result, getJson
 * output can be read back by setFromLocalJson. The parts are created once in the constructor and
 * are replaced only by assigning the public fields.
 */
package com.meldazo.infomed.data.elements.news;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyNews {
	public static final String SERVER_KEY_NEWS_DETAILS = "details";
	public static final String SERVER_KEY_NEWS_MEDIAS = "medias";
    public static final String SERVER_KEY_NEWS_LINKS = "links";
	
	public MyNews_Details details;
	public MyNews_Medias medias;
	public MyNews_Links links;
	
	
	// ------------------------------------------------------------
	// Creation
	// ------------------------------------------------------------

	public MyNews() {
		// Creating all three parts here lets setFromDictionary call into them without null checks.
		details = new MyNews_Details();
		medias = new MyNews_Medias();
		links = new MyNews_Links();
	}
	

	
	
	// ------------------------------------------------------------
	// Data from server
	// ------------------------------------------------------------

	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews:setFromOnlineDictionary:");
		
		// Only keys that are present are applied. A missing key leaves that part exactly as it
		// was, so a partial map updates only the parts it names. A value that is not a map makes
		// the cast throw ClassCastException.
		if (dic.containsKey(SERVER_KEY_NEWS_DETAILS)) {
			Map<String, Object> dic_details = (Map<String, Object>) dic.get(SERVER_KEY_NEWS_DETAILS);
			details.setFromDictionary(dic_details);
		}

		if (dic.containsKey(SERVER_KEY_NEWS_MEDIAS)) {
			Map<String, Object> dic_medias = (Map<String, Object>) dic.get(SERVER_KEY_NEWS_MEDIAS);
			medias.setFromDictionary(dic_medias);
		}
		
		if (dic.containsKey(SERVER_KEY_NEWS_LINKS)) {
			Map<String, Object> dic_links = (Map<String, Object>) dic.get(SERVER_KEY_NEWS_LINKS);
            links.setFromDictionary(dic_links);
		}
	}

	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews:getDictionary:");
		Map<String, Object> dic = new HashMap<String, Object>();
		
		// A part set to null through its public field is left out of the map rather than written
		// as null.
		if (details != null) {
			dic.put(SERVER_KEY_NEWS_DETAILS, details.getDictionary(usageType));
		}

		if (medias != null) {
			dic.put(SERVER_KEY_NEWS_MEDIAS, medias.getDictionary(usageType));
		}
		
		if (links != null) {
            dic.put(SERVER_KEY_NEWS_LINKS, links.getDictionary(usageType));
        }
		
		return dic;
	}

	
	

	// ------------------------------------------------------------
	// Data from db
	// ------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public void setFromLocalJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews:setFromJson:");

		try {
			// Invalid text throws here before any part changes. A failure inside a part leaves the
			// earlier parts already updated. Either way the error is only logged.
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews:getJson:");

		Map<String, Object> dic = getDictionary(usageType);
		try {
			JSONObject jObject = new JSONObject(dic);
			return jObject.toString();
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + dic.toString() + "\"");
		}
		return "";
	}
	

	
	
	
	// ------------------------------------------------------------
	// Util
	// ------------------------------------------------------------
	
	public void printOnLog(){
		Log.d("MeldazoEducation", "MyEventLeader: " + getJson(MyConstants.DATA_FOR_DATABASE));
	}
	
}
