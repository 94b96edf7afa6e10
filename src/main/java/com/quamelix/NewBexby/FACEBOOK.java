/*
 * Builds a screen with one HTML label listing sample voice commands, plus an app name and a title.
 * The constructor creates ModuleMethod handles served by a FACEBOOK$frame. run() loads the
 * youngandroid runtime, makes fresh environments and empty pending lists, and then either applies
 * properties and adds Label1 at once in the REPL, or queues them. $define drains the queues in a
 * fixed order: register events, create global variables, force deferred thunks, construct
 * components, run their init thunks, then call Initialize. Event dispatch finds the component and
 * its handler by name in the form environment.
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
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * 
 * Screen that lists the Facebook voice commands.
 * 
 */

public class FACEBOOK extends Form implements Runnable {
  /**
   * Each constant has its own static block, so a Throwable from building it escapes through
   * rethrow unchanged and stops class initialization.
   */
  static final SimpleSymbol LOOKUP_HANDLER_SYMBOL;
  
  static {
     try {
        LOOKUP_HANDLER_SYMBOL = (SimpleSymbol) (new SimpleSymbol("lookup-handler")).readResolve();
     } catch (Throwable e) {
         throw rethrow(e);
     } 
  }
  
  static final SimpleSymbol DISPATCH_EVENT_SYMBOL;
  
