/*
 * A final, message-only LibraryException, so it can be passed to Callback2.onError.
 */
package pl.dorlelor.square.lib;

public final class MessageException extends LibraryException { public MessageException(String message) { super(message); } }
