// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure that a module body runs by selector.
package gnu.expr;

import gnu.mapping.Procedure;

/** Every call, whatever its arity, reaches the module's applyN, which hands it to the applyK of its count. */
public class ModuleMethod extends Procedure {
    /** The module whose applyK methods run this procedure. */
    private final ModuleBody module;
    /** Which of the module's procedures this is; the module switches on it. */
    public final int selector;

    /** numArgs packs the arity as (maximum << 12) | minimum; the module checks the arguments itself. */
    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        // numArgs is dropped here; Kawa's ModuleMethod keeps it.
        super(name);
        this.module = module;
        this.selector = selector;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        return module.applyN(this, args);
    }
}
