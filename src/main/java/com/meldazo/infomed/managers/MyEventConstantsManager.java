/*
 * Static helpers for event filter values. They record in shared preferences which years of events
 * have been downloaded, read the profession and specialization lists from stored comma-separated
 * constants, and derive the distinct professions, specializations, cities and months that occur in
 * a given list of events. Every list builder keeps first-seen order and drops empty entries.
 */
package com.meldazo.infomed.managers;

import android.content.SharedPreferences;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyEventConstantsManager {

    private static final String KEY_DOWNLOADED_EVENTS_YEAR = "KEY_DOWNLOADED_EVENTS_YEAR_";
    /**
     * The key is the prefix followed by the year's decimal digits, so each year gets its own flag.
     */
    private static String getKeyDownloadedEvents(int year){
        return KEY_DOWNLOADED_EVENTS_YEAR + year;
    }

    public static void setDownloadedEventByYear(int year){
        SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
        editor.putString(getKeyDownloadedEvents(year),"YES");
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    public static boolean isDownloadedByYear(int year){
        // A missing key reads as "NO", so a year never marked counts as not downloaded.
        String value =  MyApp.getSharedPreferences().getString(getKeyDownloadedEvents(year),"NO");
        return "YES".equals(value);
    }


    public static String[] getAllProfessions(){
        MyConstant constant =  MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_ALL_PROFESSIONS);
        // The stored value is split on commas without trimming, so spaces around entries stay part
        // of each entry. A missing constant yields an empty array rather than null.
        if (constant!=null)
            return constant.details.value.split(",");
        else
            return new String[]{};
    }

    public static String[] getAllSpecializations(){
        MyConstant constant =  MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_ALL_SPECIALIZATIONS);
        if (constant!=null)
            return constant.details.value.split(",");
        else
            return new String[]{};
    }

    /**
     * Splits each event's comma-separated specializations and adds each entry once. For example,
     * events with "a,,b" and "b,c" give [a, b, c], because the empty piece and the repeated b are
     * skipped. contains is a linear scan, so cost grows with events times distinct entries.
     */
    public static List<String> getAllSpecializationsInEvents(List<MyEvent> eventList){
        List<String> specializationList = new ArrayList<String>();

        for (int e=0; e<eventList.size(); e++){
            String sl = eventList.get(e).customFields.specializations;
            String[] careerList =sl.split(",");
            for (int req=0; req<careerList.length;req++){
                String r = careerList[req];
                if (!specializationList.contains(r) && !MyUtils.isStringEmptyOrNull(r))
                    specializationList.add(r);
            }
        }

        return specializationList;
    }

    /**
     * Same splitting and de-duplication as the specializations list, applied to each event's
     * professions field.
     */
    public static List<String> getAllProfessionsInEvents(List<MyEvent> eventList){
        List<String> professionList = new ArrayList<String>();

        for (int e=0; e<eventList.size(); e++){
            String pl = eventList.get(e).customFields.professions;
            String[] careerList =pl.split(",");
            for (int req=0; req<careerList.length;req++){
                String r = careerList[req];
                if (!professionList.contains(r) && !MyUtils.isStringEmptyOrNull(r))
                    professionList.add(r);
            }
        }

        return professionList;
    }

    public static List<String> getAllCitiesInEvents(List<MyEvent> eventList){
        List<String> cityList = new ArrayList<String>();

        // Unlike professions, the city field is taken whole and is not split on commas.
        for (int e=0; e<eventList.size(); e++){
            String cl = eventList.get(e).customFields.city;
            if (!cityList.contains(cl) && !MyUtils.isStringEmptyOrNull(cl))
                cityList.add(cl);
        }

        return cityList;
    }

    public static List<String> getAllMonthInEvents(List<MyEvent> eventList){

        // Events are grouped by their start date formatted with the filter pattern; two events
        // whose formatted strings match count as one month.
        SimpleDateFormat d = new SimpleDateFormat(MyConstants.FILTER_DATE_FORMATTER_ORDERED);

        List<String> monthList = new ArrayList<String>();

        for (int e=0; e<eventList.size(); e++){
            String ml = d.format(eventList.get(e).customFields.getStartDate_asDate());
            if (!monthList.contains(ml) && !MyUtils.isStringEmptyOrNull(ml))
                monthList.add(ml);
        }

        return monthList;
    }

}
