// Stand-in for Kawa's kawa.lib.lists: the list operations the screens call.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;

public class lists extends ModuleBody {
    private static final lists module = new lists();
    public static final ModuleMethod car = new ModuleMethod(module, 1, "car", 4097);
    public static final ModuleMethod cdr = new ModuleMethod(module, 2, "cdr", 4097);
    public static final ModuleMethod cadr = new ModuleMethod(module, 3, "cadr", 4097);
    public static final ModuleMethod caddr = new ModuleMethod(module, 4, "caddr", 4097);
    public static final ModuleMethod cadddr = new ModuleMethod(module, 5, "cadddr", 4097);

    public static Pair cons(Object car, Object cdr) {
        return Pair.make(car, cdr);
    }

    /** A new list of the same elements in the opposite order. */
    public static LList reverse(LList list) {
        LList reversed = LList.Empty;
        for (Object rest = list; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
            reversed = Pair.make(((Pair) rest).getCar(), reversed);
        }
        return reversed;
    }

    @Override
    public Object apply1(ModuleMethod method, Object list) throws Throwable {
        switch (method.selector) {
            case 1:
                // A non-pair argument throws a bare ClassCastException in this stub, while Kawa's
                // car, cdr and cadr family report it as a WrongType naming the procedure.
                return ((Pair) list).getCar();
            case 2:
                return ((Pair) list).getCdr();
            case 3:
            case 4:
            case 5:
                // cadr, caddr and cadddr: the car after dropping one, two or three cells.
                Object rest = list;
                for (int dropped = 0; dropped < method.selector - 2; dropped++) {
                    rest = ((Pair) rest).getCdr();
                }
                return ((Pair) rest).getCar();
            default:
                return super.apply1(method, list);
        }
    }
}
