package app.sql;

import java.util.Arrays;

import sqlsegment.SqlSegment;

/**
 * One condition of a where clause, "column operator ?", with its value kept apart as a bound
 * argument. An operator that takes no value (IS NULL, IS NOT NULL) renders without a placeholder.
 */
public final class SqlPredicate implements SqlSegment {
    public final String column;
    public final String operator;
    public final Object value;

    public SqlPredicate(String column, String operator, Object value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    private boolean takesValue() {
        return !operator.trim().toUpperCase().startsWith("IS ");
    }

    @Override
    public String getSqlSegment() {
        return takesValue() ? column + " " + operator + " ?" : column + " " + operator;
    }

    /** The selection arguments for getSqlSegment(), in order. */
    public String[] getArgs() {
        return takesValue() ? new String[]{String.valueOf(value)} : new String[0];
    }

    @Override
    public String toString() {
        return getSqlSegment() + " " + Arrays.toString(getArgs());
    }
}
