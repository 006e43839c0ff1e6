package sqlsegment;

/**
 * A piece of an SQL where clause (a keyword, a column condition, a nested group) that renders
 * itself as text.
 */
public interface SqlSegment {
    String getSqlSegment();
}
