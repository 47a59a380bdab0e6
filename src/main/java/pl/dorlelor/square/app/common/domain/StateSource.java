/*
 * Single accessor exposing an object's state as a StateFlow.
 */
package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.flow.StateFlow;

public interface StateSource {
    StateFlow getState();
}
