/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package pl.dorlelor.square.app.fcm;

public abstract class FcmMessageKind {
}
