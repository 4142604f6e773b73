// Stand-in for the maker's A/B-test analytics library, which is not served: it keeps each event
// it receives, in order, for the run to read.
package com.selvinor.ab.test;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ABTest {

    private static ABTest instance;

    private final List<Map.Entry<String, Map<String, String>>> events = Collections.synchronizedList(new ArrayList<>());

    public static synchronized ABTest getInstance(Context context) {
        if (instance == null) {
            instance = new ABTest();
        }
        return instance;
    }

    public void event(String eventId, Map<String, String> map) {
        events.add(Map.entry(eventId, new LinkedHashMap<>(map)));
    }

    public List<Map.Entry<String, Map<String, String>>> getEvents() {
        return events;
    }
}
