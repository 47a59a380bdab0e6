/*
 * Keeps the three start-screen flows in memory. Each accessor returns the same flow instance on
 * every call, so all writers and observers of one holder share its state.
 */
package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

import pl.dorlelor.square.app.feature.shortcuts.Shortcut;

import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse;

public final class StartStateHolderImpl implements StartStateHolder {
    /**
     * Starts in Loading until another state is written.
     */
    private final MutableStateFlow<HistoryState> state = StateFlowKt.MutableStateFlow(HistoryState.Loading.INSTANCE);
    /**
     * Null means no shortcut list has been set yet.
     */
    private final MutableStateFlow<List<Shortcut>> message = StateFlowKt.MutableStateFlow(null);
    /**
     * Starts at UNDEFINED rather than null.
     */
    private final MutableStateFlow<StartScreenInfoResponse.RequiredAction> requiredAction = StateFlowKt.MutableStateFlow(StartScreenInfoResponse.RequiredAction.UNDEFINED);

    @Override
    public MutableStateFlow<HistoryState> state() {
        return state;
    }

    @Override
    public MutableStateFlow<StartScreenInfoResponse.RequiredAction> requiredAction() {
        return requiredAction;
    }

    @Override
    public MutableStateFlow<List<Shortcut>> message() {
        return message;
    }
}
