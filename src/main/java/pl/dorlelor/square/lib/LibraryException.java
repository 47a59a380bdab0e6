/*
 * A checked exception whose three constructors mirror Exception's message, message-plus-cause and
 * cause-only forms.
 */
package pl.dorlelor.square.lib;

public class LibraryException extends Exception {
    public LibraryException(String message) { super(message); }
    public LibraryException(String message, Throwable cause) { super(message, cause); }
    public LibraryException(Throwable cause) { super(cause); }
}
