/*
 * Exposes sixteen consecutive int constants as one public array.
 */
package app.progress;

public final class ColorAttrs {
  public static final int[] values = new int[] {
    2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919,
    2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928
  };
}
