/*
 * Abstract holder of a static, parameterless initialize() whose body is empty.
 */
package pl.dorlelor.square.app.fcm;

public abstract class FcmInitializer {
    public static void initialize() {
    }
}
