/*
 * Routes calls made through the FACEBOOK form's ModuleMethod handles to the form's methods, using
 * each handle's selector number. Each argument count has a match method and an apply method. The
 * match method checks argument types, stores the arguments, proc and pc (the argument count) in
 * the CallContext, and returns 0 or a negative code. The apply method then casts the arguments and
 * calls the form instance or a static FACEBOOK helper. Selectors 1–19 come from the handles built
 * in the FACEBOOK constructor. Selectors not listed here go to the ModuleBody defaults.
 */
package com.quamelix.NewBexby;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class FACEBOOK$frame extends ModuleBody {
  /**
   * The FACEBOOK constructor sets this right after creating the frame. Selectors that call
   * instance methods read it, so applying one of them before that assignment would throw
   * NullPointerException.
   */
  FACEBOOK form;
  
  @Override
  public int match0(ModuleMethod paramModuleMethod, CallContext paramCallContext) {
    // Selectors 15–19 are the zero-argument thunks. They all fall through to one branch that
    // records only proc and pc 0, since there is nothing to check.
    switch (paramModuleMethod.selector) {
      case 19:

      case 18:

      case 17:

      case 16:

      case 15:
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 0;
        return 0;
    } 
    return super.match0(paramModuleMethod, paramCallContext);
  }
  
  @Override
  public Object apply0(ModuleMethod paramModuleMethod) throws Throwable {
    switch (paramModuleMethod.selector) {
      case 19:
        // Selector 19 is label1InitThunk, 18 is label1ReplInitThunk and 17 is
        // appNameAndTitleThunk, as the constructor pairs them. Each returns whatever the last
        // property set returns.
        return FACEBOOK.configureLabel1();
      case 18:
        return FACEBOOK.configureLabel1ForRepl();
      case 17:
        return FACEBOOK.setAppNameAndTitle();
      case 16:
        // $define is void, so Values.empty stands in as the Scheme result. The same handle also
        // runs the whole deferred creation sequence.
        this.form.$define();
        return Values.empty;
      case 15:
        // Selector 15 is the thunk that $define registers for *the-null-value*. Applying it during
        // global-variable creation stores null as that variable's value.
        return FACEBOOK.returnNull();
    }   return super.apply0(paramModuleMethod);
  }
  
  @Override
  public int match4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, CallContext paramCallContext) {
    switch (paramModuleMethod.selector) {
      case 13:
        // The first argument must be a component; any other object is refused with the code for
        // argument 1.
        if (!(paramObject1 instanceof Component)) {
          return -786431;
        }
        paramCallContext.value1 = paramObject1;
        // The checks run in argument order and stop at the first mismatch. Values already copied
        // into the context stay there, but proc and pc are set only after all four checks pass.
        if (!(paramObject2 instanceof String)) {
          return -786430;
        }
        paramCallContext.value2 = paramObject2;
        if (!(paramObject3 instanceof String)) {
          return -786429;
        }
        paramCallContext.value3 = paramObject3;
        if (!(paramObject4 instanceof Object[])) {
          return -786428;
        }
        paramCallContext.value4 = paramObject4;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 4;
        return 0;
      case 8:
        // add-to-components takes any four objects unchecked. A malformed descriptor only fails
        // later, when $define takes it apart with car/cadr/caddr and casts the name to Symbol.
        paramCallContext.value1 = paramObject1;
        paramCallContext.value2 = paramObject2;
        paramCallContext.value3 = paramObject3;
        paramCallContext.value4 = paramObject4;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 4;
        return 0;
    } 
    return super.match4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4, paramCallContext);
  }
  
  @Override
  public Object apply4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4) throws Throwable {
    switch (paramModuleMethod.selector) {
      case 13:
        Component component1;
        // The casts are repeated here instead of relying on match4. A failed cast is reported as
        // WrongType carrying the Scheme procedure name and the 1-based position of the argument.
        try {
          component1 = (Component)paramObject1;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException,"dispatchEvent", 1, paramObject1);
        } 
        String str1;
        try {
          str1 = (String)paramObject2;
        } catch (ClassCastException classCastException1) {
          throw new WrongType(classCastException1,"dispatchEvent", 2, paramObject2);
        } 
        String str2;
        try {
          str2 = (String)paramObject3;
        } catch (ClassCastException classCastException2) {
          throw new WrongType(classCastException2,"dispatchEvent", 3, paramObject3);
        } 
        Object[] arrayOfObject;
        try {
          arrayOfObject = (Object[])paramObject4;
        } catch (ClassCastException classCastException3) {
          throw new WrongType(classCastException3,"dispatchEvent", 4, paramObject4);
        } 
        // The primitive boolean from dispatchEvent is boxed to Boolean.TRUE or Boolean.FALSE so
        // the caller receives a Scheme boolean object.
        return this.form.dispatchEvent(component1, str1, str2, arrayOfObject) ? Boolean.TRUE : Boolean.FALSE;
      case 8:
        this.form.addToComponents(paramObject1, paramObject2, paramObject3, paramObject4);
        return Values.empty;
    } 
    return super.apply4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4);
  }
  
  @Override
  public int match2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, CallContext paramCallContext) {
    switch (paramModuleMethod.selector) {
      // Selectors 14, 9 and 7 take any two values. Selectors 6, 3 and 2 require a Symbol first
      // argument and leave the second unchecked.
      case 14:
        paramCallContext.value1 = paramObject1;
        paramCallContext.value2 = paramObject2;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 2;
        return 0;
      case 9:
        paramCallContext.value1 = paramObject1;
        paramCallContext.value2 = paramObject2;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 2;
        return 0;
      case 7:
        paramCallContext.value1 = paramObject1;
        paramCallContext.value2 = paramObject2;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 2;
        return 0;
      case 6:
        if (paramObject1 instanceof Symbol) {
          paramCallContext.value1 = paramObject1;
          paramCallContext.value2 = paramObject2;
          paramCallContext.proc = paramModuleMethod;
          paramCallContext.pc = 2;
          return 0;
        } 
        return -786431;
      case 3:
        // Selector 3 is matched in both match1 and match2. lookup-in-form-environment can
        // therefore be called with just a symbol or with a symbol plus an explicit fallback value.
        if (paramObject1 instanceof Symbol) {
          paramCallContext.value1 = paramObject1;
          paramCallContext.value2 = paramObject2;
          paramCallContext.proc = paramModuleMethod;
          paramCallContext.pc = 2;
          return 0;
        } 
        return -786431;
      case 2:
        if (paramObject1 instanceof Symbol) {
          paramCallContext.value1 = paramObject1;
          paramCallContext.value2 = paramObject2;
          paramCallContext.proc = paramModuleMethod;
          paramCallContext.pc = 2;
          return 0;
        } 
        return -786431;
    } 
    return super.match2(paramModuleMethod, paramObject1, paramObject2, paramCallContext);
  }
  
  @Override
  public Object apply2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2) throws Throwable {
    switch (paramModuleMethod.selector) {
      case 14:
        // Returns whatever the form environment holds under the full event name, or Boolean.FALSE
        // when nothing is bound there.
        return this.form.lookupHandler(paramObject1, paramObject2);
      case 9:
        this.form.addToGlobalVars(paramObject1, paramObject2);
        return Values.empty;
      case 7:
        this.form.addToEvents(paramObject1, paramObject2);
        return Values.empty;
      case 6:
        Symbol symbol2;
        try {
          symbol2 = (Symbol)paramObject1;
        } catch (ClassCastException classCastException2) {
          throw new WrongType(classCastException2,"add-to-global-var-environment", 1, paramObject1);
        } 
        this.form.addToGlobalVarEnvironment(symbol2, paramObject2);
        return Values.empty;
      case 3:
        Symbol symbol1;
        try {
          symbol1 = (Symbol)paramObject1;
        } catch (ClassCastException classCastException1) {
          throw new WrongType(classCastException1,"lookup-in-form-environment", 1, paramObject1);
        } 
        return this.form.lookupInFormEnvironment(symbol1, paramObject2);
      case 2:
        Symbol symbol;
        try {
          symbol = (Symbol)paramObject1;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException,"add-to-form-environment", 1, paramObject1);
        } 
        this.form.addToFormEnvironment(symbol, paramObject2);
        return Values.empty;
    } 
    return super.apply2(paramModuleMethod, paramObject1, paramObject2);
  }
  
  @Override
  public int match1(ModuleMethod paramModuleMethod, Object paramObject, CallContext paramCallContext) {
    // Selectors 3 and 5 check the argument type while matching; 1, 10, 11 and 12 accept anything.
    switch (paramModuleMethod.selector) {
      case 12:
        paramCallContext.value1 = paramObject;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 1;
        return 0;
      case 11:
        paramCallContext.value1 = paramObject;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 1;
        return 0;
      case 10:
        paramCallContext.value1 = paramObject;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 1;
        return 0;
      case 5:
        if (paramObject instanceof Symbol) {
          paramCallContext.value1 = paramObject;
          paramCallContext.proc = paramModuleMethod;
          paramCallContext.pc = 1;
          return 0;
        } 
        return -786431;
      case 3:
        if (paramObject instanceof Symbol) {
          paramCallContext.value1 = paramObject;
          paramCallContext.proc = paramModuleMethod;
          paramCallContext.pc = 1;
          return 0;
        } 
        return -786431;
      case 1:
        paramCallContext.value1 = paramObject;
        paramCallContext.proc = paramModuleMethod;
        paramCallContext.pc = 1;
        return 0;
    } 
    return super.match1(paramModuleMethod, paramObject, paramCallContext);
  }
  
  @Override
  public Object apply1(ModuleMethod paramModuleMethod, Object paramObject) throws Throwable {
    Symbol symbol1;
    switch (paramModuleMethod.selector) {
      case 12:
        this.form.processException(paramObject);
        return Values.empty;
      case 11:
        this.form.sendError(paramObject);
        return Values.empty;
      case 10:
        this.form.addToFormDoAfterCreation(paramObject);
        return Values.empty;
      case 5:
        Symbol symbol2;
        try {
          symbol2 = (Symbol)paramObject;
        } catch (ClassCastException classCastException1) {
          throw new WrongType(classCastException1,"is-bound-in-form-environment", 1, paramObject);
        } 
        // The boolean from isBound is boxed so Scheme code receives a Boolean object.
        return this.form.isBoundInFormEnvironment(symbol2) ? Boolean.TRUE : Boolean.FALSE;
      case 3:
        try {
          symbol1 = (Symbol)paramObject;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException,"lookup-in-form-environment", 1, paramObject);
        } 
        // The one-argument overload falls back to Boolean.FALSE when the symbol is unbound.
        return this.form.lookupInFormEnvironment(symbol1);
      case 1:
        this.form.androidLogForm(paramObject);
        return Values.empty;
    } 
    return super.apply1(paramModuleMethod, paramObject);
  }
}
