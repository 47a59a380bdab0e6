/*
 * Keeps the current CodedValue in a MutableStateFlow that starts as null. updateState replaces
 * that value, and observeState hands out a read-only StateFlow view of the same flow.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;

import pl.dorlelor.square.app.common.domain.CodedValue;

public final class BillingsStatementsRepositoryImpl implements BillingsStatementsFlowRepository {

    private final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);

    @Override
    public StateFlow observeState() {
        return FlowKt.asStateFlow(stateFlow);
    }

    @Override
    public void updateState(CodedValue state) {
        MutableStateFlow flow = stateFlow;
        // StateFlow drops a value equal to the current one, so setting the same state again sends
        // nothing new to collectors.
        flow.setValue(state);
    }
}
