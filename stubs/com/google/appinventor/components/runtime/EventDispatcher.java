// Stand-in for App Inventor's EventDispatcher: which screen handles which component event.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {
    /** Full event name to the screens that handle it. */
    private static final Map<String, Set<Form>> delegates = new HashMap<>();

    public static void registerEventForDelegation(Form form, String componentName, String eventName) {
        delegates.computeIfAbsent(makeFullEventName(componentName, eventName), name -> new HashSet<>()).add(form);
    }

    public static void unregisterEventForDelegation(Form form, String componentName, String eventName) {
        Set<Form> forms = delegates.get(makeFullEventName(componentName, eventName));
        if (forms != null) {
            forms.remove(form);
        }
    }

    /** The name a screen binds an event's handler under, as Label1$Click. */
    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