  static {
      try {
          DISPATCH_EVENT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("dispatchEvent")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol SEND_ERROR_SYMBOL;
  
  static {
      try {
          SEND_ERROR_SYMBOL = (SimpleSymbol) (new SimpleSymbol("send-error")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL;
  
  static {
      try {
          ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_GLOBAL_VARS_SYMBOL;
  
  static {
      try {
          ADD_TO_GLOBAL_VARS_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-global-vars")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_COMPONENTS_SYMBOL;
  
  static {
      try {
          ADD_TO_COMPONENTS_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-components")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_EVENTS_SYMBOL;
  
  static {
      try {
          ADD_TO_EVENTS_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-events")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL;
  
  static {
      try {
          ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-global-var-environment")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL;
  
  static {
      try {
          IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("is-bound-in-form-environment")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL;
  
  static {
      try {
          LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("lookup-in-form-environment")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_SYMBOL;
  
  static {
      try {
          ADD_TO_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("add-to-form-environment")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol ANDROID_LOG_FORM_SYMBOL;
  
  static {
      try {
          ANDROID_LOG_FORM_SYMBOL = (SimpleSymbol) (new SimpleSymbol("android-log-form")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * This is the componentType placed in the queued Label1 descriptor. Invoke.make in $define
   * constructs it with the container object as its argument.
   */
  static final FString LABEL_CLASS_NAME;
  
  static {
      try {
          LABEL_CLASS_NAME = new FString("com.google.appinventor.components.runtime.Label");
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol TEXT_SYMBOL;
  
  static {
      try {
          TEXT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("Text")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol WIDTH_SYMBOL;
  
  static {
      try {
          WIDTH_SYMBOL = (SimpleSymbol) (new SimpleSymbol("Width")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol NUMBER_TYPE_SYMBOL;
  
  static {
      try {
          NUMBER_TYPE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("number")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * -2 is the size value applied to both Width and Height of Label1 in configureLabel1ForRepl
   * and configureLabel1.
   */
  static final IntNum FILL_PARENT_SIZE = IntNum.make(-2);
  
  static final SimpleSymbol HEIGHT_SYMBOL;
  
  static {
      try {
          HEIGHT_SYMBOL = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol BOOLEAN_TYPE_SYMBOL;
  
  static {
      try {
          BOOLEAN_TYPE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("boolean")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      }
  }
  
  static final SimpleSymbol HTML_FORMAT_SYMBOL;
  
  static {
      try {
          HTML_FORMAT_SYMBOL = (SimpleSymbol) (new SimpleSymbol("HTMLFormat")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol LABEL1_SYMBOL;
  
  static {
      try {
          LABEL1_SYMBOL = (SimpleSymbol) (new SimpleSymbol("Label1")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * The same class name, passed to runtime.addComponentWithinRepl when run executes inside the
   * REPL.
   */
  static final FString LABEL_CLASS_NAME_REPL;
  
  static {
      try {
          LABEL_CLASS_NAME_REPL = new FString("com.google.appinventor.components.runtime.Label");
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol TITLE_SYMBOL;
  
  static {
      try {
          TITLE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("Title")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol TEXT_TYPE_SYMBOL;
  
  static {
      try {
          TEXT_TYPE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("text")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  static final SimpleSymbol APP_NAME_SYMBOL;
  
  static {
      try {
          APP_NAME_SYMBOL = (SimpleSymbol) (new SimpleSymbol("AppName")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * $define registers this name as a global variable whose value thunk (selector 15) returns null.
   */
  static final SimpleSymbol NULL_VALUE_SYMBOL;
  
  static {
      try {
          NULL_VALUE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("*the-null-value*")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * processException looks this member up by name on whatever object it receives and then calls
   * it, so the argument does not have to be a Java Throwable.
   */
  static final SimpleSymbol GET_MESSAGE_SYMBOL;
  
  static {
      try {
          GET_MESSAGE_SYMBOL = (SimpleSymbol) (new SimpleSymbol("getMessage")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }

  /**
   * The form's own name. It is the target of the form's property sets, the container of Label1,
   * the key under which $define stores this form, and the base of both environment names, such as
   * "FACEBOOK-global-vars".
   */
  static final SimpleSymbol FORM_NAME_SYMBOL;
  
  static {
      try {
          FORM_NAME_SYMBOL = (SimpleSymbol) (new SimpleSymbol("FACEBOOK")).readResolve();
      } catch (Throwable e) {
          throw rethrow(e);
      } 
  }
  
  /**
   * run() sets this to null, and $define sets it to the live instance once run has finished.
   */
  public static FACEBOOK FACEBOOK;
  
  /**
   * These static thunks are reassigned by every constructor call, so they always point into the
   * frame of the most recently built instance.
   */
  static ModuleMethod nullValueThunk = null;
  
  static ModuleMethod appNameAndTitleThunk = null;
  
  static ModuleMethod label1ReplInitThunk = null;
  
  static ModuleMethod label1InitThunk = null;
  
  public Boolean $Stdebug$Mnform$St;
  
  public Label Label1;
  
  /**
   * Each pending list is built by consing, so its newest entry comes first. For example, adding
   * descriptors A and then B gives (B A). $define reverses components, global vars and
   * after-creation thunks to get (A B), but walks events as stored.
   */
  public LList components$Mnto$Mncreate;
  public LList events$Mnto$Mnregister;
  public LList form$Mndo$Mnafter$Mncreation;
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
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
  
  /**
   * Body of appNameAndTitleThunk (selector 17). Outside the REPL, run wraps it in a Promise that
   * $define forces after the form exists. It sets the same AppName and Title that the REPL branch
   * of run sets directly.
   */
  static Object setAppNameAndTitle() throws Throwable {
    runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, APP_NAME_SYMBOL, "Bexby", TEXT_TYPE_SYMBOL);
    return runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_SYMBOL, "FACEBOOK COMMANDS", TEXT_TYPE_SYMBOL);
  }
  
  /**
   * Body of label1ReplInitThunk (selector 18), which runtime.addComponentWithinRepl receives.
   * HTMLFormat is set true so the <br> tags in Text act as line breaks rather than showing as
   * characters.
   */
  static Object configureLabel1ForRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HTML_FORMAT_SYMBOL, Boolean.TRUE, BOOLEAN_TYPE_SYMBOL);
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HEIGHT_SYMBOL, FILL_PARENT_SIZE, NUMBER_TYPE_SYMBOL);
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, WIDTH_SYMBOL, FILL_PARENT_SIZE, NUMBER_TYPE_SYMBOL);
    return runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, TEXT_SYMBOL, "\u2022\tPost a picture<br><br> "
            + "\u2022\tPost a picture with the caption Birthday party<br><br> "
            + "\u2022\tPost I miss you<br><br> "
            + "\u2022\tOpen Facebook<br><br> "
            + "\u2022\tShare a picture on Facebook with the caption Birthday party<br><br> "
            + "\u2022\tShow me my notifications<br><br> "
            + "\u2022\tSearch for New York<br><br> "
            + "\u2022\tPost I miss you on Jamie Rivers's timeline<br><br>", TEXT_TYPE_SYMBOL);
  }
  
  /**
   * Body of the non-REPL init thunk (selector 19), called from $define after every component
   * exists; it sets the same values as configureLabel1ForRepl.
   */
  static Object configureLabel1() throws Throwable {
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HTML_FORMAT_SYMBOL, Boolean.TRUE, BOOLEAN_TYPE_SYMBOL);
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HEIGHT_SYMBOL, FILL_PARENT_SIZE, NUMBER_TYPE_SYMBOL);
    runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, WIDTH_SYMBOL, FILL_PARENT_SIZE, NUMBER_TYPE_SYMBOL);
    return runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, TEXT_SYMBOL, "\u2022\tPost a picture<br><br> \u2022\t"
            + "Post a picture with the caption Birthday party<br><br> "
            + "\u2022\tPost I miss you<br><br> "
            + "\u2022\tOpen Facebook<br><br> "
            + "\u2022\tShare a picture on Facebook with the caption Birthday party<br><br> "
            + "\u2022\tShow me my notifications<br><br> "
            + "\u2022\tSearch for New York<br><br> "
            + "\u2022\tPost I miss you on Jamie Rivers's timeline<br><br>", TEXT_TYPE_SYMBOL);
  }
  
  @Override
  public void $define() {
    try {
      // Scheme is made the default language before run, so the Kawa procedures called during
      // definition use Scheme semantics.
      Language.setDefaults(Scheme.getInstance());
      try {
        // A failure in run is logged and shown through processException, and definition then
        // carries on with whatever the queues hold by that point.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      FACEBOOK = this;
      // This form is stored under its own name, so a component descriptor whose container is that
      // name resolves to this instance.
      addToFormEnvironment(FORM_NAME_SYMBOL, this);
      Object entry = events$Mnto$Mnregister;
      // Each entry is a (component . event) pair. Both parts are turned into strings, with null
      // kept as null, and registered for delegation to this form.
      while (entry != LList.Empty) {
          Pair eventPair;
          try {
              eventPair = (Pair) entry;
          } catch (ClassCastException $ex) {
              throw new WrongType($ex, "arg0", -2, entry);
          }
          Object componentEvent = eventPair.getCar();
          
          Object componentName = lists.car.apply1(componentEvent);
          Object eventName = lists.cdr.apply1(componentEvent);
          EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(),
                  eventName == null ? null : eventName.toString());
          entry = eventPair.getCdr();
      }
      try {
          // This entry is consed last, so after the reversal below it is created after any
          // variable queued during run.
          addToGlobalVars(NULL_VALUE_SYMBOL, nullValueThunk);
          for (entry = lists.reverse(global$Mnvars$Mnto$Mncreate); entry != LList.Empty; ) {
              Pair pair;
              try {
                  pair = (Pair) entry;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "arg0", -2, entry);
              }
              Object varVal = pair.getCar();
              Object var = lists.car.apply1(varVal);
              Object valThunk = lists.cadr.apply1(varVal);
              Symbol varSymbol;
              try {
                  varSymbol = (Symbol) var;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "add-to-global-var-environment", 0, var);
              }
              // Each value thunk runs now, and its result goes into the global variable
              // environment. A variable name that is not a Symbol raises WrongType.
              addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
              entry = pair.getCdr();
          }
          entry = lists.reverse(form$Mndo$Mnafter$Mncreation);
          while (entry != LList.Empty) {
              Pair pair;
              try {
                  pair = (Pair) entry;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "arg0", -2, entry);
              }
              // Forcing evaluates each queued Promise, such as the AppName/Title one from run,
              // once, and only after the form and its variables exist.
              misc.force(pair.getCar());
              entry = pair.getCdr();
          }
          // Each descriptor is (container type name init-thunk). The reversed list is kept so all
          // three passes below visit components in the order they were added.
          LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);
          for (entry = componentDescriptors; entry != LList.Empty; ) {
              Pair pair;
              try {
                  pair = (Pair) entry;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "arg0", -2, entry);
              }
              Object componentInfo = pair.getCar();
              Object componentName = lists.caddr.apply1(componentInfo);
              Object componentType = lists.cadr.apply1(componentInfo);
              Object containerName = lists.car.apply1(componentInfo);
              Symbol containerSymbol;
              try {
                  containerSymbol = (Symbol) containerName;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "lookup-in-form-environment", 0, containerName);
              }
              Object componentContainer = lookupInFormEnvironment(containerSymbol);
              // For example, the descriptor (FACEBOOK, Label class name, Label1, label1InitThunk)
              // looks up FACEBOOK to get this form and then constructs a Label with the form as
              // its container.
              Object componentObject = Invoke.make.apply2(componentType, componentContainer);
              // This writes the public field whose name matches the component symbol, here Label1.
              // A descriptor whose name matches no field would fail at this point.
              SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
              Symbol componentSymbol;
              try {
                  componentSymbol = (Symbol) componentName;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "add-to-form-environment", 0, componentName);
              }
              addToFormEnvironment(componentSymbol, componentObject);
              entry = pair.getCdr();
          }
          entry = componentDescriptors;
          while (entry != LList.Empty) {
              Pair pair;
              try {
                  pair = (Pair) entry;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "arg0", -2, entry);
              }
              Object componentInfo = pair.getCar();
              Object initThunk = lists.cadddr.apply1(componentInfo);
              entry = pair.getCdr();
              // An init thunk of #f is skipped. Thunks run only after every component exists, so a
              // thunk can refer to any of them.
              if (initThunk != Boolean.FALSE)
                  Scheme.applyToArgs.apply1(initThunk);
          }
          for (entry = componentDescriptors; entry != LList.Empty; ) {
              Pair pair;
              try {
                  pair = (Pair) entry;
              } catch (ClassCastException $ex) {
                  throw new WrongType($ex, "arg0", -2, entry);
              }
              Object componentInfo = pair.getCar();
              Object componentName = lists.caddr.apply1(componentInfo);
              // Initialize is called on each component, read back from its field, only after every
              // init thunk has run.
              callInitialize(SlotGet.field.apply2(this, componentName));
              entry = pair.getCdr();
          }
      } catch (YailRuntimeError ex) {
          processException(ex);
      } 
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }
  
  public FACEBOOK() {
      // frame.form is assigned before any handle exists, so a handle cannot reach a frame that
      // lacks its form. Each selector given here must match a case in FACEBOOK$frame.
      ModuleInfo.register(this);
      FACEBOOK$frame frame = new FACEBOOK$frame();
    
      frame.form = this;
      this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, ANDROID_LOG_FORM_SYMBOL, 4097);
      this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, ADD_TO_FORM_ENVIRONMENT_SYMBOL, 8194);
      this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL, 8193);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL, 4097);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL, 8194);
      this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, ADD_TO_EVENTS_SYMBOL, 8194);
      this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, ADD_TO_COMPONENTS_SYMBOL, 16388);
      this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, ADD_TO_GLOBAL_VARS_SYMBOL, 8194);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL, 4097);
      this.send$Mnerror = new ModuleMethod(frame, 11, SEND_ERROR_SYMBOL, 4097);
      this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
      this.dispatchEvent = new ModuleMethod(frame, 13, DISPATCH_EVENT_SYMBOL, 16388);
      this.lookup$Mnhandler = new ModuleMethod(frame, 14, LOOKUP_HANDLER_SYMBOL, 8194);
      nullValueThunk = new ModuleMethod(frame, 15, null, 0);
      nullValueThunk.setProperty("source-location","/tmp/runtime4293487640312194050.scm:552");
      this.$define = new ModuleMethod(frame, 16, "$define", 0);
      appNameAndTitleThunk = new ModuleMethod(frame, 17, null, 0);
      label1ReplInitThunk = new ModuleMethod(frame, 18, null, 0);
      label1InitThunk = new ModuleMethod(frame, 19, null, 0);
   }
  
  
  public Object lookupInFormEnvironment(Symbol symbol) {
    // Unbound symbols yield Boolean.FALSE instead of null.
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }
  
  @Override
  public void run() {
    // run($ctx) writes its results to the context consumer. Swapping in VoidConsumer discards
    // them, and runCleanup receives both the saved consumer and any failure.
    CallContext $ctx = CallContext.getInstance();
    Consumer consumer = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
        run($ctx);
        failure = null;
    } catch (Throwable e) {
        failure = e;
    }
    ModuleBody.runCleanup($ctx, failure, consumer);
  }
  
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    // require.find loads the youngandroid runtime module. It must be a Runnable, and its run
    // executes the module's top level.
    Object runtimeObj = require.find("com.google.youngandroid.runtime");
    Runnable runtimeModule;
    try {
        runtimeModule = (Runnable) runtimeObj;
    } catch (ClassCastException $ex) {
        throw new WrongType($ex, "java.lang.Runnable.run()", 1, runtimeObj);
    } 
    runtimeModule.run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    
    // The two environments are named from the form symbol, giving "FACEBOOK" and
    // "FACEBOOK-global-vars".
    form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME_SYMBOL));
    
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME_SYMBOL), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    
    // The static instance and all four queues are reset here, so $define sees only what this run
    // adds.
    FACEBOOK = null;
    form$Mnname$Mnsymbol = FORM_NAME_SYMBOL;
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtimeObj = require.find("com.google.youngandroid.runtime");
    
    try {
        runtimeModule = (Runnable) runtimeObj;
    } catch (ClassCastException $ex) {
        throw new WrongType($ex, "java.lang.Runnable.run()", 1, runtimeObj);
    } 
    runtimeModule.run();
    
    // In the REPL properties are applied at once; otherwise they wait until the form has been created.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
       runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, APP_NAME_SYMBOL, "Bexby", TEXT_TYPE_SYMBOL);
       Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_SYMBOL, "FACEBOOK COMMANDS", TEXT_TYPE_SYMBOL), $result);
    } else {
       // Wrapping the thunk in a Promise lets $define's force call evaluate it exactly once.
       addToFormDoAfterCreation(new Promise(appNameAndTitleThunk));
    } 
    
    // The field stays null until $define's construction pass, or, in the REPL, until
    // addComponentWithinRepl creates the label.
    this.Label1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
        Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME_SYMBOL, LABEL_CLASS_NAME_REPL, LABEL1_SYMBOL,
                label1ReplInitThunk), $result);
      } else {
        addToComponents(FORM_NAME_SYMBOL, LABEL_CLASS_NAME, LABEL1_SYMBOL, label1InitThunk);
    } 
    
    // The runtime is initialized only after every property and component of this screen has been
    // applied or queued.
    runtime.initRuntime();
  }

  public void androidLogForm(Object message) {
  }
  
  public void addToFormEnvironment(Symbol symbol, Object value) {
      // ~A prints each value in display form. The message goes to androidLogForm before the
      // binding is stored.
      androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value));
      this.form$Mnenvironment.put(symbol, value);
   }
   public Object lookupInFormEnvironment(Symbol symbol, Object valueIfUndefined) {
      // The null check lets lookups made before run has created the environment return the
      // fallback value.
      if (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(symbol))
         return this.form$Mnenvironment.get(symbol); 
      return valueIfUndefined;
   }
   public boolean isBoundInFormEnvironment(Symbol symbol) {
      // Requires the environment to exist, meaning run must already have executed.
      return this.form$Mnenvironment.isBound(symbol);
   }
   public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
      androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.global$Mnvar$Mnenvironment, value));
      this.global$Mnvar$Mnenvironment.put(symbol, value);
   }
   /**
    * Stores the (component . event) pair at the front of the list.
    */
   public void addToEvents(Object componentName, Object eventName) { this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister); }
   
   /**
    * Stores a four-element descriptor at the front, in the order that $define's car, cadr, caddr
    * and cadddr expect.
    */
   public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) { this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate); }
   
   public void addToGlobalVars(Object var, Object valueThunk) { this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate); }
    
   public void addToFormDoAfterCreation(Object thunk) { this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation); }
    
   public void sendError(Object error) {
       // A null error is passed on as null rather than as text.
       RetValManager.sendError(error == null ? null : error.toString());
   }
    
   public void processException(final Object ex) {
       try {
           // getMessage is resolved by name and called through applyToArgs. The dialog title is
           // the error type for a YailRuntimeError and "Runtime Error" otherwise, and the button
           // reads "End Application".
           Object messageObj = GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_SYMBOL);
           Object messageStrObj = Scheme.applyToArgs.apply1(messageObj);
           String message = messageStrObj == null ? null : messageStrObj.toString();      
           String title = ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error";
           RuntimeErrorAlert.alert(this, message, title, "End Application");
       } catch (Throwable e) {
           throw rethrow(e);
       }
   }
   @Override
   public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
      SimpleSymbol compName = misc.string$To$Symbol(componentName);
      boolean result = false;
      // If the name is not bound, delegation for this event is removed so it is not sent to this
      // form again. If the name is bound to a different component, the method returns false and
      // leaves delegation in place.
      if(isBoundInFormEnvironment(compName)) {
          if(lookupInFormEnvironment(compName) == component) {
              Object handler = lookupHandler(componentName, eventName);
              try {
                  // The Object[] arguments are turned into a Scheme list and spread as the
                  // handler's arguments.
                  Scheme.apply.apply2(handler, // Apply the component event handler
              		      LList.makeList(args, 0));
                     // The result is true only if the handler returns normally. A throw is logged,
                     // printed and shown through processException, and the method returns false.
                     result = true;
              } catch ( Throwable throwable ){
                    androidLogForm(throwable.getMessage());
                    throwable.printStackTrace();
                    processException(throwable);
              }
          }
     } else {
         EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
     }
      return result;
   }
   public Object lookupHandler(Object componentNameObj, Object eventNameObject) {
       String componentName = (componentNameObj == null) ? null : componentNameObj.toString();
       String eventName = (eventNameObject == null) ? null : eventNameObject.toString(); 
          // The full event name built from both parts becomes the symbol to look up. Boolean.FALSE
          // comes back when no handler is bound.
          return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName, eventName))); } 
  
