package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.m0;

/**
 * Read side of the start state: state, required action and message.
 */
public interface StartFlows {
    m0 state();
    m0 requiredAction();
    m0 message();
}
