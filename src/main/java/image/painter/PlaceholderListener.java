/*
 * Implements z6.a_2 with no members of its own, so it uses only what the interface supplies.
 */
package image.painter;

public final class PlaceholderListener implements z6.a_2 {
}
