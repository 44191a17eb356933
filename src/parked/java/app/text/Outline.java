/*
 * Abstract shape: subclasses supply painting and three vertical metrics, and getBounds builds a
 * box from those metrics alone.
 */
package app.text;

import app.Canvas;
import app.geom.Rectangle2D;

public abstract class Outline {
    public abstract void paint(Canvas canvas, float x, float y);

    public Rectangle2D getBounds() {
        float descent = getDescent();
        float ascent = getAscent();
        float leading = getLeading();
        // With ascent 10, descent 3 and leading 2, the arguments are (0, -3, 10, 5); ascent goes
        // in the third position.
        Rectangle2D.FloatRect bounds = new Rectangle2D.FloatRect(0f, -descent,
                ascent, descent + leading);
        return bounds;
    }

    public abstract float getDescent();

    public abstract float getAscent();

    public abstract float getLeading();
}
