/*
 * ActivationEvent pairing an AwaitingConfirmation with a list of items, both kept as given and
 * returned by plain getters.
 */
package pl.dorlelor.square.app.feature.activation;

import java.util.List;

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation;

public final class AwaitingConfirmationState implements ActivationEvent {
    /**
     * Raw List with no element type; the constructor stores the caller's reference without copying
     * it.
     */
    private final List items;
    private final AwaitingConfirmation confirmation;

    public AwaitingConfirmationState(AwaitingConfirmation confirmation, List items) {
        super();
        this.confirmation = confirmation;
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }

    public AwaitingConfirmation getConfirmation() {
        return this.confirmation;
    }
}
