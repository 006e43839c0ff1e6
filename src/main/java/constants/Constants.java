/*
 * Defines a shared Boolean true constant and a second name for the same object.
 */
package constants;

public final class Constants {
  public static final Boolean trueValue = Boolean.valueOf(true);

  public static final Boolean trueAlias = trueValue;
}
