/*
 * Keeps the media list of one news item and converts it to and from JSON text and a map of media
 * maps keyed by media id. Loading replaces the whole list, saving keys each entry by its mediaId,
 * and insertUpdateMedia merges a single entry by id. Every method that touches the list locks on
 * the instance. getByMediaId is also called from inside insertUpdateMedia's lock, which works
 * because Java monitors are reentrant.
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

public class MyNews_Medias {
	public List<MyNews_Media> elements;
	

	// ------------------------------------------------------------
	// Creation
	// ------------------------------------------------------------

	public MyNews_Medias() {
		elements = new ArrayList<MyNews_Media>();
	}

	
	
	// ------------------------------------------------------------
	// Data from/to
	// ------------------------------------------------------------
	
	public void setFromDictionary(Map<String, Object> dic) {
		MyUtils.logCurrentMethod("MyNews_Medias:setFromDictionary");

		synchronized(this) {
			
			// Clearing first makes the load a full replace, and an empty map leaves an empty list.
			elements.clear();

			// Go through all elements
			Iterator<?> iterator = dic.entrySet().iterator(); 
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();
				String key = (String) pairs.getKey();
				Map<String, Object> dic_data = (Map<String, Object>) pairs.getValue();

				// Null values are skipped; any value that is not a map throws ClassCastException
				// on the cast above.
				if (dic_data == null) continue;

				// create media
				MyNews_Media el = new MyNews_Media();
				el.setFromDictionary(dic_data);
				// A media without its own id takes the key it is stored under.
				if (MyUtils.isStringEmptyOrNull(el.mediaId)) el.mediaId = key;
				elements.add(el);
			}
		}
	}

	public Map<String, Object> getDictionary(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Medias:getDictionary");
		
		Map<String, Object> dic = new HashMap<String, Object>();
		
		synchronized(this) {
			for (int i=0; i<elements.size(); i++) {
				MyNews_Media el = elements.get(i);
				Map<String, Object> dic_el = el.getDictionary(usageType);
				// Entries sharing a mediaId collapse into one key, and the later one in list order
				// wins.
				dic.put(el.mediaId, dic_el);
			}
		}
		
		return dic;
	}
	
	public void setFromJson(String jsonString) {
		MyUtils.logCurrentMethod("MyNews_Medias:setFromJson:");

		try {
			JSONObject jObject = new JSONObject(jsonString);
			Map<String, Object> dic = MyUtils.jsonToMap(jObject);
			setFromDictionary(dic);
		} catch (Throwable t) {
			Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + jsonString + "\"");
		}
	}

	public String getJson(String usageType) {
		MyUtils.logCurrentMethod("MyNews_Medias:getJson:");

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
	
	public MyNews_Media getByMediaId(String mediaId) {
		MyUtils.logCurrentMethod("MyLC_Post_Main_Medias:getByMediaId");

		synchronized(this) {
			for (int i=0; i<elements.size(); i++) {
				MyNews_Media el = elements.get(i);
				// Calling equals on the argument means a null mediaId throws NullPointerException.
				// The first match in list order is returned.
				if (mediaId.equals(el.mediaId)) {
					return el;
				}
			}
		}

		return null;
	}

	public void insertUpdateMedia(MyNews_Media media) {
		MyUtils.logCurrentMethod("MyNews_Medias:insertUpdateUser");

		synchronized(this) {
			MyNews_Media el = getByMediaId(media.mediaId);
			// A new id stores the given object itself. A known id copies its fields into the
			// existing entry, so the given object is not kept.
			if (el == null) {
				elements.add(media);
			} else {
				el.copy(media);
			}
		}
	}
	
	public long getMaxSequence() {
		MyUtils.logCurrentMethod("MyNews_Medias:getMaxSequence");

		// Starting at 0 makes an empty list return 0; for example, sequences 2, 9 and 4 give 9.
		long max = 0;

		synchronized(this) {
			for (int i=0; i<elements.size(); i++) {
				MyNews_Media el = elements.get(i);

				if (max < el.sequence) {
					max = el.sequence;
				}
			}
		}

		return max;
	}
	
	
}
