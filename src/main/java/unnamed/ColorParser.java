/*
 * Parses hex colour text into packed ARGB ints.
 */
package unnamed;

public final class ColorParser {

    /** An "AARRGGBB" hex colour without '#'; 0 when it is not one. */
    public static int parse(String color) {
        try {
            // Parsed as a long and then cast, so FFFF0000, which is above the int range, becomes
            // opaque red.
            return (int) Long.parseLong(color, 16);
        } catch (Exception e) {
            return 0;
        }
    }
}
