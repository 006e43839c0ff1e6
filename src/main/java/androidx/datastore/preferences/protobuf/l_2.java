package androidx.datastore.preferences.protobuf;

/**
 * Open superclass that R8 left without members; singletons extend it.
 */
public class l_2 {
}
