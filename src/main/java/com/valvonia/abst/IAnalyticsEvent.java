package com.valvonia.abst;

import org.json.JSONObject;

/**
 * Receives the game's analytics events; the second form carries the event's parameters.
 */
public interface IAnalyticsEvent {
	void OnEvent(String eventId)                        ;   // 事件
	/**
	 * The event's name travels as eventId and its parameters travel in jsonObject.
	 */
	void OnEvent(String eventId, JSONObject jsonObject) ;   // 带参数的事件
}
