/*
 * Subscribes the device to Firebase Cloud Messaging topics and keeps a comma-separated list of
 * subscribed topic ids in shared preferences. The news and all_topics topics are handled apart:
 * they are never recorded in the list and always count as not yet subscribed, so registering them
 * always calls Firebase again. Other topics are subscribed only when absent from the list, unless
 * force is set. Register and unregister run under one lock so each Firebase call and its list
 * update stay paired.
 */
package com.meldazo.infomed.push;

import android.content.SharedPreferences;

import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyPushManager {
	
	private static final String KEY_ALL_PUSH_SUBSCRIPTIONS = "KEY_ALL_PUSH_SUBSCRIPTIONS";
	private static final String NEWS_TOPIC = "news";
	private static final String ALL_TOPICS_CHANNEL = "all_topics";
	private Object synchObject = new Object();


	/**
	 * Holds the token passed to initializePushToken; configure resets it to empty.
	 */
	private String _pushToken = "";


	public void configure() {
		MyUtils.logCurrentMethod("MyPushManager:initialize");

		_pushToken = "";
	}
	
	/**
	 * Stores the token, then subscribes to both fixed topics with force set.
	 */
	public void initializePushToken(String token) {
		MyUtils.logCurrentMethod("MyPushManager:initializePushToken");
		
		_pushToken = token;
		
		registerForPushChannel(NEWS_TOPIC,true);
		
		registerForPushChannel(ALL_TOPICS_CHANNEL,true);
	}

	private String getChannelIdByTopicId(String topicId) {
		return "prod_news_"+topicId;
	}


	public String getPushToken() {
		return _pushToken;
	}

	/**
	 * With force false, a topic already in the stored list is skipped. With force true, Firebase
	 * is always asked, and addSubscription still keeps the list free of duplicates.
	 */
	public void registerForPushChannel(final String topicId, boolean force) {
		MyUtils.logCurrentMethod("MyPushManager:registerForPushChannel");
		
		synchronized (synchObject) {
			if(!force && isAlreadySubscribed(topicId))
				return;
			
			FirebaseMessaging.getInstance().subscribeToTopic(topicId);
			
			addSubscription(topicId);
		}
	}
	
	public void unRegisterForPushChannel(final String topicId) {
		MyUtils.logCurrentMethod("MyPushManager:unRegisterForPushChannel");
		
		synchronized (synchObject) {
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId);
			removeSubscription(topicId);
		}
	}
	
	
	/**
	 * Clears only the stored list; topic subscriptions with Firebase are not touched. Later
	 * unregister calls for old topics still call Firebase but then skip the list update.
	 */
	public void eraseAllSubscriptions() {
		
		SharedPreferences.Editor editor = MySystem.getSharedPreferences().edit();
		editor.putString(KEY_ALL_PUSH_SUBSCRIPTIONS, "");
		editor.commit();
	}
	
	
	
	
	private boolean isAlreadySubscribed(String topicId) {
		if(NEWS_TOPIC.equals(topicId) || ALL_TOPICS_CHANNEL.equals(topicId)) {
			return false;
			
		} else {
			SharedPreferences sp = MySystem.getSharedPreferences();
			String current = sp.getString(KEY_ALL_PUSH_SUBSCRIPTIONS, "");
			// Whole ids only: "12" is not subscribed when "112" is stored.
			if((","+current+",").contains(","+topicId+","))
				return true;
			
		
			return false;
		}
	}
	
	
	private void addSubscription(String topicId) {
		if(NEWS_TOPIC.equals(topicId) || ALL_TOPICS_CHANNEL.equals(topicId)) {
			
		} else {
			if(isAlreadySubscribed(topicId))
				return;
			
			SharedPreferences sp = MySystem.getSharedPreferences();
			String current = sp.getString(KEY_ALL_PUSH_SUBSCRIPTIONS, "");
			// Example: a stored "4" plus topic 7 becomes "4,7", while an empty list becomes just
			// "7", so no leading comma appears.
			if(!MyUtils.isStringEmptyOrNull(current))
				current += ","+topicId;
			else
				current = topicId;
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_ALL_PUSH_SUBSCRIPTIONS, current);
			editor.commit();
		}
	}
	
	private void removeSubscription(String topicId) {
		if(NEWS_TOPIC.equals(topicId) || ALL_TOPICS_CHANNEL.equals(topicId)) {
			
		} else {
			if(!isAlreadySubscribed(topicId))
				return;
			SharedPreferences sp = MySystem.getSharedPreferences();
			String current = sp.getString(KEY_ALL_PUSH_SUBSCRIPTIONS, "");
			String commaTopicId = ","+topicId;
			String topicIdComma = topicId+",";
			
			// Removing b from "a,b,c" matches ",b," and gives "a,c". Removing a matches a leading
			// "a," and gives "b,c". Removing c matches a trailing ",c" and gives "a,b". A lone b
			// gives "". Other ids that hold b, such as "bb", are kept.
			if(current.contains(commaTopicId+","))
				current = current.replace(commaTopicId+",", ",");
			
			else if(current.startsWith(topicIdComma))
				current = current.substring(topicIdComma.length());
			
			else if(current.endsWith(commaTopicId))
				current = current.substring(0, current.length()-commaTopicId.length());
			
			else if(current.equals(topicId))
				current = "";
			
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_ALL_PUSH_SUBSCRIPTIONS, current);
			editor.commit();
		}
	}
	
}
