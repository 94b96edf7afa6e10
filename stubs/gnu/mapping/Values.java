// Stand-in for Kawa's gnu.mapping.Values: multiple values, of which the screens use only none.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
    /** No value at all, the result of a procedure run for its effect. */
    public static final Values empty = new Values();

    private Values() {
    }

    /** Writes a single value to the consumer; the empty Values writes nothing. */
    public static void writeValues(Object value, Consumer out) {
        if (!(value instanceof Values)) {
            out.writeObject(value);
        }
    }
}
