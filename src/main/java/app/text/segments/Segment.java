/*
 * Text piece with a numeric type that PathBuilder uses to decide where slashes go.
 */
package app.text.segments;

public class Segment {
    public String text;
    public int type;
    public boolean marked;
    public int order;

    public Segment(final String text, final int type) {
        this.text = text;
        this.type = type;
    }

    public String toString() {
        // Every branch returns text unchanged, so the type never alters this output.
        switch (this.type) {
            case 1:
            case 2:
            case 3:
            case 4: {
                return this.text;
            }
            case 5:
            case 6: {
                return this.text;
            }
            default: {
                return this.text;
            }
        }
    }
}
