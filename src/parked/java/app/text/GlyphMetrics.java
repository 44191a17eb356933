/*
 * Holds a glyph's advance and its bounds narrowed to float, with origin fixed at 0 and useLeading
 * at true by the constructor.
 */
package app.text;

import app.geom.Rectangle2D;

public final class GlyphMetrics {
    public float advance;
    public float origin;
    public boolean useLeading;
    public Rectangle2D.FloatRect bounds;

    public GlyphMetrics(float advanceX, Rectangle2D bounds, byte glyphType) {
        this.advance = advanceX;
        origin = 0f;
        useLeading = true;
        this.bounds = new Rectangle2D.FloatRect();
        // The bounds argument must be a DoubleRect; any other Rectangle2D subtype makes this cast
        // throw ClassCastException.
        Rectangle2D.DoubleRect b = (Rectangle2D.DoubleRect) bounds;
        this.bounds.x = (float) b.x;
        this.bounds.y = (float) b.y;
        this.bounds.w = (float) b.w;
        this.bounds.h = (float) b.h;
    }

    public Rectangle2D copyBounds() {
        return (Rectangle2D.FloatRect) bounds.clone();
    }

    public float getAdvance() {
        return advance;
    }
}
