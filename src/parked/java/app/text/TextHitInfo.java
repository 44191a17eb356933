/*
 * Pairs a character index with a flag for the trailing or leading side of that character.
 * leadingAt and trailingAt fix the flag, and equality, hashing and toString all use both fields.
 */
package app.text;

import org.apache.harmony.misc.HashCode;

public final class TextHitInfo {
    public int charIndex;
    public boolean trailing;

    public TextHitInfo(int charIndex, boolean trailing) {
        this.charIndex = charIndex;
        this.trailing = trailing;
    }

    public static TextHitInfo leadingAt(int charIndex) {
        return new TextHitInfo(charIndex, false);
    }

    public static TextHitInfo trailingAt(int charIndex) {
        return new TextHitInfo(charIndex, true);
    }

    public boolean matches(TextHitInfo hitInfo) {
        // The index is not range-checked, so negative values compare as given; a null argument
        // gives false.
        return hitInfo != null && hitInfo.charIndex == charIndex
                && hitInfo.trailing == trailing;
    }

    public boolean equals(Object obj) {
        if (obj instanceof TextHitInfo) {
            return matches((TextHitInfo) obj);
        }
        return false;
    }

    public int hashCode() {
        // Combines the same two fields that matches compares, so equal hits share a hash.
        return HashCode.combine(charIndex, trailing);
    }

    public String toString() {
        // For example, trailingAt(4) prints TextHitInfo[4, Trailing].
        return "TextHitInfo[" + charIndex + ", "
                + (trailing ? "Trailing" : "Leading") + "]";
    }
}
