/*
 * Final Cloneable class whose only member is the empty nested class Key2.
 */
package app.text;

public final class TextAttributes implements Cloneable {
    public static class Key2 {
    }
}
