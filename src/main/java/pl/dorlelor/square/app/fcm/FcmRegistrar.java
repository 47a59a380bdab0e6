/*
 * Abstract holder of a static, parameterless register() whose body is empty.
 */
package pl.dorlelor.square.app.fcm;

public abstract class FcmRegistrar {
    public static void register() {
    }
}
