/*
 * Stateless singleton ActivationAction; the private constructor leaves INSTANCE as its only value.
 */
package pl.dorlelor.square.app.feature.activation;

public final class ActivationRetry implements ActivationAction {
    public static final ActivationRetry INSTANCE = new ActivationRetry();

    private ActivationRetry() {
    }
}
