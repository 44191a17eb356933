/*
 * Joins a list of Segment objects into one path string.
 */
package app.text.segments;

import java.util.ArrayList;
import java.util.List;

public class PathBuilder {
    public List segments = new ArrayList(5);

    public Segment segmentAt(int n) {
        return (Segment)this.segments.get(n);
    }

    public int count() {
        return this.segments.size();
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Segment 0 is skipped, and '/' goes before a segment only when its type is 1 or 2.
        // Example: types 1,1,3,2 with texts a,b,c,d give bc/d; fewer than two segments give an
        // empty string.
        for (int i = 1; i < this.count(); ++i) {
            stringBuffer.append(this.segmentAt(i));
            if (i < this.count() - 1 && (this.segmentAt(i + 1).type == 1 || this.segmentAt(i + 1).type == 2)) {
                stringBuffer.append('/');
            }
        }
        return stringBuffer.toString();
    }
}
