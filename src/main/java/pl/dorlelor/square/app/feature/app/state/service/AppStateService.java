/*
 * Holds a foreground flag in a MutableStateFlow; setForeground writes it and getState returns that
 * same flow, so StateSource readers see each change made through AppStateSetter.
 */
package pl.dorlelor.square.app.feature.app.state.service;

import kotlinx.coroutines.flow.MutableStateFlow;

import pl.dorlelor.square.app.common.domain.StateSource;
import pl.dorlelor.square.app.common.util.FormatSpec;

public final class AppStateService implements AppStateSetter, StateSource {
    /**
     * Starts at FALSE, so the app counts as not in the foreground until setForeground(true) is
     * called.
     */
    private final MutableStateFlow state = FormatSpec.createStateFlow(Boolean.FALSE);

    @Override
    public void setForeground(boolean isForeground) {
        getState().setValue(isForeground);
    }

    @Override
    public MutableStateFlow getState() {
        return state;
    }
}
