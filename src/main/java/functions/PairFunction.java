package functions;

/** A function of two arguments. */
public interface PairFunction {
    Object invoke(Object first, Object second);
}
