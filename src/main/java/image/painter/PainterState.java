/*
 * Common type for painter states; getPainter may return null, as EmptyState does.
 */
package image.painter;

public interface PainterState {
    c2.b_2 getPainter();
}
