/*
 * Glyph that builds its outline from a TrueType contour glyph's points, scaled and shifted by a
 * baseline. The constructor fills both metrics objects from the advance and a width-by-height box
 * at the origin. initOutline then walks each contour's points in order, starting a subpath at the
 * first point and joining the rest with straight lines. scale and baseline are plain fields read
 * when the outline is built, so they must be set before initOutline; otherwise both stay 0 and
 * every point collapses to (0, 0).
 */
package app.text.glyph;

import fontlib.truetype.ContourGlyph;

import app.text.GlyphMetrics;

import app.geom.PathBuilder;
import app.geom.Rectangle2D;

import net.windward.android.awt.Shape;

import org.apache.harmony.awt.gl.font.Glyph;

public class OutlineGlyph extends Glyph {
    public com.google.typography.font.sfntly.table.truetype.Glyph glyph;
    public float scale;
    public int baseline;

    public OutlineGlyph(double advance, double width, double height,
            com.google.typography.font.sfntly.table.truetype.Glyph glyph) {
        glPointMetrics = new GlyphMetrics((float) advance, new Rectangle2D.DoubleRect(0, 0,
                width, height), (byte) 0);
        glMetrics = new GlyphMetrics((float) advance, new Rectangle2D.DoubleRect(0, 0,
                width, height), (byte) 0);
        this.glyph = glyph;
    }

    /**
     * Only the outline is available; a bitmap request always throws.
     */
    @Override
    public byte[] getBitmap() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Shape initOutline(char simpleUnicode) {
        PathBuilder shape = new PathBuilder();
        // Any other glyph kind, or a null glyph, skips the loops and returns an empty path.
        if (glyph instanceof ContourGlyph) {
            ContourGlyph g = (ContourGlyph) glyph;
            int numContours = g.contourCount;
            for (int contour = 0; contour != numContours; contour++) {
                // Taken as the number of points in this contour; each is indexed from
                // contourStart[contour].
                int endPtIndex = g.pointCount(contour);
                for (int pt = 0; pt != endPtIndex; pt++) {
                    // coordinates are loaded lazily
                    g.initialize();
                    int x = g.xCoordinates[g.contourStart[contour] + pt];
                    g.initialize();
                    int y = g.yCoordinates[g.contourStart[contour] + pt];
                    float ptx = x * scale;
                    // Font y grows upward, so it is negated for a downward axis and then shifted
                    // by baseline. For example, y=100, scale 0.5 and baseline 10 give -60.
                    float pty = -(y * scale) - baseline;
                    // The first point of each contour starts a new subpath, so separate contours
                    // are not joined to each other.
                    if (pt == 0) {
                        shape.moveTo(ptx, pty);
                    } else {
                        shape.lineTo(ptx, pty);
                    }
                }
            }
        }
        return shape;
    }
}
