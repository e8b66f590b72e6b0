package com.jh.ksnative;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Listeners that keep each event they receive: its method's name, then its arguments. */
class Recorder {
    final List<List<Object>> events = new ArrayList<>();

    <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("toString")) {
                return "recorder";
            }
            List<Object> event = new ArrayList<>(List.of(method.getName()));
            event.addAll(Arrays.asList(args == null ? new Object[0] : args));
            events.add(event);
            return null;
        }));
    }

    /** What was logged under the tag in this test. */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
