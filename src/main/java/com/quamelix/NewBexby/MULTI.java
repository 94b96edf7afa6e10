/*
 * Builds an App Inventor screen whose one label shows a fixed HTML list of window commands, and
 * exposes the form's helper methods as Scheme procedures. run(CallContext) resets both
 * environments and the pending lists, then either applies title and label properties at once in
 * REPL mode or queues them as thunks. $define runs that, binds the form under its own symbol,
 * registers queued events, evaluates global-variable thunks, forces deferred promises, and builds,
 * initialises and calls callInitialize on each queued component. dispatchEvent later routes
 * runtime events to handlers bound in the form environment.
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
 * Screen listing the multi-window commands in a single HTML label.
 */
public class MULTI extends Form implements Runnable {
   /**
    * Set to null at the start of run(CallContext) and to this instance by $define after run
    * returns.
    */
   public static MULTI MULTI;
   /**
    * These static thunks are reassigned by every constructor call, so they point at the frame of
    * the most recently constructed MULTI.
    */
   static ModuleMethod nullValueThunk = null;
   static ModuleMethod setTitleThunk = null;
   static ModuleMethod label1InitReplThunk = null;
   static ModuleMethod label1InitThunk = null;
   static final SimpleSymbol lookupHandlerSym;
   static final SimpleSymbol dispatchEventSym;
   static final SimpleSymbol sendErrorSym;
   static final SimpleSymbol addToFormDoAfterCreationSym;
   static final SimpleSymbol addToGlobalVarsSym;
   static final SimpleSymbol addToComponentsSym;
   static final SimpleSymbol addToEventsSym;
   static final SimpleSymbol addToGlobalVarEnvironmentSym;
   static final SimpleSymbol isBoundInFormEnvironmentSym;
   static final SimpleSymbol lookupInFormEnvironmentSym;
   static final SimpleSymbol addToFormEnvironmentSym;
   static final SimpleSymbol androidLogFormSym;
   static final FString labelType;
   static final SimpleSymbol textPropertySym;
   static final SimpleSymbol widthSym;
   static final SimpleSymbol numberTypeSym;
   // -2 is the App Inventor length value for "fill parent"
   static final IntNum lengthFillParent;
   static final SimpleSymbol heightSym;
   static final SimpleSymbol booleanSym;
   static final SimpleSymbol htmlFormatSym;
   static final SimpleSymbol label1Sym;
   static final FString labelTypeRepl;
   static final SimpleSymbol titleSym;
   static final SimpleSymbol textSym;
   static final SimpleSymbol appNameSym;
   static final SimpleSymbol nullValueSym;
   static final SimpleSymbol getMessageSym;
   static final SimpleSymbol symMULTI;
   public Boolean debugForm;
   public Label Label1;
   /**
    * Pending work lists: the addTo methods cons onto the front, so each list holds its newest
    * entry first. run(CallContext) resets them to empty, and $define walks them after run returns,
    * reversing all except eventsToRegister.
    */
   public LList componentsToCreate;
   public LList eventsToRegister;
   public LList formDoAfterCreation;
   /**
    * Maps component names and full event names to their objects; $define also binds the form
    * itself here under MULTI.
    */
   public Environment formEnvironment;
   public Symbol formName;
   public Environment globalVarEnvironment;
   public LList globalVarsToCreate;
   /**
    * Scheme-callable wrappers; each carries a selector that MultiFrame switches on to reach the
    * matching Java method of this form.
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
         // readResolve yields the interned symbol for the name, so these compare by identity with
         // symbols created elsewhere in the runtime.
         lookupHandlerSym = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
         dispatchEventSym = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
         sendErrorSym = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
         addToFormDoAfterCreationSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
         addToGlobalVarsSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
         addToComponentsSym = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
         addToEventsSym = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
         addToGlobalVarEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
         isBoundInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
         lookupInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
         addToFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
         androidLogFormSym = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
         // Class name that $define passes to Invoke.make to construct the label; labelTypeRepl
         // holds the same name for the REPL path.
         labelType = new FString("com.google.appinventor.components.runtime.Label");
         textPropertySym = (SimpleSymbol)(new SimpleSymbol("Text")).readResolve();
         widthSym = (SimpleSymbol)(new SimpleSymbol("Width")).readResolve();
         numberTypeSym = (SimpleSymbol)(new SimpleSymbol("number")).readResolve();
         lengthFillParent = IntNum.make(-2);
         heightSym = (SimpleSymbol)(new SimpleSymbol("Height")).readResolve();
         booleanSym = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
         htmlFormatSym = (SimpleSymbol)(new SimpleSymbol("HTMLFormat")).readResolve();
         label1Sym = (SimpleSymbol)(new SimpleSymbol("Label1")).readResolve();
         labelTypeRepl = new FString("com.google.appinventor.components.runtime.Label");
         titleSym = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
         textSym = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
         appNameSym = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
         nullValueSym = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
         getMessageSym = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
         symMULTI = (SimpleSymbol)(new SimpleSymbol("MULTI")).readResolve();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final void run(CallContext context) throws Throwable {
      Consumer result = context.consumer;
      // The runtime module must be loaded and run before its property setters and REPL flag are
      // used below; a module that is not Runnable is reported as WrongType for argument 1.
      Object runtimeModule = require.find("com.google.youngandroid.runtime");
      Runnable runnable;
      try {
         runnable = (Runnable)runtimeModule;
      } catch (ClassCastException e) {
         throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
      }
      runnable.run();
      this.debugForm = Boolean.FALSE;
      // Both environments are named from the form symbol, the global one with a suffix: MULTI and
      // MULTI-global-vars.
      this.formEnvironment = Environment.make(misc.symbol$To$String(symMULTI));
      FString globalVarsName = strings.stringAppend(misc.symbol$To$String(symMULTI), "-global-vars");
      this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
      MULTI = null;
      this.formName = symMULTI;
      this.eventsToRegister = LList.Empty;
      this.componentsToCreate = LList.Empty;
      this.globalVarsToCreate = LList.Empty;
      this.formDoAfterCreation = LList.Empty;
      Object runtimeModule1 = require.find("com.google.youngandroid.runtime");
      Runnable runnable1;
      try {
         runnable1 = (Runnable)runtimeModule1;
      } catch (ClassCastException e) {
         throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule1);
      }
      runnable1.run();
      // In the REPL the app name and title are set at once and the Title result goes to the call's
      // consumer. Otherwise setTitleThunk is wrapped in a Promise that $define forces after global
      // variables are bound.
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.setAndCoerceProperty$Ex(symMULTI, appNameSym, "Bexby", textSym);
         Values.writeValues(runtime.setAndCoerceProperty$Ex(symMULTI, titleSym, "MULTI WINDOW COMMANDS", textSym), result);
      } else {
         addToFormDoAfterCreation(new Promise(setTitleThunk));
      }
      // Label1 stays null until $define creates it and stores it through SlotSet, or until the
      // REPL path adds it.
      this.Label1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(symMULTI, labelTypeRepl, label1Sym, label1InitReplThunk), result);
      } else {
         // The queued entry is (container, class name, component name, init thunk); $define reads
         // these positions with car, cadr, caddr and cadddr.
         addToComponents(symMULTI, labelType, label1Sym, label1InitThunk);
      }
      runtime.initRuntime();
   }

   /**
    * Deferred form of the title setup in run(CallContext), reached through setTitleThunk (selector
    * 17) outside the REPL; returns the Title setter's result.
    */
   static Object setTitle() throws Throwable {
      runtime.setAndCoerceProperty$Ex(symMULTI, appNameSym, "Bexby", textSym);
      return runtime.setAndCoerceProperty$Ex(symMULTI, titleSym, "MULTI WINDOW COMMANDS", textSym);
   }

