/*
 * Routes Kawa procedure calls to the methods of one SETUP form by selector number, with one method
 * group per argument count. For each count, a matchN method checks the argument types, stores the
 * arguments in the CallContext and returns 0. The matching applyN method then casts the arguments
 * and calls the SETUP method for that selector. The selector numbers are the ones the SETUP
 * constructor gives to each ModuleMethod built on this frame, so the constructor and these
 * switches must change together.
 */
package com.quamelix.NewBexby;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class SETUP$frame extends ModuleBody {
    /**
     * Target of every forwarded call. The SETUP constructor assigns it right after creating the
     * frame, so a call made before that would dereference null.
     */
    SETUP setupForm;

    @Override
    public Object apply1(ModuleMethod method, Object value) throws Throwable {
        Object result;
        switch (method.selector) {
            case 1:
                setupForm.androidLogForm(value);
                result = Values.empty;
                break;
            case 3:
                // The one-argument form of selector 3 uses the overload that falls back to
                // Boolean.FALSE for an unbound symbol. The Symbol cast holds because match1 has
                // already rejected anything else.
                result = setupForm.lookupInFormEnvironment((Symbol) value);
                break;
            case 5:
                // The Java boolean is boxed to the shared Boolean constants, which is what the
                // Scheme side compares against.
                result = setupForm.isBoundInFormEnvironment((Symbol) value) ? Boolean.TRUE : Boolean.FALSE;
                break;
            case 10:
                setupForm.addToFormDoAfterCreation(value);
                result = Values.empty;
                break;
            case 11:
                setupForm.sendError(value);
                result = Values.empty;
                break;
            case 12:
                setupForm.processException(value);
                result = Values.empty;
                break;
            default:
                // Any other selector, including one belonging to a different arity, goes to
                // ModuleBody's default handling.
                result = super.apply1(method, value);
                break;
        }
        return result;
    }

    @Override
    public int match0(ModuleMethod proc, CallContext context) {
        switch (proc.selector) {
            case 15:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 16:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 17:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 18:
                context.proc = proc;
                context.pc = 0;
                return 0;
            case 19:
                context.proc = proc;
                context.pc = 0;
                return 0;
            default:
                return super.match0(proc, context);
        }
    }

    @Override
    public int match1(ModuleMethod proc, Object value1, CallContext context) {
        switch (proc.selector) {
            case 1:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    // Returning a negative code instead of 0 reports a type mismatch on the first
                    // argument, and nothing is stored in the context.
                    return -786431;
                }

                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 10:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 11:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            case 12:
                context.value1 = value1;
                context.proc = proc;
                context.pc = 1;
                return 0;
            default:
                return super.match1(proc, value1, context);
        }
    }

    @Override
    public Object apply2(ModuleMethod method, Object first, Object second) throws Throwable {
        Object result;
        switch (method.selector) {
            case 2:
                setupForm.addToFormEnvironment((Symbol) first, second);
                result = Values.empty;
                break;
            case 3:
                result = setupForm.lookupInFormEnvironment((Symbol) first, second);
                break;
            case 6:
                setupForm.addToGlobalVarEnvironment((Symbol) first, second);
                result = Values.empty;
                break;
            case 7:
                setupForm.addToEvents(first, second);
                result = Values.empty;
                break;
            case 9:
                setupForm.addToGlobalVars(first, second);
                result = Values.empty;
                break;
            case 14:
                result = setupForm.lookupHandler(first, second);
                break;
            default:
                result = super.apply2(method, first, second);
                break;
        }
        return result;
    }

    @Override
    public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
        switch (proc.selector) {
            case 2:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 6:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }

                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 7:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 9:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            case 14:
                context.value1 = value1;
                context.value2 = value2;
                context.proc = proc;
                context.pc = 2;
                return 0;
            default:
                return super.match2(proc, value1, value2, context);
        }
    }

    @Override
    public Object apply4(ModuleMethod method, Object first, Object second, Object third, Object fourth) throws Throwable {
        Object result;
        switch (method.selector) {
            case 8:
                setupForm.addToComponents(first, second, third, fourth);
                result = Values.empty;
                break;
            case 13:
                // These casts cannot fail when the call came through match4, which has already
                // checked each argument's type.
                result = setupForm.dispatchEvent((Component) first, (String) second, (String) third, (Object[]) fourth)
                        ? Boolean.TRUE : Boolean.FALSE;
                break;
            default:
                result = super.apply4(method, first, second, third, fourth);
                break;
        }
        return result;
    }

    @Override
    public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
        switch (proc.selector) {
            case 8:
                context.value1 = value1;
                context.value2 = value2;
                context.value3 = value3;
                context.value4 = value4;
                context.proc = proc;
                context.pc = 4;
                return 0;
            case 13:
                if (!(value1 instanceof Component)) {
                    // The four failure codes differ by one for each argument position, so the
                    // caller can tell which argument failed. For example, a non-String event name
                    // returns the second code, -786430.
                    return -786431;
                }

                context.value1 = value1;
                if (!(value2 instanceof String)) {
                    return -786430;
                }

                context.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }

                context.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }

                context.value4 = value4;
                context.proc = proc;
                context.pc = 4;
                return 0;
            default:
                return super.match4(proc, value1, value2, value3, value4, context);
        }
    }

    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        Object result;
        switch (method.selector) {
            case 15:
                result = SETUP.nullValue();
                break;
            case 16:
                setupForm.$define();
                result = Values.empty;
                break;
            case 17:
                result = SETUP.setFormTitle();
                break;
            case 18:
                result = SETUP.buildReplLabel();
                break;
            case 19:
                result = SETUP.buildLabel();
                break;
            default:
                result = super.apply0(method);
                break;
        }
        return result;
    }
}
