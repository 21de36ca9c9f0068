/*
 * Joins a string with a TextValue's string form through Java concatenation.
 */
package app.cameracontrol;

import net.melvinor.TextValue;

public final class StringConcat { public static String concat(String first, TextValue second) { return first + second; } }
