/*
 * Empty marker interface implemented by activation events such as cancel, code input and results.
 */
package pl.dorlelor.square.app.feature.activation;

public interface ActivationEvent {
}
