/*
 * A predicate deciding whether a given bounce edge effect is accepted.
 */
package slider;

public interface Filter {
  boolean accept(BounceEdgeEffect edgeEffect);
}
