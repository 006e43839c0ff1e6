package holders;

/** Something that holds one int value. */
public interface ValueHolder {
    int getValue();
}
