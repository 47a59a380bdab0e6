package pl.dorlelor.square.app.feature.start.repository;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Redeclares the StartFlows accessors with MutableStateFlow return types, so code holding this
 * type can set the values.
 */
public interface StartStateHolder extends StartFlows {
    MutableStateFlow state();
    MutableStateFlow requiredAction();
    MutableStateFlow message();
}
