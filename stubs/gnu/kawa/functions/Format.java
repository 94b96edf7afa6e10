// Stand-in for Kawa's gnu.kawa.functions.Format: only the ~A directive, which the screens use.
package gnu.kawa.functions;

public class Format {
    /** The format with each ~A replaced by the next argument's display form. */
    public static String formatToString(int column, String format, Object... args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int from = 0;
        for (int at = format.indexOf("~A"); at >= 0; at = format.indexOf("~A", from)) {
            out.append(format, from, at).append(args[next++]);
            from = at + 2;
        }
        return out.append(format.substring(from)).toString();
    }
}
