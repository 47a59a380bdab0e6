package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Read side of the start state: state, required action and message.
 */
public interface StartFlows {
    StateFlow state();
    StateFlow requiredAction();
    StateFlow message();
}
