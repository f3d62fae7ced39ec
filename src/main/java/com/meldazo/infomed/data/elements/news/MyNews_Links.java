/*
 * Keeps the list of links of one news item and converts it to and from JSON text and a map of link
 * maps keyed by link id. Loading clears the list and builds one MyNews_Link per non-null map
 * value. Saving keys each link's map by its linkId. All list access in these methods locks on the
 * instance, so a reload does not interleave with a read.
 */
package com.meldazo.infomed.data.elements.news;

import android.util.Log;

import com.meldazo.infomed.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyNews_Links {
	public List<MyNews_Link> elements;
	

	// ------------------------------------------------------------
	// Creation
	// ------------------------------------------------------------

	public MyNews_Links() {
		elements = new ArrayList<MyNews_Link>();
	}

	
	
	// ------------------------------------------------------------
	// Data from/to
	// ------------------------------------------------------------
	
	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews_Links:setFromDictionary");

		synchronized(this) {
			
			// Clearing first makes the load a full replace: links absent from the new map are
			// dropped, and a map with no entries leaves the list empty.
			elements.clear();

			// Go through all elements
			Iterator<?> iterator = dic.entrySet().iterator(); 
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();
				String key = (String) pairs.getKey();
				// Each value must be a map; any other type throws ClassCastException here.
				Map<String, Object> dic_data = (Map<String, Object>) pairs.getValue();

				if (dic_data == null) continue;

				// create link
				MyNews_Link el = new MyNews_Link();
				el.setFromDictionary(dic_data);
				elements.add(el);
			}
		}
	}

	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Links:getDictionary");
		
		Map<String, Object> dic = new HashMap<String, Object>();
		
		synchronized(this) {
			for (int i=0; i<elements.size(); i++) {
				MyNews_Link el = elements.get(i);
				Map<String, Object> dic_el = el.getDictionary(usageType);
				// Links are keyed by linkId, so two links with the same id collapse into one
				// entry, and the later one in list order wins.
				dic.put(el.linkId, dic_el);
			}
		}
		
		return dic;
	}
	
	public void setFromJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews_Links:setFromJson:");

		try {
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Links:getJson:");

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
	// Get
	// ------------------------------------------------------------
	
	public long getMaxSequence() {
		MyUtils.logCurrentMethod("MyNews_Medias:getMaxSequence");

		// Starting at 0 makes an empty list return 0; for example, sequences 3, 7 and 5 give 7.
		long max = 0;

		synchronized(this) {
			for (int i=0; i<elements.size(); i++) {
				MyNews_Link el = elements.get(i);

				if (max < el.sequence) {
					max = el.sequence;
				}
			}
		}

		return max;
	}
	
	
}
