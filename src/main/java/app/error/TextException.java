/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.error;

public class TextException extends RuntimeException {
    public static final long serialVersionUID = 7286140888240322498L;

    public TextException(String message) {
        super(message);
    }
}
