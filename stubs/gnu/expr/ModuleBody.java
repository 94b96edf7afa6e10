// Stand-in for Kawa's gnu.expr.ModuleBody: the body of a module, running its ModuleMethods by selector.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

/**
 * A module overrides the applyK methods for the selectors it has; a call that reaches these
 * defaults has a selector or an argument count that the module does not take.
 */
public abstract class ModuleBody {
    /** What the default matchK methods answer: no procedure of that selector takes that many arguments. */
    private static final int NO_MATCH_ARGUMENT_COUNT = -1;

    public Object apply0(ModuleMethod method) throws Throwable {
        throw notApplicable(method, 0);
    }

    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        throw notApplicable(method, 1);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw notApplicable(method, 2);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw notApplicable(method, 4);
    }

    /** Hands the arguments to the applyK method of their count. */
    public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
        switch (args.length) {
            case 0:
                return apply0(method);
            case 1:
                return apply1(method, args[0]);
            case 2:
                return apply2(method, args[0], args[1]);
            case 4:
                return apply4(method, args[0], args[1], args[2], args[3]);
            // Three arguments end here, since this stub has no apply3; Kawa's ModuleBody hands
            // three to apply3.
            default:
                throw notApplicable(method, args.length);
        }
    }

    public int match0(ModuleMethod method, CallContext context) {
        return NO_MATCH_ARGUMENT_COUNT;
    }

    public int match1(ModuleMethod method, Object arg1, CallContext context) {
        return NO_MATCH_ARGUMENT_COUNT;
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
        return NO_MATCH_ARGUMENT_COUNT;
    }

    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
        return NO_MATCH_ARGUMENT_COUNT;
    }

    /** Ends a module body's run: puts the caller's consumer back and rethrows what the body threw. */
    public static void runCleanup(CallContext context, Throwable failure, Consumer consumer) {
        context.consumer = consumer;
        if (failure != null) {
            throw ModuleBody.<RuntimeException>sneakyThrow(failure);
        }
    }

    private static IllegalArgumentException notApplicable(ModuleMethod method, int count) {
        return new IllegalArgumentException(method + " (selector " + method.selector + ") does not take "
                + count + " argument" + (count == 1 ? "" : "s"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
