/*
 * Suspending lookup of a statement's details by the statement's URL.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.coroutines.Continuation;

public interface BillingsStatementsDetailsRepository {

    Object fetchDetails(String statementUrl, Continuation continuation);
}
