package androidx.activity;

import ui.divider.ListDividerDecoration;

/**
 * Divider filter picked by kind, plus string building helpers. Kind 0 puts a divider only under
 * the first row, the date header of the day list.
 */
public final class i_2 implements ListDividerDecoration.DividerFilter {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(int position) {
        switch (this.kind) {
            default:
                return position == 0;
        }
    }

    /**
     * Joins the three parts, e.g. ("Delegated worker ", "A", " threw") gives "Delegated worker A
     * threw".
     */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends the number and the suffix to the builder and returns its text.
     */
    public static String h(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
