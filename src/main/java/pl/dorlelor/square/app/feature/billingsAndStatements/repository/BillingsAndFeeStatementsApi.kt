package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.common.domain.Listing

/**
 * Coroutine-style API where every call takes a Continuation last and returns its result as Object.
 * Only loadStatement, loadPayments, loadInvoices, loadArchive, loadReports and loadAttachments
 * take an extra String.
 */
interface BillingsAndFeeStatementsApi {

    suspend fun loadStatement(method: String): Listing

    suspend fun loadSummary(): Listing

    suspend fun loadFees(): Listing

    suspend fun loadDocuments(): Listing

    suspend fun loadHistory(): Listing

    suspend fun loadBalance(): Listing

    suspend fun loadTransactions(): Listing

    suspend fun loadLimits(): Listing

    suspend fun loadPayments(method: String): Listing

    suspend fun loadCards(): Listing

    suspend fun loadProfile(): Listing

    suspend fun loadInvoices(invoiceUrl: String): Listing

    suspend fun loadReminders(): Listing

    suspend fun loadNotices(): Listing

    suspend fun loadArchive(archiveUrl: String): Listing

    suspend fun loadPreferences(): Listing

    suspend fun loadAlerts(): Listing

    suspend fun loadReports(reportUrl: String): Listing

    suspend fun loadExports(): Listing

    suspend fun loadAttachments(attachmentUrl: String): Listing
}

