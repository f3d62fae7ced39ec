/*
 * Keeps, in one lazily created shared instance, five filter selections (event type, profession,
 * specialization, city, month) and applies them to event lists. Each setter replaces a whole
 * selection, each reset empties it, and a selection counts as enabled whenever it is non-empty.
 * getEventsFilteredWithKey does all the filtering; every other filtering or counting method calls
 * it with a chosen set of flags. Each getFilterHelper_* method counts events per option while
 * leaving its own filter out, so each count shows how many events would remain if that option were
 * also picked. Months are stored as strings in the FILTER_DATE_FORMATTER_ORDERED pattern and shown
 * through FILTER_DATE_FORMATTER.
 */
package com.meldazo.infomed.managers.filter;

import com.meldazo.infomed.data.elements.eventType.MyEventType;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.managers.MyEventConstantsManager;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.sorter.MyEventTypeSorterByName;
import com.meldazo.infomed.system.MyConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyEventFilterManager{

	/**
	 * The shared instance, created on the first getInstance call and kept from then on.
	 */
	private static MyEventFilterManager instance;

	/* *** VARIABILI ****** */
		// filtro per Event_Type
		private List<String> _eventTypeIds;
		
		// filtro per IdProfession
		private List<String> _professionsIds;

		// filtro per IdSpecialization
		private List<String> _specializationIds;
		
		// filtro per cities
		private List<String> _cityIds;

		// filtro per date/mese delgi elementi
		private List<String> _monthIds;
		
	// Constructor
	private MyEventFilterManager(){};
	
	/* ******* MANAGEMENT ********** */
		// The constructor is private so it protects the access to the java constructor and all the instance is done throught this method. 
	    public static MyEventFilterManager getInstance() {
	        // initialize runs right after construction, so all five lists exist before the
	        // instance is returned; every other method calls size, clear or addAll on them and
	        // needs them non-null.
	        if (MyEventFilterManager.instance == null) {
	        	MyEventFilterManager.instance = new MyEventFilterManager();
	        	MyEventFilterManager.instance.initialize();
	        }
	        return MyEventFilterManager.instance;
	    }
		
		private void initialize(){
			_eventTypeIds = new ArrayList<String>();
			_professionsIds = new ArrayList<String>();
			_specializationIds = new ArrayList<String>();
			_cityIds = new ArrayList<String>();
			_monthIds = new ArrayList<String>();
		}
		
	/* *** MANAGEMENT FILTER ****** */
		public List<MyEvent> getEventsFilteredOnlyWithKey(List<MyEvent> events, String key){	
			// With all five category flags false, only the keyword test can remove events,
			// whatever selections are stored.
			return getEventsFilteredWithKey(events, key, false,false,false,false,false);
		}
		
		public List<MyEvent> getEventsFiltered(List<MyEvent> events){
			// An empty key skips the keyword test. Each flag is true exactly when its selection is
			// non-empty, so every stored selection applies.
			return getEventsFilteredWithKey(events, "", isEnabledFilter_EventType(),isEnabledFilter_Professions(),isEnabledFilter_Specializations(),isEnabledFilter_Cities(),isEnabledFilter_Month());
		}
		
		/**
		 * Returns a new list of the input events that pass every enabled test, in input order, and
		 * leaves the input list unchanged. A category test runs only when its flag is true and its
		 * selection is non-empty. An event passes it when its field contains any selected id, so
		 * ids are ORed within a category and categories are ANDed. Example: types [A,B] and cities
		 * [Rome] keep an event only if event_type contains A or B and city contains Rome.
		 */
		public List<MyEvent> getEventsFilteredWithKey(List<MyEvent> events, String key, boolean filterByEventTypes, boolean filterByProfessions,boolean filterBySpecializations, boolean filterByCities, boolean filterByMonth){
			// creo una copia per non influenzare la lista originale.
			List<MyEvent> _events = new ArrayList<MyEvent>();
			// Removals happen only on this copy, so the caller's list is never shortened.
			_events.addAll(events);

			// scorro la lista originale. se un elemento non rispetta i filtri, lo rimuovo dalla copia.
			for(int orario_k = 0; orario_k < events.size(); orario_k++){
				// The loop walks the original list while removing from the copy, so the index
				// stays valid as elements disappear. List.remove drops the first equal element, so
				// an event that occurs twice and fails is removed once per occurrence.
				MyEvent curr = events.get(orario_k);

				// check filtro per keyword
				boolean valid_filterByKey = true;

				// check FILTER Event_Type
				if(filterByEventTypes==true && _eventTypeIds.size()>0){
					boolean valid = false;
					for(int i=0; i<_eventTypeIds.size(); i++){
						String eventTypeId = _eventTypeIds.get(i);
						// contains is a substring test on the raw field text, so a selected id
						// also matches any longer value that includes it, e.g. "1" matches "12".
						if(curr.customFields.event_type.contains(eventTypeId)){
							valid = true;
							break;
						}
					}
					if(!valid){
						// rimuovo l'elemento dalla lista	
						_events.remove(curr);						
						// continue skips the later tests, so a failing event is removed only once.
						continue;
					}
				}

				// check FILTER Professions
				if(filterByProfessions==true && _professionsIds.size()>0){
					boolean valid = false;
					for(int i=0; i<_professionsIds.size(); i++){
						String idProf = _professionsIds.get(i);
						if(curr.customFields.professions.contains(idProf)){
							valid = true;
							break;
						}
					}
					if(!valid){
						// rimuovo l'elemento dalla lista	
						_events.remove(curr);						
						continue;
					}
				}

				// check FILTER Specializations
				if(filterBySpecializations==true && _specializationIds.size()>0){
					boolean valid = false;
					for(int i=0; i<_specializationIds.size(); i++){
						String idSpec = _specializationIds.get(i);
						if(curr.customFields.specializations.contains(idSpec)){
							valid = true;
							break;
						}
					}
					if(!valid){
						// rimuovo l'elemento dalla lista	
						_events.remove(curr);						
						continue;
					}
				}

				// check FILTER Cities
				if(filterByCities==true && _cityIds.size()>0){
					boolean valid = false;
					for(int i=0; i<_cityIds.size(); i++){
						String idCity = _cityIds.get(i);
						if(curr.customFields.city.contains(idCity)){
							valid = true;
							break;
						}
					}
					if(!valid){
						// rimuovo l'elemento dalla lista	
						_events.remove(curr);						
						continue;
					}
				}
				
				// check FILTER Month
				if(filterByMonth==true && _monthIds.size()>0){
					boolean valid = false;
					// Formats the event's start date with the ordered pattern, then keeps the
					// event if that text contains any selected month string. A new formatter is
					// built for each event.
					SimpleDateFormat month = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER_ORDERED);
					String currDate = month.format(curr.customFields.getStartDate_asDate());
					for(int i=0; i<_monthIds.size(); i++){
						String idMonth = _monthIds.get(i);
						if(currDate.contains(idMonth)){
							valid = true;
							break;
						}
					}
					if(!valid){
						// rimuovo l'elemento dalla lista	
						_events.remove(curr);						
						continue;
					}
				}
				
				// check filtro per keyword
				if(!MyUtils.isStringEmptyOrNull(key)){
					boolean valid = false;
					String _currKey = key.toLowerCase();
					
					// titolo
					if(!MyUtils.isStringEmptyOrNull(curr.details.title) && curr.details.title.toLowerCase().contains(_currKey))
						valid = true;
					
					// citta
					if(!MyUtils.isStringEmptyOrNull(curr.customFields.city) && curr.customFields.city.toLowerCase().contains(_currKey))
						valid = true;
					
					// indirizzo / location
					if(!MyUtils.isStringEmptyOrNull(curr.customFields.location) && curr.customFields.location.toLowerCase().contains(_currKey))
						valid = true;
					
					// professioni
					if(!MyUtils.isStringEmptyOrNull(curr.customFields.professions) && curr.customFields.professions.toLowerCase().contains(_currKey))
						valid = true;
					
					// specializzazioni
					if(!MyUtils.isStringEmptyOrNull(curr.customFields.specializations) && curr.customFields.specializations.toLowerCase().contains(_currKey))
						valid = true;
					
					// provincia
					if(!MyUtils.isStringEmptyOrNull(curr.customFields.province) && curr.customFields.province.toLowerCase().contains(_currKey))
						valid = true;
					
					// valid_filterByKey starts true and can only be cleared here, so an event is
					// removed exactly when none of the six fields matched.
					if(valid_filterByKey==true && valid==false) {
						valid_filterByKey = false;
					}
					
					if(valid_filterByKey==false){
						// rimuovo l'elemento dalla lista
						_events.remove(curr);	
						continue;
					}
				}
				
			}
			
			return _events;
		}
		
	/* *** FILTER_EVENT_TYPE ****** */
		public boolean isEnabledFilter_EventType(){
			// Enabled means at least one id is stored; there is no separate on/off switch.
			if(_eventTypeIds.size()>0) 
				return true;
			return false;
		}	

		/**
		 * Clears the stored list and refills it in place, without assigning a new list.
		 * getFilterHelper_EventType hands out this same list as idsSelected, so any helper already
		 * returned sees the new selection.
		 */
		public void setFilter_EventType(List<String> eventTypeIds){
			_eventTypeIds.clear();
			_eventTypeIds.addAll(eventTypeIds);
		}

		public void resetFilter_EventType(){
			_eventTypeIds.clear();
		}
		
		/**
		 * Looks up each stored id in MyApp.dataManager.eventTypeManager and joins the type names
		 * with newlines, in selection order; an empty selection gives "".
		 */
		public String getAllFilter_EventType(){
			String ret = "";
			for(int i=0; i<_eventTypeIds.size(); i++){
				String idEventType = _eventTypeIds.get(i);
				MyEventType curr = MyApp.dataManager.eventTypeManager.getEventType(idEventType);
				if(i==0) ret = curr.details.name;
				else ret += "\n" + curr.details.name;
			}
			return ret;
		}
		
	/* *** FILTER_PROFESSIONS ****** */
		public boolean isEnabledFilter_Professions(){
			if(_professionsIds.size()>0) 
				return true;
			return false;
		}	

		public void setFilter_Professions(List<String> idProfessioni){
			_professionsIds.clear();
			_professionsIds.addAll(idProfessioni);
		}

		public void resetFilter_Professions(){
			_professionsIds.clear();
		}
		
		/**
		 * Profession ids are the profession text itself, so the stored values are joined with
		 * newlines as they are.
		 */
		public String getAllFilter_Professions(){
			String ret = "";
			for(int i=0; i<_professionsIds.size(); i++){
				String idProf = _professionsIds.get(i);
				if(i==0) ret = idProf;
				else ret += "\n" + idProf;
			}
			return ret;
		}

	/* *** FILTER_SPECIALIZATIONS ****** */
		public boolean isEnabledFilter_Specializations(){
			if(_specializationIds.size()>0) 
				return true;
			return false;
		}	

		public void setFilter_Specializations(List<String> idSpecializations){
			_specializationIds.clear();
			_specializationIds.addAll(idSpecializations);
		}

		public void resetFilter_Specializations(){
			_specializationIds.clear();
		}

		public String getAllFilter_Specializations(){
			String ret = "";
			for(int i=0; i<_specializationIds.size(); i++){
				String idSpec = _specializationIds.get(i);
				if(i==0) ret = idSpec;
				else ret += "\n" + idSpec;
			}
			return ret;
		}
		
	/* *** FILTER_CITIES ****** */
		public boolean isEnabledFilter_Cities(){
			if(_cityIds.size()>0) 
				return true;
			return false;
		}	

		public void resetFilter_Cities(){
			_cityIds.clear();
		}

		/**
		 * Joins the stored city values with newlines; an empty selection gives "".
		 */
		public String getAllFilter_Cities(){
			String ret = "";
			for(int i=0; i<_cityIds.size(); i++){
				String idCity = _cityIds.get(i);
				if(i==0) ret = idCity;
				else ret += "\n" + idCity;
			}
			return ret;
		}

		/**
		 * Replaces the city selection in place; getFilterHelper_Cities returns this same list as
		 * idsSelected.
		 */
		public void setFilter_Cities(List<String> cities){
			_cityIds.clear();
			_cityIds.addAll(cities);
		}

	/* *** FILTER_DATE ****** */
		public boolean isEnabledFilter_Month(){
			if(_monthIds.size()>0) 
				return true;
			return false;
		}	

		public void resetFilter_Month(){
			_monthIds.clear();
		}

		/**
		 * Parses each stored month with the ordered pattern and reformats it with the display
		 * pattern, joining the results with newlines.
		 */
		public String getAllFilter_Month(){
			String ret = "";
			SimpleDateFormat monthFormat = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER_ORDERED);
			SimpleDateFormat monthPrintFormat = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER);
			for(int i=0; i<_monthIds.size(); i++){
				String idMonth = _monthIds.get(i);
				String curr = null;
				try {
					curr = monthPrintFormat.format(monthFormat.parse(idMonth));
				} catch (ParseException e) {
					// If any one month fails to parse, the whole method returns null rather than a
					// partial string.
					return null;
				}
				if(i==0) ret = curr;
				else ret += "\n" + curr;
			}
			return ret;
		}

		/**
		 * Entries should use the FILTER_DATE_FORMATTER_ORDERED pattern, because getAllFilter_Month
		 * parses them with it and the filter matches them as substrings of dates formatted with
		 * it.
		 */
		public void setFilter_Month(List<String> month){
			_monthIds.clear();
			_monthIds.addAll(month);
		}
		
	/* *** METODI QUERY EVENT_TYPE ****** */
		public MyEventFilterHelper getFilterHelper_EventType(List<MyEvent> events){
			// Lists each known event type that occurs in at least one event passing the other
			// active filters, labelled "name (count)". Example: a type named Course found in 3
			// such events yields its id and the label "Course (3)".
			MyEventFilterHelper res = new MyEventFilterHelper();
			
			// valori in memoria di tutti i tipi di evento in ordine alfabetico
			List<MyEventType> _allEventType = MyApp.dataManager.eventTypeManager.getAllEventType();
			// Collections.sort orders the list returned by getAllEventType in place, by name
			// through MyEventTypeSorterByName(0), so the options come out in that order.
			Collections.sort(_allEventType, new MyEventTypeSorterByName(0));
			
			List<String> _ids = new ArrayList<String>();
			// This is the live stored selection, not a copy, so later setter or reset calls change
			// the helper's idsSelected too.
			List<String> _idsSelected = this._eventTypeIds;
			List<String> _idsInvalid = new ArrayList<String>();

			// preparo sottolista escludendo il filtro corrente.
			List<MyEvent> _eventsRequiredByFilter = getEventsFilteredWithKey(events, "", false, isEnabledFilter_Professions(),isEnabledFilter_Specializations(),isEnabledFilter_Cities(),isEnabledFilter_Month());

			// conto il num di eventi per ogni tipo di evento
			List<Integer> _eventTypePuntatori = new ArrayList<Integer>();
			// One counter per event type, at the same index as in _allEventType, all starting at
			// zero.
			for(int i=0; i<_allEventType.size(); i++)_eventTypePuntatori.add(0);
			for(int j=0; j<_eventsRequiredByFilter.size(); j++){
				MyEvent curr_event = _eventsRequiredByFilter.get(j);
				for(int i=0; i<_allEventType.size(); i++){
					MyEventType curr_eventType = _allEventType.get(i);
					// Substring match on the event_type field: one event raises the counter of
					// every type whose id it contains, so the counts can add up to more than the
					// number of events.
					if(curr_event.customFields.event_type.contains(curr_eventType.details.eventTypeId)){
						_eventTypePuntatori.set(i, _eventTypePuntatori.get(i)+1);
					}
				}	
			}

			// creo la lista delle etichette di ritorno
			List<String> _values = new ArrayList<String>();

			// aggiormento il ritorno
			for(int k=0; k<_allEventType.size(); k++){	
				Integer currnumber = _eventTypePuntatori.get(k);
				MyEventType currOperatore = _allEventType.get(k);
				// Types with a count of zero are left out, so ids and values grow together and
				// always stay index-aligned.
				if(currnumber>0){
					_ids.add(currOperatore.details.eventTypeId);
					String optLabel = currOperatore.details.name + " (" + currnumber + ")";
					_values.add(optLabel);
				}
			}

			res.ids = _ids;
			res.idsSelected = _idsSelected;
			// idsInvalid is always returned empty by this method.
			res.idsInvalid = _idsInvalid;
			res.values = _values;
			
			return res;
		}

	/* *** METODI QUERY PROFESSIONS ****** */
		public MyEventFilterHelper getFilterHelper_Professions(List<MyEvent> events){
			MyEventFilterHelper res = new MyEventFilterHelper();
			
			// valori in memoria di tutte le professioni in ordine alfabetico
			List<String> _allProfessioni = MyEventConstantsManager.getAllProfessionsInEvents(events);
			Collections.sort(_allProfessioni);
			
			List<String> _ids = new ArrayList<String>();
			List<String> _idsSelected = this._professionsIds;
			List<String> _idsInvalid = new ArrayList<String>();

			// preparo sottolista escludendo il filtro corrente.
			List<MyEvent> _eventsRequiredByFilter = getEventsFilteredWithKey(events, "", isEnabledFilter_EventType(),false,isEnabledFilter_Specializations(),isEnabledFilter_Cities(),isEnabledFilter_Month());

			// conto il num di eventi per ogni professione
			List<Integer> _professionPuntatori = new ArrayList<Integer>();
			for(int i=0; i<_allProfessioni.size(); i++)_professionPuntatori.add(0);
			for(int j=0; j<_eventsRequiredByFilter.size(); j++){
				MyEvent curr_event = _eventsRequiredByFilter.get(j);
				for(int i=0; i<_allProfessioni.size(); i++){
					String curr_profession = _allProfessioni.get(i);
					// Substring test on the professions field; an event can count toward several
					// professions.
					if(curr_event.customFields.professions.contains(curr_profession)){
						_professionPuntatori.set(i, _professionPuntatori.get(i)+1);
					}
				}	
			}

			// creo la lista delle etichette di ritorno
			List<String> _values = new ArrayList<String>();

			// aggiormento il ritorno
			for(int k=0; k<_allProfessioni.size(); k++){	
				Integer currnumber = _professionPuntatori.get(k);
				String currOperatore = _allProfessioni.get(k);
				// The profession text is both the id and the start of the label, e.g. "Nurse (4)";
				// professions with no events are dropped.
				if(currnumber>0){
					_ids.add(currOperatore);
					String optLabel = currOperatore + " (" + currnumber + ")";
					_values.add(optLabel);
				}
			}

			res.ids = _ids;
			res.idsSelected = _idsSelected;
			res.idsInvalid = _idsInvalid;
			res.values = _values;
			
			return res;
		}

	/* *** METODI QUERY SPECIALIZATIONS ****** */
		public MyEventFilterHelper getFilterHelper_Specializations(List<MyEvent> events){
			MyEventFilterHelper res = new MyEventFilterHelper();
			
			// valori in memoria di tutte le specializzazioni in ordine alfabetico
			List<String> _allSpecializations = MyEventConstantsManager.getAllSpecializationsInEvents(events);
			Collections.sort(_allSpecializations);
			
			List<String> _ids = new ArrayList<String>();
			List<String> _idsSelected = this._specializationIds;
			List<String> _idsInvalid = new ArrayList<String>();

			// preparo sottolista escludendo il filtro corrente.
			List<MyEvent> _eventsRequiredByFilter = getEventsFilteredWithKey(events, "", isEnabledFilter_EventType(),isEnabledFilter_Professions(),false,isEnabledFilter_Cities(),isEnabledFilter_Month());

			// conto il num di eventi per ogni specializzazione
			List<Integer> _specializationPuntatori = new ArrayList<Integer>();
			for(int i=0; i<_allSpecializations.size(); i++)_specializationPuntatori.add(0);
			for(int j=0; j<_eventsRequiredByFilter.size(); j++){
				MyEvent curr_event = _eventsRequiredByFilter.get(j);
				for(int i=0; i<_allSpecializations.size(); i++){
					String curr_specialization = _allSpecializations.get(i);
					// Substring test on the specializations field, counted once for each
					// specialization that matches.
					if(curr_event.customFields.specializations.contains(curr_specialization)){
						_specializationPuntatori.set(i, _specializationPuntatori.get(i)+1);
					}
				}	
			}

			// creo la lista delle etichette di ritorno
			List<String> _values = new ArrayList<String>();

			// aggiormento il ritorno
			for(int k=0; k<_allSpecializations.size(); k++){	
				Integer currnumber = _specializationPuntatori.get(k);
				String currOperatore = _allSpecializations.get(k);
				// Only specializations with at least one event become options, so ids and values
				// stay index-aligned.
				if(currnumber>0){
					_ids.add(currOperatore);
					String optLabel = currOperatore + " (" + currnumber + ")";
					_values.add(optLabel);
				}
			}

			res.ids = _ids;
			res.idsSelected = _idsSelected;
			res.idsInvalid = _idsInvalid;
			res.values = _values;
			
			return res;
		}

	/* *** METODI QUERY CITIES ****** */
		public MyEventFilterHelper getFilterHelper_Cities(List<MyEvent> events){
			MyEventFilterHelper res = new MyEventFilterHelper();
			
			// valori in memoria di tutti i cities in ordine alfabetico
			List<String> _allCities = MyEventConstantsManager.getAllCitiesInEvents(events);
			Collections.sort(_allCities);
			
			List<String> _ids = new ArrayList<String>();
			List<String> _idsSelected = this._cityIds;
			List<String> _idsInvalid = new ArrayList<String>();

			// preparo sottolista escludendo il filtro corrente.
			List<MyEvent> _eventsRequiredByFilter = getEventsFilteredWithKey(events, "", isEnabledFilter_EventType(),isEnabledFilter_Professions(),isEnabledFilter_Specializations(),false,isEnabledFilter_Month());
			
			// conto il num di eventi per ogni citta
			List<Integer> _cityPuntatori = new ArrayList<Integer>();
			for(int i=0; i<_allCities.size(); i++)_cityPuntatori.add(0);
			for(int j=0; j<_eventsRequiredByFilter.size(); j++){
				MyEvent curr_event = _eventsRequiredByFilter.get(j);
				for(int i=0; i<_allCities.size(); i++){
					String curr_city = _allCities.get(i);
					// Substring test on the city field, so a city name contained in a longer one
					// counts for both.
					if(curr_event.customFields.city.contains(curr_city)){
						_cityPuntatori.set(i, _cityPuntatori.get(i)+1);
					}
				}
			}

			// creo la lista delle etichette di ritorno
			List<String> _values = new ArrayList<String>();

			// aggiormento il ritorno
			for(int k=0; k<_allCities.size(); k++){	
				Integer currnumber = _cityPuntatori.get(k);
				String currOperatore = _allCities.get(k);
				// Cities with no remaining events are left out; the city text serves as both id
				// and label.
				if(currnumber>0){
					_ids.add(currOperatore);
					String optLabel = currOperatore + " (" + currnumber + ")";
					_values.add(optLabel);
				}
			}

			res.ids = _ids;
			res.idsSelected = _idsSelected;
			res.idsInvalid = _idsInvalid;
			res.values = _values;
			
			return res;
		}

	/* *** METODI QUERY MONTH ****** */
		public MyEventFilterHelper getFilterHelper_Month(List<MyEvent> events){
			MyEventFilterHelper res = new MyEventFilterHelper();
			
			// valori in memoria di tutti i mesi in ordine
			List<String> _allMonths = MyEventConstantsManager.getAllMonthInEvents(events);
			Collections.sort(_allMonths);
			
			List<String> _ids = new ArrayList<String>();
			List<String> _idsSelected = this._monthIds;
			List<String> _idsInvalid = new ArrayList<String>();

			// preparo sottolista escludendo il filtro corrente.
			List<MyEvent> _eventsRequiredByFilter = getEventsFilteredWithKey(events, "", isEnabledFilter_EventType(),isEnabledFilter_Professions(),isEnabledFilter_Specializations(),isEnabledFilter_Cities(),false);
			
			// conto il num di eventi per ogni mese
			List<Integer> _monthPuntatori = new ArrayList<Integer>();
			for(int i=0; i<_allMonths.size(); i++)_monthPuntatori.add(0);

			// One formatter is shared by two tasks: it formats each event's start date for
			// matching, and it parses each month id back into a date for its label.
			SimpleDateFormat month = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER_ORDERED);
			for(int j=0; j<_eventsRequiredByFilter.size(); j++){
				MyEvent curr_event = _eventsRequiredByFilter.get(j);
				String currDate = month.format(curr_event.customFields.getStartDate_asDate());
				for(int i=0; i<_allMonths.size(); i++){
					String curr_month = _allMonths.get(i);
					// An event counts toward every listed month whose string appears in its
					// formatted start date.
					if(currDate.contains(curr_month)){
						_monthPuntatori.set(i, _monthPuntatori.get(i)+1);
					}
				}
			}

			// creo la lista delle etichette di ritorno
			List<String> _values = new ArrayList<String>();

			// aggiormento il ritorno
			for(int k=0; k<_allMonths.size(); k++){	
				Integer currnumber = _monthPuntatori.get(k);
				String currMonth = _allMonths.get(k);
				SimpleDateFormat monthFormat = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER);
				String nameMonth = null;
				try {
					// The parse happens before the zero-count check, so one unparseable month
					// makes the whole method return null, even if that month would not have been
					// shown.
					nameMonth = monthFormat.format(month.parse(currMonth));
				} catch (ParseException e) {
					return null;
				}
				// Months with no events are dropped. The id keeps the ordered form used by the
				// filter, while the label uses the display form, e.g. "<display month> (2)".
				if(currnumber>0){
					_ids.add(currMonth);
					String optLabel = nameMonth + " (" + currnumber + ")";
					_values.add(optLabel);
				}
			}

			res.ids = _ids;
			// As in the other helpers, idsSelected is the manager's live _monthIds list and
			// idsInvalid is empty.
			res.idsSelected = _idsSelected;
			res.idsInvalid = _idsInvalid;
			res.values = _values;
			
			return res;
		}
}
