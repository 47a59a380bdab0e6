/*
 * Holds a CodedValue state: writers call updateState, and readers collect the StateFlow that
 * observeState returns.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import pl.dorlelor.square.app.common.domain.CodedValue;

public interface BillingsStatementsFlowRepository {

    void updateState(CodedValue state);

    StateFlow<CodedValue> observeState();
}
