package constants;

import groovy.lang.Tuple3;

/** Shared tuples: the three parts a named script element is described by. */
public final class TupleConstants {
    public static final Tuple3<String, String, String> nameTuple = new Tuple3<>("name", "type", "value");
}
