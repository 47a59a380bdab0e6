package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.m0;

import pl.dorlelor.square.app.common.domain.CodedValue;

public final class BillingsStatementsRepositoryImpl implements BillingsStatementsFlowRepository {

    /**
     * Starts as null, so observers see null until the first updateState call.
     */
    private final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);

    @Override
    public m0 observeState() {
        return kotlinx.coroutines.flow.i.c(stateFlow);
    }

    @Override
    public Object updateState(CodedValue state, Continuation continuation) {
        MutableStateFlow flow = stateFlow;
        // Setting the value never suspends, and a StateFlow does not re-emit a value equal to the
        // current one.
        flow.setValue(state);
        return Unit.INSTANCE;
    }
}
