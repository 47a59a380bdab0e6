/*
 * Stateless singleton ActivationEvent; the private constructor leaves INSTANCE as its only value.
 */
package pl.dorlelor.square.app.feature.activation;

public final class ActivationCancel implements ActivationEvent {
    public static final ActivationCancel INSTANCE = new ActivationCancel();

    private ActivationCancel() {
    }
}
