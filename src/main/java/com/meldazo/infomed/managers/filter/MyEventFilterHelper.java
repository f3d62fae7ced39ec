/*
 * Holds one filter's options for display as four public string lists: option ids, their labels,
 * the currently selected ids and invalid ids. MyEventFilterManager fills ids and values so that
 * each index names one option. Each array getter copies its list into a new array of equal size,
 * and returns an empty array when the list is null.
 */
package com.meldazo.infomed.managers.filter;

import java.util.List;

public class MyEventFilterHelper{
	
	public List<String> ids;
	public List<String> values;
	public List<String> idsSelected;
	public List<String> idsInvalid;

	/* ****** GETTERS ********** */
	public String [] getIds(){
		if(ids==null)return new String[0];
		String [] items = new String[ids.size()];
		for(int k=0; k<ids.size(); k++){
			items[k] = ids.get(k);
		}
		return items;
	}
	
	/**
	 * Joins the selected ids with commas and no spaces, so ["a","b"] gives "a,b"; a null list and
	 * an empty list both give "".
	 */
	public String getIdsSelectedString(){
		if(idsSelected==null)return "";
		String res = "";
		for(int i=0; i<idsSelected.size(); i++){
			if(i==0){
				res = idsSelected.get(i);
			} else {
				res += ","+idsSelected.get(i);
			}
		}
		return res;
	}
	
	public String [] getIdsSelected(){
		if(idsSelected==null)return new String[0];
		String [] items = new String[idsSelected.size()];
		for(int k=0; k<idsSelected.size(); k++){
			items[k] = idsSelected.get(k);
		}
		return items;
	}

	public String [] getIdsInvalid(){
		if(idsInvalid==null)return new String[0];
		String [] items = new String[idsInvalid.size()];
		for(int k=0; k<idsInvalid.size(); k++){
			items[k] = idsInvalid.get(k);
		}
		return items;
	}
	
	public String [] getValues(){
		if(values==null)return new String[0];
		String [] items = new String[values.size()];
		for(int k=0; k<values.size(); k++){
			items[k] = values.get(k);
		}
		return items;
	}
	
}
