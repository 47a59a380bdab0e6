/*
 * Writable counterpart of StartFlows: the same three accessors, narrowed to MutableStateFlow, so
 * owners of the holder can update values that StartFlows consumers only read.
 */
package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

import pl.dorlelor.square.app.feature.shortcuts.Shortcut;
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse;

public interface StartStateHolder extends StartFlows {
    MutableStateFlow<HistoryState> state();
    MutableStateFlow<StartScreenInfoResponse.RequiredAction> requiredAction();
    MutableStateFlow<List<Shortcut>> message();
}