   /**
    * Same property sequence as label1Init, used when the label is added within the REPL. It sets
    * HTMLFormat, both sizes to fill parent, and then the bulleted text separated by br tags, and
    * returns the Text setter's result.
    */
   static Object label1InitRepl() throws Throwable {
      runtime.setAndCoerceProperty$Ex(label1Sym, htmlFormatSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(label1Sym, heightSym, lengthFillParent, numberTypeSym);
      runtime.setAndCoerceProperty$Ex(label1Sym, widthSym, lengthFillParent, numberTypeSym);
      return runtime.setAndCoerceProperty$Ex(label1Sym, textPropertySym, "\u2022\tOpen this app as a pop-up.<br><br>" + " \u2022\tMinimize this pop-up.<br><br>" + " \u2022\tMaximize this pop-up.<br><br>" + " \u2022\tSwitch windows.<br><br>" + " \u2022\tUse Snap window.<br><br>" + " \u2022\tClose the Music app.<br><br>", textSym);
   }

   /**
    * Non-REPL initialiser, run by $define's second component pass after every queued component has
    * been created and bound.
    */
   static Object label1Init() throws Throwable {
      runtime.setAndCoerceProperty$Ex(label1Sym, htmlFormatSym, Boolean.TRUE, booleanSym);
      runtime.setAndCoerceProperty$Ex(label1Sym, heightSym, lengthFillParent, numberTypeSym);
      runtime.setAndCoerceProperty$Ex(label1Sym, widthSym, lengthFillParent, numberTypeSym);
      return runtime.setAndCoerceProperty$Ex(label1Sym, textPropertySym, "\u2022\tOpen this app as a pop-up.<br><br>" + " \u2022\tMinimize this pop-up.<br><br>" + " \u2022\tMaximize this pop-up.<br><br>" + " \u2022\tSwitch windows.<br><br>" + " \u2022\tUse Snap window.<br><br>" + " \u2022\tClose the Music app.<br><br>", textSym);
   }

   public void androidLogForm(Object message) {
   }

   public void addToFormEnvironment(Symbol name, Object object) {
      // The formatted message goes to androidLogForm before the binding is stored, where
      // lookupInFormEnvironment and dispatchEvent later read it.
      androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.formEnvironment, object));
      this.formEnvironment.put(name, object);
   }

   public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
      boolean hasEnvironment = this.formEnvironment != null;
      // Returns defaultValue when the environment is missing or the name is unbound. For example,
      // with formEnvironment null the condition is false, and defaultValue comes back without
      // touching the environment.
      return (hasEnvironment ? this.formEnvironment.isBound(name) : hasEnvironment) ? this.formEnvironment.get(name) : defaultValue;
   }

   public boolean isBoundInFormEnvironment(Symbol name) {
      // Unlike lookupInFormEnvironment this does no null check, so run(CallContext) must have
      // created formEnvironment first.
      return this.formEnvironment.isBound(name);
   }

   public void addToGlobalVarEnvironment(Symbol name, Object object) {
      androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, object));
      this.globalVarEnvironment.put(name, object);
   }

   public void addToEvents(Object componentName, Object eventName) {
      // Each entry is the pair (component . event); $define walks this list without reversing it,
      // so events register newest first.
      this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
   }

   public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
      this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
   }

   public void addToGlobalVars(Object var, Object valueThunk) {
      // Stored as a two-element list (var, thunk); $define calls the thunk with no arguments and
      // binds its result in the global environment.
      this.globalVarsToCreate = lists.cons(LList.list2(var, valueThunk), this.globalVarsToCreate);
   }

   public void addToFormDoAfterCreation(Object thunk) {
      // $define forces thunks queued here in registration order, after global variables are bound
      // and before components are created.
      this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
   }

   public void sendError(Object error) {
      // A null error is passed on as a null string rather than failing on toString.
      RetValManager.sendError(error == null ? null : error.toString());
   }

   public void processException(Object ex) {
      try {
         // Calls the exception's getMessage through Scheme named-part lookup. It then shows an
         // alert titled with the YailRuntimeError error type, or Runtime Error for any other
         // exception, with an End Application button.
         Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSym));
         RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error", "End Application");
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   @Override
   public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
      boolean handled = false;
      // The component name is turned into a symbol so it can be checked against the form
      // environment.
      SimpleSymbol componentSymbol = misc.string$To$Symbol(registeredComponentName);
      if (isBoundInFormEnvironment(componentSymbol)) {
         // Identity check: the event is handled only when the object bound under the name is the
         // very component that fired it. Otherwise false is returned and delegation stays
         // registered.
         if (lookupInFormEnvironment(componentSymbol) == componentObject) {
            Object handler = lookupHandler(registeredComponentName, eventName);
            try {
               // Event args become a Scheme list passed to the handler. A throwing handler is
               // logged, printed and shown through processException, and the method then returns
               // false.
               Scheme.apply.apply2(handler, LList.makeList(args, 0));
               handled = true;
            } catch (Throwable exception) {
               androidLogForm(exception.getMessage());
               exception.printStackTrace();
               processException(exception);
            }
         }
      } else {
         // The name has no binding in the form environment, so delegation for this component and
         // event pair is removed and false is returned.
         EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
      }
      return handled;
   }

   public Object lookupHandler(Object componentName, Object eventName) {
      // Handlers are bound in the form environment under the full event name built by
      // EventDispatcher.makeFullEventName; when none is bound, Boolean.FALSE is returned.
      return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
   }

   @Override
   public void $define() {
      try {
         // Scheme is made the default language before run, so the Kawa apply and force calls below
         // use it.
         Language.setDefaults(Scheme.getInstance());

         try {
            // Exceptions from run are reported through processException and setup continues, so
            // the form is still published and bound below.
            this.run();
         } catch (Exception exception) {
            androidLogForm(exception.getMessage());
            processException(exception);
         }

         MULTI = this;
         // Binding the form under MULTI lets component entries whose container is MULTI find it in
         // the container lookup below.
         addToFormEnvironment(symMULTI, this);
         LList events = this.eventsToRegister;
         Pair pair;
         // Registers delegation for each queued (component . event) pair; a malformed list tail
         // raises WrongType.
         for (Object entry = events; entry != LList.Empty; entry = pair.getCdr()) {
            try {
               pair = (Pair)entry;
            } catch (ClassCastException e) {
               throw new WrongType(e, "arg0", -2, entry);
            }
            Object eventInfo = pair.getCar();
            Object componentName = lists.car.apply1(eventInfo);
            String componentNameString = componentName == null ? null : componentName.toString();
            Object eventName = lists.cdr.apply1(eventInfo);
            EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
         }

         try {
            // The null-value entry is consed last, so after reversing it is bound after any
            // variables queued earlier.
            addToGlobalVars(nullValueSym, nullValueThunk);
            LList varValuePairs = lists.reverse(this.globalVarsToCreate);
            Pair pair1;
            for (Object entry = varValuePairs; entry != LList.Empty; entry = pair1.getCdr()) {
               try {
                  pair1 = (Pair)entry;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, entry);
               }
               Object varValue = pair1.getCar();
               Object var = lists.car.apply1(varValue);
               Object valueThunk = lists.cadr.apply1(varValue);
               Symbol symbol;
               try {
                  symbol = (Symbol)var;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-global-var-environment", 0, var);
               }
               // Each value thunk is called with no arguments; for the null-value entry this binds
               // *the-null-value* to Java null.
               addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(valueThunk));
            }

            Pair pair2;
            for (Object entry = lists.reverse(this.formDoAfterCreation); entry != LList.Empty; entry = pair2.getCdr()) {
               try {
                  pair2 = (Pair)entry;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, entry);
               }
               // Forces each queued Promise, which runs its thunk once; outside the REPL this is
               // where setTitle runs.
               misc.force(pair2.getCar());
            }

            // Components are handled in three full passes: create and bind all, then run init
            // thunks, then callInitialize. Each init thunk therefore runs with every queued
            // component already bound.
            LList componentDescriptors = lists.reverse(this.componentsToCreate);
            Pair pair3;
            for (Object entry = componentDescriptors; entry != LList.Empty; entry = pair3.getCdr()) {
               try {
                  pair3 = (Pair)entry;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, entry);
               }
               Object componentInfo = pair3.getCar();
               Object componentName = lists.caddr.apply1(componentInfo);
               Object componentType = lists.cadr.apply1(componentInfo);
               Object containerName = lists.car.apply1(componentInfo);
               Symbol containerSymbol;
               try {
                  containerSymbol = (Symbol)containerName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
               }
               // For the Label1 entry, container MULTI resolves to this form and Invoke.make
               // builds a Label from its class name with the form as argument. SlotSet then stores
               // it in the Label1 field, and the name is bound in the form environment.
               Object componentContainer = lookupInFormEnvironment(containerSymbol);
               Object componentObject = Invoke.make.apply2(componentType, componentContainer);
               SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
               Symbol componentSymbol;
               try {
                  componentSymbol = (Symbol)componentName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-form-environment", 0, componentName);
               }
               addToFormEnvironment(componentSymbol, componentObject);
            }

            Pair pair4;
            for (Object entry = componentDescriptors; entry != LList.Empty; entry = pair4.getCdr()) {
               try {
                  pair4 = (Pair)entry;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, entry);
               }
               Object componentInfo = pair4.getCar();
               Object initThunk = lists.cadddr.apply1(componentInfo);
               // Boolean.FALSE marks an entry with no init thunk, which is skipped.
               if (initThunk != Boolean.FALSE) {
                  Scheme.applyToArgs.apply1(initThunk);
               }
            }

            Pair pair5;
            for (Object entry = componentDescriptors; entry != LList.Empty; entry = pair5.getCdr()) {
               try {
                  pair5 = (Pair)entry;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, entry);
               }
               Object componentInfo = pair5.getCar();
               Object componentName = lists.caddr.apply1(componentInfo);
               // The component is read back from its field by name before callInitialize is called
               // on it.
               callInitialize(SlotGet.field.apply2(this, componentName));
            }
         } catch (YailRuntimeError exception) {
            // Only a YailRuntimeError from the global, deferred or component phases is shown as an
            // alert; other throwables leave through rethrow.
            processException(exception);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Joins the names of the given symbols into one symbol; for example, symbols Label and 1 give
    * Label1. Names are consed in reverse, reversed in place, then string-appended. Any argument
    * that is not a Symbol raises WrongType.
    */
   public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
      LList symbols = LList.makeList(argsArray, 0);
      LList names = LList.Empty;
      Object rest = symbols;
      while (rest != LList.Empty) {
         Pair pair;
         try {
            pair = (Pair)rest;
         } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
         }
         rest = pair.getCdr();
         Object car = pair.getCar();
         Symbol symbol;
         try {
            symbol = (Symbol)car;
         } catch (ClassCastException e) {
            throw new WrongType(e, "symbol->string", 1, car);
         }
         names = Pair.make(misc.symbol$To$String(symbol), names);
      }
      Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
      CharSequence sequence;
      try {
         sequence = (CharSequence)appended;
      } catch (ClassCastException e) {
         throw new WrongType(e, "string->symbol", 1, appended);
      }
      return misc.string$To$Symbol(sequence);
   }

   /**
    * Value thunk for *the-null-value*, reached through nullValueThunk (selector 15); it yields
    * Java null.
    */
   static Object nullValue() {
      return null;
   }

   public MULTI() {
      // Every ModuleMethod shares one MultiFrame whose owner points back here. Its selector number
      // is the case MultiFrame switches on, and its symbol is the Scheme name it is known by.
      ModuleInfo.register(this);
      MultiFrame frame = new MultiFrame();
      frame.owner = this;
      this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, androidLogFormSym, 4097);
      this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSym, 8194);
      this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSym, 8193);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSym, 4097);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSym, 8194);
      this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, addToEventsSym, 8194);
      this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, addToComponentsSym, 16388);
      this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, addToGlobalVarsSym, 8194);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSym, 4097);
      this.send$Mnerror = new ModuleMethod(frame, 11, sendErrorSym, 4097);
      this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
      this.dispatchEvent = new ModuleMethod(frame, 13, dispatchEventSym, 16388);
      this.lookup$Mnhandler = new ModuleMethod(frame, 14, lookupHandlerSym, 8194);
      nullValueThunk = new ModuleMethod(frame, 15, null, 0);
      nullValueThunk.setProperty("source-location", "/tmp/runtime4293487640312194050.scm:552");
      // $define is also exposed as a zero-argument procedure, selector 16, which MultiFrame routes
      // back to this instance's $define.
      this.$define = new ModuleMethod(frame, 16, "$define", 0);
      setTitleThunk = new ModuleMethod(frame, 17, null, 0);
      label1InitReplThunk = new ModuleMethod(frame, 18, null, 0);
      label1InitThunk = new ModuleMethod(frame, 19, null, 0);
   }

   public Object lookupInFormEnvironment(Symbol symbol) {
      // Boolean.FALSE is the not-found value, so dispatchEvent's identity check and lookupHandler
      // see FALSE for unbound names.
      return lookupInFormEnvironment(symbol, Boolean.FALSE);
   }

   @Override
   public void run() {
      CallContext instance = CallContext.getInstance();
      Consumer consumer = instance.consumer;
      // Output written by run(CallContext) goes to VoidConsumer and is discarded; the saved
      // consumer and any thrown error are handed to ModuleBody.runCleanup.
      instance.consumer = VoidConsumer.instance;
      Throwable error;
      try {
         run(instance);
         error = null;
      } catch (Throwable thrown) {
         error = thrown;
      }
      ModuleBody.runCleanup(instance, error, consumer);
   }

   /**
    * Throws any Throwable unchecked through the generic cast; the RuntimeException return type
    * lets call sites write throw rethrow(e) to end a branch.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
