/*
 * Suspending loaders for billing and fee statement data, one method per resource such as summary,
 * fees, balance or invoices. Every method has the Kotlin suspending-call shape: it takes a
 * Continuation and returns Object, which holds either the result or the coroutine suspension
 * marker. Six methods also take a string, which is either a method name or the URL of the item to
 * load.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository;

import kotlin.coroutines.Continuation;

public interface BillingsAndFeeStatementsApi {

    Object loadStatement(String method,
                         Continuation continuation);

    Object loadSummary(Continuation continuation);

    Object loadFees(Continuation continuation);

    Object loadDocuments(Continuation continuation);

    Object loadHistory(Continuation continuation);

    Object loadBalance(Continuation continuation);

    Object loadTransactions(Continuation continuation);

    Object loadLimits(Continuation continuation);

    Object loadPayments(String method,
                        Continuation continuation);

    Object loadCards(Continuation continuation);

    Object loadProfile(Continuation continuation);

    Object loadInvoices(String invoiceUrl,
                        Continuation continuation);

    Object loadReminders(Continuation continuation);

    Object loadNotices(Continuation continuation);

    Object loadArchive(String archiveUrl,
                       Continuation continuation);

    Object loadPreferences(Continuation continuation);

    Object loadAlerts(Continuation continuation);

    Object loadReports(String reportUrl,
                       Continuation continuation);

    Object loadExports(Continuation continuation);

    Object loadAttachments(String attachmentUrl,
                           Continuation continuation);
}
