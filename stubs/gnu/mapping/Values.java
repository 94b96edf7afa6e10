// Stand-in for Kawa's gnu.mapping.Values: multiple values, of which the screens use only none.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
    /** No value at all, the result of a procedure run for its effect. */
    public static final Values empty = new Values(new Object[0]);

    private final Object[] values;

    private Values(Object[] values) {
        this.values = values;
    }

    /** Writes each of a Values' values to the consumer, or the single value itself. */
    public static void writeValues(Object value, Consumer out) {
        if (value instanceof Values) {
            for (Object each : ((Values) value).values) {
                out.writeObject(each);
            }
        } else {
            out.writeObject(value);
        }
    }
}
