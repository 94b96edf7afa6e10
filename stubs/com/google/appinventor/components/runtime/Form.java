// Stand-in for App Inventor's Form: a screen, run as an Android Activity.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import gnu.mapping.Symbol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The screen lays its components out one below the other. Each screen defines its own environment
 * of named components; the runtime reaches it through lookupInFormEnvironment and
 * addToFormEnvironment, whatever the screen's fields are called.
 */
public abstract class Form extends Activity implements Component {
    private static Form activeForm;

    /** The screen's layout, which components add their views to. */
    LinearLayout layout;
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeForm = this;
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        $define();
    }

    /** The screen created last, the one the runtime resolves component names in. */
    public static Form getActiveForm() {
        return activeForm;
    }

    /** Creates the screen's components and sets their properties. */
    public abstract void $define();

    /** Delivers a component's event to its handler; true when a handler ran. */
    public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

    public abstract Object lookupInFormEnvironment(Symbol symbol, Object valueIfUndefined);

    public abstract void addToFormEnvironment(Symbol symbol, Object value);

    /** Calls the component's public Initialize() when it has one. */
    public void callInitialize(Object component) throws Throwable {
        Method initialize;
        try {
            initialize = component.getClass().getMethod("Initialize");
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            initialize.invoke(component);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public void Title(String title) {
        setTitle(title);
    }

    public void AppName(String name) {
        appName = name;
    }
}
