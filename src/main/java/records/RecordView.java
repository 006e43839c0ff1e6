package records;

/** A record seen as a pair: its main value and the one shown beside it. */
public interface RecordView {
    Object primaryValue();

    Object secondaryValue();
}
