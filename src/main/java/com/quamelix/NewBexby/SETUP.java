/*
 * Defines one App Inventor screen named SETUP with one HTML-formatted label, plus the machinery
 * the Kawa runtime uses to build it. When $define runs, run(CallContext) first records what is to
 * be made in cons lists: components, global variables, events and deferred thunks. $define then
 * walks these lists in order: it binds the form, registers event delegation, evaluates globals,
 * forces deferred thunks, creates each component, applies its properties and initializes it. In
 * the REPL, properties are instead set at once. Events arrive at dispatchEvent, which finds the
 * component by name in the form environment and applies the handler bound under the full event
 * name.
 */
package com.quamelix.NewBexby;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class SETUP extends Form implements Runnable {

    /**
     * Holds the live form once $define has run. run(CallContext) clears it to null first.
     */
    public static SETUP SETUP;
    /**
     * Thunks built in the constructor and read during run(). Each new SETUP instance overwrites
     * them.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod titleThunk = null;
    static ModuleMethod replLabelThunk = null;
    static ModuleMethod labelThunk = null;
    /**
     * Each name goes through readResolve, so the constant is Kawa's shared symbol for that name
     * rather than a private copy. Environment lookups rely on that shared symbol.
     */
    static final SimpleSymbol LOOKUP_HANDLER_NAME;
    static final SimpleSymbol DISPATCH_EVENT_NAME;
    static final SimpleSymbol SEND_ERROR_NAME;
    static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_NAME;
    static final SimpleSymbol ADD_TO_GLOBAL_VARS_NAME;
    static final SimpleSymbol ADD_TO_COMPONENTS_NAME;
    static final SimpleSymbol ADD_TO_EVENTS_NAME;
    static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME;
    static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol ANDROID_LOG_FORM_NAME;
    static final FString LABEL_TYPE;
    static final SimpleSymbol TEXT_PROPERTY;
    static final SimpleSymbol WIDTH_PROPERTY;
    static final SimpleSymbol NUMBER_TYPE;
    /**
     * Passed as both Height and Width of Label1 in the label thunks.
     */
    static final IntNum MINUS_TWO;
    static final SimpleSymbol HEIGHT_PROPERTY;
    static final SimpleSymbol BOOLEAN_TYPE;
    static final SimpleSymbol HTML_FORMAT_PROPERTY;
    static final SimpleSymbol LABEL1_NAME;
    static final FString LABEL_TYPE_REPL;
    static final SimpleSymbol TITLE_PROPERTY;
    static final SimpleSymbol TEXT_TYPE;
    static final SimpleSymbol APP_NAME_PROPERTY;
    static final SimpleSymbol NULL_VALUE_SYMBOL;
    static final SimpleSymbol GET_MESSAGE_NAME;
    static final SimpleSymbol FORM_NAME;
    /**
     * Each of these lists is built with cons, so it holds the newest entry first until $define
     * reverses it.
     */
    public Boolean $Stdebug$Mnform$St;
    public Label Label1;
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Procedure handles onto this form's methods. The number given to each in the constructor
     * selects the case in SETUP$frame.
     */
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;

    static {
        try {
            LOOKUP_HANDLER_NAME = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            DISPATCH_EVENT_NAME = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SEND_ERROR_NAME = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            ADD_TO_FORM_DO_AFTER_CREATION_NAME = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            ADD_TO_GLOBAL_VARS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            ADD_TO_COMPONENTS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            ADD_TO_EVENTS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            IS_BOUND_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            LOOKUP_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            ADD_TO_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            ANDROID_LOG_FORM_NAME = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            LABEL_TYPE = new FString("com.google.appinventor.components.runtime.Label");
            TEXT_PROPERTY = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
            WIDTH_PROPERTY = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            NUMBER_TYPE = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            MINUS_TWO = IntNum.make(-2);
            HEIGHT_PROPERTY = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            HTML_FORMAT_PROPERTY = (SimpleSymbol) new SimpleSymbol("HTMLFormat").readResolve();
            LABEL1_NAME = (SimpleSymbol) new SimpleSymbol("Label1").readResolve();
            LABEL_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Label");
            TITLE_PROPERTY = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            TEXT_TYPE = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            APP_NAME_PROPERTY = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            NULL_VALUE_SYMBOL = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            GET_MESSAGE_NAME = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            FORM_NAME = (SimpleSymbol) new SimpleSymbol("SETUP").readResolve();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Declares the screen's contents without building any widgets, unless it is running in the
     * REPL. Outside the REPL, work is queued on the lists and thunks that $define processes later,
     * which is why $define calls run() before walking them.
     */
    public final void run(CallContext $ctx) throws Throwable {
        Consumer $result = $ctx.consumer;

        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        $Stdebug$Mnform$St = Boolean.FALSE;
        // Both environments are named from the form symbol. For example, FORM_NAME "SETUP" gives
        // environments "SETUP" and "SETUP-global-vars".
        form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");
        global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        // The lists and the static SETUP reference start empty on each run, so entries from an
        // earlier run are not processed again.
        SETUP = null;
        form$Mnname$Mnsymbol = FORM_NAME;
        events$Mnto$Mnregister = LList.Empty;
        components$Mnto$Mncreate = LList.Empty;
        global$Mnvars$Mnto$Mncreate = LList.Empty;
        form$Mndo$Mnafter$Mncreation = LList.Empty;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();

        // Any value other than Boolean.FALSE counts as REPL mode, where properties are applied
        // right away and the results are written to the caller's consumer.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME_PROPERTY, "Bexby", TEXT_TYPE);

            Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_PROPERTY, "SETUP", TEXT_TYPE), $result);
        } else {
            // Wrapped in a Promise so $define can run it later with misc.force, after the form has
            // been bound.
            addToFormDoAfterCreation(new Promise(titleThunk));
        }

        Label1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, LABEL_TYPE_REPL, LABEL1_NAME, replLabelThunk), $result);
        } else {
            // The descriptor is (container, type, name, init thunk). The container is the form
            // itself, which $define binds before creating components.
            addToComponents(FORM_NAME, LABEL_TYPE, LABEL1_NAME, labelThunk);
        }

        runtime.initRuntime();
    }

    /**
     * Body of thunk 17. It sets the same AppName and Title values as the REPL branch of run(), for
     * deferred use.
     */
    static Object setFormTitle() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME_PROPERTY, "Bexby", TEXT_TYPE);

        return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_PROPERTY, "SETUP", TEXT_TYPE);
    }

    /**
     * Body of thunk 18, the REPL initializer for Label1. It sets HTMLFormat before Text so the
     * text is shown as HTML.
     */
    static Object buildReplLabel() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, HTML_FORMAT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);

        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, HEIGHT_PROPERTY, MINUS_TWO, NUMBER_TYPE);

        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, WIDTH_PROPERTY, MINUS_TWO, NUMBER_TYPE);

        return runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_PROPERTY,
                "SETUP BEXBY FOR THE FIRST TIME<br><br> Bexby is a digital personal assistant for your Galaxy phone that will learn your habits and interests over time. Once set up, Bexby adjusts automatically to your lifestyle and needs.<br> There are four key features to Bexby: Home, Vision, Reminder, and Voice. Each feature must be setup separately before they can be used. To get started, continue reading below.  BEXBY HOME<br>  Bexby puts all the information that's important to you on one page. The information is displayed as cards. The arrangement of your cards depends on where you are and what time it is. In the morning you might see the weather and news, and at night, an alarm and step count. Bexby is an ever-learning assistant, and will learn as you use it.<br> To access Bexby Home, press the Bexby key or swipe right from the Home screen, and then touch NEXT.Select which language you would like to use to communicate to Bexby and then touch CONFIRM.<br> Follow the instructions to utilize the features of Bexby and then touch NEXT, or touch SKIP, to set up Bexby features later. Touch SIGN IN, and then enter your Samsung account information, and then touch SIGN IN again. <br>Review and agree to all of the Terms and Conditions, and then touch NEXT.<br> Bexby Home is now set up and ready to go. <br>  BEXBY VOICE<br>  Taking a picture, editing, and sending it to your friends instantly is seamless and has never been easier. Bexby Voice will revolutionalize the way you interact with your Galaxy phone making your experience absolutely frictionless.<br> To access Bexby Home, press the Bexby key, and then touch More Options > Settings. To turn on Bexby Voice, touch the slider.<br> If you would like to access Bexby without pressing a button, set up Voice wake-up.<br>",
                TEXT_TYPE);
    }

    /**
     * Body of thunk 19, used outside the REPL. Its properties are identical to buildReplLabel.
     */
    static Object buildLabel() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, HTML_FORMAT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);

        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, HEIGHT_PROPERTY, MINUS_TWO, NUMBER_TYPE);

        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, WIDTH_PROPERTY, MINUS_TWO, NUMBER_TYPE);

        return runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_PROPERTY,
                "SETUP BEXBY FOR THE FIRST TIME<br><br> Bexby is a digital personal assistant for your Galaxy phone that will learn your habits and interests over time. Once set up, Bexby adjusts automatically to your lifestyle and needs.<br> There are four key features to Bexby: Home, Vision, Reminder, and Voice. Each feature must be setup separately before they can be used. To get started, continue reading below.  BEXBY HOME<br>  Bexby puts all the information that's important to you on one page. The information is displayed as cards. The arrangement of your cards depends on where you are and what time it is. In the morning you might see the weather and news, and at night, an alarm and step count. Bexby is an ever-learning assistant, and will learn as you use it.<br> To access Bexby Home, press the Bexby key or swipe right from the Home screen, and then touch NEXT.Select which language you would like to use to communicate to Bexby and then touch CONFIRM.<br> Follow the instructions to utilize the features of Bexby and then touch NEXT, or touch SKIP, to set up Bexby features later. Touch SIGN IN, and then enter your Samsung account information, and then touch SIGN IN again. <br>Review and agree to all of the Terms and Conditions, and then touch NEXT.<br> Bexby Home is now set up and ready to go. <br>  BEXBY VOICE<br>  Taking a picture, editing, and sending it to your friends instantly is seamless and has never been easier. Bexby Voice will revolutionalize the way you interact with your Galaxy phone making your experience absolutely frictionless.<br> To access Bexby Home, press the Bexby key, and then touch More Options > Settings. To turn on Bexby Voice, touch the slider.<br> If you would like to access Bexby without pressing a button, set up Voice wake-up.<br>",
                TEXT_TYPE);
    }

    public void androidLogForm(Object message) {
    }

    /**
     * Replaces any existing binding for the symbol. The log message is built before the put, so it
     * shows the new value.
     */
    public void addToFormEnvironment(final Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, form$Mnenvironment, value));
        form$Mnenvironment.put(symbol, value);
    }

    public Object lookupInFormEnvironment(final Symbol symbol, Object valueIfUndefined) {
        // A null environment or an unbound symbol both return the caller's default instead of
        // throwing.
        boolean bound = form$Mnenvironment != null && form$Mnenvironment.isBound(symbol);

        return bound ? form$Mnenvironment.get(symbol) : valueIfUndefined;
    }

    public boolean isBoundInFormEnvironment(final Symbol symbol) {
        return form$Mnenvironment.isBound(symbol);
    }

    /**
     * Binds into the separate global-variable environment, so a global never shadows a component
     * name in the form environment.
     */
    public void addToGlobalVarEnvironment(final Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, global$Mnvar$Mnenvironment,
                value));
        global$Mnvar$Mnenvironment.put(symbol, value);
    }

    public void addToEvents(Object componentName, Object eventName) {
        // Stores a (component . event) pair. For example, adding Label1/Click and then
        // Button1/Click gives ((Button1 . Click) (Label1 . Click)).
        events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
    }

    public void addToComponents(Object container_name, Object component_type, Object component_name, Object init_thunk_or_null) {
        // Prepends, so the newest descriptor is first. $define reverses the list to create
        // components in the order they were added, which puts containers before their children.
        components$Mnto$Mncreate = lists.cons(LList.list4(container_name, component_type, component_name, init_thunk_or_null), components$Mnto$Mncreate);
    }

    public void addToGlobalVars(Object var, Object get_val_thunk) {
        global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, get_val_thunk), global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Thunks are prepended here. $define reverses the list before forcing them, so they run in the
     * order they were added.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
    }

    public void sendError(Object error) {
        // Converts the error to a string, with null passed through as null, before handing it to
        // RetValManager.
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Shows a blocking alert for an exception. A YailRuntimeError supplies its own error type as
     * the title. Any other exception gets "Runtime Error".
     */
    public void processException(Object ex) {
        try {
            // Calls ex.getMessage() through Kawa's named-part lookup
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_NAME));
            String s = message == null ? null : message.toString();
            String title = ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error";

            RuntimeErrorAlert.alert(this, s, title, "End Application");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean dispatchEvent(final Component component, String componentName, String eventName, Object[] args) {
        boolean handled = false;
        SimpleSymbol knownComponent = misc.string$To$Symbol(componentName);

        // If no component of that name is bound, delegation for the event is removed, so later
        // events from that name stop reaching this form.
        if (isBoundInFormEnvironment(knownComponent)) {
            // Identity comparison: if a different object is bound under the same name, the event
            // is ignored and delegation is kept.
            if (lookupInFormEnvironment(knownComponent) == component) {
                Object handler = lookupHandler(componentName, eventName);

                try {
                    // The Java argument array becomes a Scheme list so the handler receives the
                    // arguments in the same order.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                } catch (Throwable exception) {
                    androidLogForm(exception.getMessage());
                    exception.printStackTrace();
                    processException(exception);
                }
            }
        } else {
            EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        }

        return handled;
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // Null names are passed on as null rather than converted to strings.
        String fullEventName = EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(),
                eventName != null ? eventName.toString() : null);

        // The handler is looked up in the form environment under the full event name. An unbound
        // name yields Boolean.FALSE, which dispatchEvent would then try to apply.
        return lookupInFormEnvironment(misc.string$To$Symbol(fullEventName));
    }

    @Override
    public void $define() {
        try {
            // Sets Scheme as the default language before run(), which uses Scheme procedures and
            // values.
            Language.setDefaults(Scheme.getInstance());

            try {
                this.run();
            } catch (Exception exception) {
                this.androidLogForm(exception.getMessage());
                this.processException(exception);
            }

            SETUP = this;
            // The form must be bound under its own name before components are created, because
            // each component's container, here the form, is found by this lookup.
            this.addToFormEnvironment(FORM_NAME, this);
            // Every queued (component . event) pair is registered. Order does not matter here, so
            // the list is not reversed.
            Object forEachRegistrationPair$L = this.events$Mnto$Mnregister;

            while (forEachRegistrationPair$L != LList.Empty) {
                Pair registrationPair = (Pair) forEachRegistrationPair$L;
                Object _component_event = registrationPair.getCar();
                Object component = lists.car.apply1(_component_event);
                String componentName = component == null ? null : component.toString();
                Object event = lists.cdr.apply1(_component_event);

                String eventName = event == null ? null : event.toString();

                EventDispatcher.registerEventForDelegation(this, componentName, eventName);
                forEachRegistrationPair$L = registrationPair.getCdr();
            }

            try {
                // The null-value global is queued last. After the reversal below it is evaluated
                // after any globals that were queued earlier.
                this.addToGlobalVars(NULL_VALUE_SYMBOL, nullValueThunk);

                Object forEachGlobalVarPair$L = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
                while (forEachGlobalVarPair$L != LList.Empty) {
                    Pair globalVarPair = (Pair) forEachGlobalVarPair$L;
                    Object _var_val = globalVarPair.getCar();
                    Object var = lists.car.apply1(_var_val);
                    Object valueThunk = lists.cadr.apply1(_var_val);

                    // Each thunk is called now, and its result, not the thunk, is bound to the
                    // variable.
                    this.addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valueThunk));
                    forEachGlobalVarPair$L = globalVarPair.getCdr();
                }

                Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
                while (rest != LList.Empty) {
                    Pair thunkPair = (Pair) rest;

                    // Forcing a Promise evaluates it once. In non-REPL mode this is where the
                    // title properties are applied, after the form is bound.
                    misc.force(thunkPair.getCar());
                    rest = thunkPair.getCdr();
                }

                LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);

                // Create every component and register it under its name
                rest = componentDescriptors;
                while (rest != LList.Empty) {
                    Pair descriptorPair = (Pair) rest;
                    Object _container_type_name_init = descriptorPair.getCar();
                    Object componentName = lists.caddr.apply1(_container_type_name_init);
                    Object componentType = lists.cadr.apply1(_container_type_name_init);
                    Object container = lists.car.apply1(_container_type_name_init);
                    // An unbound container name yields Boolean.FALSE, which is then passed to the
                    // component constructor.
                    Object containerComponent = this.lookupInFormEnvironment((Symbol) container);
                    Object component = Invoke.make.apply2(componentType, containerComponent);

                    // The component is stored both in the matching public field, such as Label1,
                    // and in the form environment. dispatchEvent's lookup by name needs the
                    // environment binding.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
                    this.addToFormEnvironment((Symbol) componentName, component);
                    rest = descriptorPair.getCdr();
                }

                // Run each component's property initializer, if any
                rest = componentDescriptors;
                while (rest != LList.Empty) {
                    Pair descriptorPair = (Pair) rest;
                    Object _container_type_name_init = descriptorPair.getCar();
                    Object init_thunk = lists.cadddr.apply1(_container_type_name_init);

                    // Boolean.FALSE marks a component with no initializer. Any other value is
                    // called as a thunk.
                    if (init_thunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(init_thunk);
                    }
                    rest = descriptorPair.getCdr();
                }

                rest = componentDescriptors;
                while (rest != LList.Empty) {
                    Pair componentPair = (Pair) rest;
                    Object _container_type_name_init = componentPair.getCar();
                    Object componentName = lists.caddr.apply1(_container_type_name_init);
                    // The component is read back from the field set in the first pass.
                    Object component = SlotGet.field.apply2(this, componentName);

                    // Initialization runs only after every component exists and has its properties
                    // applied.
                    callInitialize(component);
                    rest = componentPair.getCdr();
                }

            } catch (YailRuntimeError exception) {
                this.processException(exception);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Joins the names of the given symbols into a single symbol. */
    public static SimpleSymbol appendSymbols(Object[] argsArray) throws Throwable {
        // Collects each symbol's name in reverse, restores the order with reverseInPlace, then
        // string-appends the names. For example, symbols a and bc give the symbol abc. A
        // non-Symbol element throws ClassCastException.
        LList args = LList.makeList(argsArray, 0);
        LList names = LList.Empty;
        Object rest = args;

        while (rest != LList.Empty) {
            Pair pair = (Pair) rest;
            rest = pair.getCdr();
            names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
        }

        return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend,
                LList.reverseInPlace(names)));
    }

    /**
     * Body of thunk 15: the value bound to the null-value global.
     */
    static Object nullValue() {
        return null;
    }

    /**
     * Creates one frame per form and points it back at this instance. Each ModuleMethod's number
     * must match a case in that frame's switches.
     */
    public SETUP() {
        ModuleInfo.register(this);
        SETUP$frame frame = new SETUP$frame();
        frame.setupForm = this;
        android$Mnlog$Mnform = new ModuleMethod(frame, 1, ANDROID_LOG_FORM_NAME, 4097);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, ADD_TO_FORM_ENVIRONMENT_NAME, 8194);
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, LOOKUP_IN_FORM_ENVIRONMENT_NAME,
                8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, IS_BOUND_IN_FORM_ENVIRONMENT_NAME, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME,
                8194);
        add$Mnto$Mnevents = new ModuleMethod(frame, 7, ADD_TO_EVENTS_NAME, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(frame, 8, ADD_TO_COMPONENTS_NAME, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, ADD_TO_GLOBAL_VARS_NAME, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, ADD_TO_FORM_DO_AFTER_CREATION_NAME,
                4097);
        send$Mnerror = new ModuleMethod(frame, 11, SEND_ERROR_NAME, 4097);
        process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
        dispatchEvent = new ModuleMethod(frame, 13, DISPATCH_EVENT_NAME, 16388);
        lookup$Mnhandler = new ModuleMethod(frame, 14, LOOKUP_HANDLER_NAME, 8194);
        // The nameless ModuleMethods are the thunks that run() and $define use as initializers and
        // deferred values.
        ModuleMethod nullValueMethod = new ModuleMethod(frame, 15, null, 0);
        nullValueMethod.setProperty("source-location", "/tmp/runtime4293487640312194050.scm:552");
        nullValueThunk = nullValueMethod;
        $define = new ModuleMethod(frame, 16, "$define", 0);
        titleThunk = new ModuleMethod(frame, 17, null, 0);
        replLabelThunk = new ModuleMethod(frame, 18, null, 0);
        labelThunk = new ModuleMethod(frame, 19, null, 0);
    }

    /**
     * Single-argument form: an unbound symbol yields Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        // Output written during run(context), such as the REPL property results, is discarded by
        // the void consumer while the original consumer is saved.
        context.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(context);
            failure = null;
        } catch (Throwable t) {
            failure = t;
        }
        // runCleanup receives any failure and the saved consumer, so the context's consumer is put
        // back even when run(context) throws.
        ModuleBody.runCleanup(context, failure, consumer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
