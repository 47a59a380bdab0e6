/*
 * Suspending access to statement settings, for fetching and saving them, plus fetching one
 * statement by URL. Saving takes a BillingsAndFeeStatementsSettingsRequest.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest;

public interface BillingsStatementsRepository {

    Object fetchSettings(Continuation continuation);

    Object saveSettings(
            BillingsAndFeeStatementsSettingsRequest settings,
            Continuation continuation
    );

    Object fetchStatement(String statementUrl, Continuation continuation);
}
