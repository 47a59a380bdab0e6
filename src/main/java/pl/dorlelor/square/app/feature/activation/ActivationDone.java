/*
 * Stateless singleton ActivationAction; the private constructor leaves INSTANCE as its only value.
 */
package pl.dorlelor.square.app.feature.activation;

public final class ActivationDone implements ActivationAction {
    public static final ActivationDone INSTANCE = new ActivationDone();

    private ActivationDone() {
    }
}
