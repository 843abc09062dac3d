/*
 * Forwards analytics events to TalkingDataSDK, but only after Initialize has run; before that
 * every event is silently dropped.
 */
package com.valvonia.model;

import com.valvonia.Pure;
import com.valvonia.abst.IAnalyticsEvent;
import com.valvonia.etc;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

import org.json.JSONObject;

public class AnalyticsProxy implements IAnalyticsEvent
{
    public static final String NAME = AnalyticsProxy.class.getSimpleName();

    public AnalyticsProxy()
    {
    }

    public void Initialize()
    {
        // Repeat calls return here, so the SDK is initialised at most once per proxy.
        if(init_) return;
        TalkingDataSDK.init(Pure.getActivity(), etc.td__app_id, etc.td__chn_id, "");
        init_ = true;
    }
    public boolean init_ = false;

    @Override
    public void OnEvent(String eventId)
    {
        if(!init_) return;
        TalkingDataSDK.onEvent(Pure.getActivity(), eventId,0, null);
    }
    @Override
    public void OnEvent(String eventId, JSONObject jsonObject)
    {
        if(!init_) return;
        Map<String, Object> map = etc.JsonToObjectMap(jsonObject);
        // If the JSON cannot be turned into a map, the event is still sent, just without
        // parameters.
        if(map == null) { OnEvent(eventId); return; }
        TalkingDataSDK.onEvent(Pure.getActivity(), eventId, 0, map);
    }

}