   static Object returnNull() {
     // Serves as the body of selector 15, which supplies *the-null-value*.
     return null;
   } 
   
   public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
       // The arguments are copied into a list and walked once. Each symbol's name is consed onto
       // names, so the list ends up in reverse order.
       Object rest = LList.makeList(argsArray, 0);
       LList names = LList.Empty;
       while (rest != LList.Empty) {
           Pair pair;
           try {
               pair = (Pair) rest;
           } catch (ClassCastException $ex) {
               throw new WrongType($ex, "arg0", -2, rest);
           } 
           rest = pair.getCdr();
           Object element = pair.getCar();
           Symbol elementSymbol;
           try {
               elementSymbol = (Symbol) element;
           } catch (ClassCastException $ex) {
               throw new WrongType($ex, "symbol->string", 1, element);
           }
           names = Pair.make(misc.symbol$To$String(elementSymbol), names);
       }
       // reverseInPlace restores argument order before joining. For example, the symbols Label and
       // Click give "LabelClick", which becomes a symbol again.
       Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
       try {
           return misc.string$To$Symbol((CharSequence) joined);
       } catch (ClassCastException $ex) {
           throw new WrongType($ex, "string->symbol", 1, joined);
       }
   }
   
   /**
    * The cast to T is erased, so the original Throwable, checked or not, is thrown without
    * wrapping. The RuntimeException return type lets callers write throw rethrow(e) to end a
    * block.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
       throw (T) thrown;
   }
}
