/*
 * Serializable wrapper for a rectangle; an empty input leaves the field null.
 */
package app.text;

import java.io.Serializable;

import app.geom.Rectangle;

public final class SerializedBounds implements Serializable {
    public static final long serialVersionUID = 3356247357827709530L;
    public Rectangle bounds;

    public SerializedBounds(Rectangle bounds) {
        // A null argument fails here with NullPointerException.
        if (!bounds.isEmpty()) {
            this.bounds = new Rectangle(bounds);
        }
    }
}
