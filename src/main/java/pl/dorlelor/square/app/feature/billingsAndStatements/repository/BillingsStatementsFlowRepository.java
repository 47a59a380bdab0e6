package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.m0;

import pl.dorlelor.square.app.common.domain.CodedValue;

/**
 * Holds the current coded state and lets callers observe its changes.
 */
public interface BillingsStatementsFlowRepository {

    Object updateState(CodedValue state, Continuation continuation);

    m0 observeState();
}
