// Stand-in for the compiled YAIL runtime of App Inventor (com.google.youngandroid.runtime): the
// members the screens call to set properties and, under the live preview, to add components.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleBody;
import gnu.kawa.reflect.Invoke;
import gnu.mapping.Symbol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kawa.standard.Scheme;

public class runtime extends ModuleBody implements Runnable {
    /** TRUE while the companion (the live preview) runs the screens; it sets this before a screen starts. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

    /** The module body. This stand-in's definitions are static members, so it has nothing to evaluate. */
    @Override
    public void run() {
    }

    /**
     * Prepares the runtime for the form being created. This stand-in keeps no state of its own for a
     * form: every call resolves names in the active form afresh, so there is nothing to prepare.
     */
    public static void initRuntime() {
    }

    /**
     * Sets a property of the component named by the symbol: the value is coerced to the type
     * (text, number or boolean) and handed to the component's one-argument method of the
     * property's name.
     */
    public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
            throws Throwable {
        Object target = lookupComponent((Symbol) component);
        Method setter = null;
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(property.toString()) && method.getParameterCount() == 1) {
                setter = method;
                break;
            }
        }
        if (setter == null) {
            throw new YailRuntimeError(component + " has no property " + property, "Invalid Property");
        }
        Object coerced = coerce(value, type.toString());
        if (coerced == null) {
            throw new YailRuntimeError("The value " + value + " for " + component + "." + property + " is not a " + type,
                    "Bad Property Value");
        }
        try {
            return setter.invoke(target, setter.getParameterTypes()[0] == int.class ? ((Number) coerced).intValue() : coerced);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Under the live preview: makes the component in its container, binds it under its name in the
     * active form, runs its property thunk (unless it is FALSE) and initializes it.
     */
    public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName,
            Object initThunk) throws Throwable {
        Form form = Form.getActiveForm();
        Object component = Invoke.make.apply2(componentType, lookupComponent((Symbol) containerName));
        form.addToFormEnvironment((Symbol) componentName, component);
        if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
        }
        form.callInitialize(component);
        return component;
    }

    /** The active form under its own name, even before it binds itself; else what its environment binds. */
    private static Object lookupComponent(Symbol name) {
        Form form = Form.getActiveForm();
        Object component = name.getName().equals(form.getClass().getSimpleName())
                ? form : form.lookupInFormEnvironment(name, null);
        if (component == null) {
            throw new YailRuntimeError("Cannot find the component " + name, "Unknown Component");
        }
        return component;
    }

    /** The value as the type names it, or null when it is not one. */
    private static Object coerce(Object value, String type) {
        switch (type) {
            case "text":
                return value == null ? null : value.toString();
            case "number":
                if (value instanceof Number) {
                    return value;
                }
                try {
                    return value instanceof CharSequence ? Double.valueOf(value.toString().trim()) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            case "boolean":
                return value instanceof Boolean ? value : null;
            default:
                return null;
        }
    }
}
