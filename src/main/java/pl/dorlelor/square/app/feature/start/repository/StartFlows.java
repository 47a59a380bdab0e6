/*
 * Read-only view of the start state: history state, required action and shortcut list, each a
 * StateFlow that holds a current value.
 */
package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

import pl.dorlelor.square.app.feature.shortcuts.Shortcut;
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse;

public interface StartFlows {
    StateFlow<HistoryState> state();
    StateFlow<StartScreenInfoResponse.RequiredAction> requiredAction();
    StateFlow<List<Shortcut>> message();
}
