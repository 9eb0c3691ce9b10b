/*
 * Holds one game event as parsed from JSON, its name and its values map, exposed only through
 * getters.
 */
package cn.elvator.sdk.entity.response;

import java.util.Map;

/**
 * A game event for AppsFlyer: {"eventName":..,"values":{..}}.
 */
public class AppsFlyerLog {

    private String eventName;
    private Map<String, Object> values;

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
