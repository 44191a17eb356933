/*
 * Value object that pairs a rectangle with leading and trailing flags and compares carets by
 * value. The constructor and getBounds each build a new Rectangle from the given one rather than
 * storing or handing out the field itself. A null bounds stays null and is read back as a
 * no-argument Rectangle.
 */
package app.text;

import app.geom.Rectangle;

public class Caret {
    public boolean leading, trailing;
    public Rectangle bounds;

    public Caret(Rectangle bounds, boolean leading, boolean trailing) {
        if (bounds != null) {
            this.bounds = new Rectangle(bounds);
        }
        this.leading = leading;
        this.trailing = trailing;
    }

    public boolean matches(Caret caret) {
        if (this == caret) {
            return true;
        }
        if (caret == null) {
            return false;
        }
        // Both sides go through getBounds, so a caret with null bounds compares as if it held a
        // no-argument Rectangle.
        return caret.getBounds().equals(getBounds())
                && caret.leading == leading
                && caret.trailing == trailing;
    }

    public Rectangle getBounds() {
        if (bounds != null) {
            return new Rectangle(bounds);
        }
        return new Rectangle();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        }
        // If the argument is not a Caret, the cast throws, and the catch turns that into false.
        try {
            return matches((Caret) obj);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public int hashCode() {
        // Uses the same getBounds() and flags that matches compares, so equal carets hash alike.
        // With XOR, swapping the two flag values gives the same hash.
        return getBounds().hashCode() ^ new Boolean(trailing).hashCode()
                ^ new Boolean(leading).hashCode();
    }

    /**
     * Leaves bounds null and both flags false.
     */
    public Caret() {
    }
}
