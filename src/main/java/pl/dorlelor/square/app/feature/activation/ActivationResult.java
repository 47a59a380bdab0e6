/*
 * ActivationEvent wrapping a single ConfirmationResult, which is kept in a final field and
 * returned as is by getValue.
 */
package pl.dorlelor.square.app.feature.activation;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;

public final class ActivationResult implements ActivationEvent {
    private final ConfirmationResult value;

    public ActivationResult(ConfirmationResult value) {
        this.value = value;
    }

    public final ConfirmationResult getValue() {
        return this.value;
    }
}
