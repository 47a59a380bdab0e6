package pl.dorlelor.square.app.common.error;

import pl.dorlelor.square.app.common.domain.StateHolder;

/** Handles a domain error state. */
public interface ErrorHandler {

    /**
     * Receives the state holder itself, not its current value.
     */
    void handle(StateHolder domainError);
}
