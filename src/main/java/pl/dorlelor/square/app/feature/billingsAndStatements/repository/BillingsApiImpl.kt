/*
 * Implements BillingsAndFeeStatementsApi by delegating each of its twenty overrides to the
 * billingsApi property of the injected ApiClient2 session client. The class keeps no state besides
 * that client, so the overrides can be called in any order and each call reaches the client again.
 * Each override is a suspend one-liner: it suspends for as long as the underlying call does, and
 * any exception from that call propagates without being caught here.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * Every method forwards straight to one sessionClient.billingsApi call and returns its Listing.
 * The endpoint called, not the method name, decides what comes back. Methods that take statementId
 * pass it on unchanged. The others send no parameters.
 */
class BillingsApiImpl(private val sessionClient: ApiClient2) : BillingsAndFeeStatementsApi {

    override suspend fun loadSummary(): Listing = sessionClient.billingsApi.fetchVasCards()
    /**
     * Six overrides take statementId: loadStatement, loadPayments, loadInvoices, loadArchive,
     * loadReports and loadAttachments. Each one calls a billingsApi method whose name starts with
     * fetchDeposit, and none of them checks for a blank value.
     */
    override suspend fun loadStatement(statementId: String): Listing = sessionClient.billingsApi.fetchDepositMoneyBackDetails(statementId)
    override suspend fun loadFees(): Listing = sessionClient.billingsApi.fetchBlik()
    override suspend fun loadDocuments(): Listing = sessionClient.billingsApi.fetchVirtualCreditCard()
    override suspend fun loadHistory(): Listing = sessionClient.billingsApi.fetchP2pFrom()
    override suspend fun loadBalance(): Listing = sessionClient.billingsApi.fetchReferralProgram()
    override suspend fun loadTransactions(): Listing = sessionClient.billingsApi.fetchVasParking()
    override suspend fun loadLimits(): Listing = sessionClient.billingsApi.fetchCreditRepayment()
    override suspend fun loadPayments(statementId: String): Listing = sessionClient.billingsApi.fetchDepositMoneyBackSavings(statementId)
    override suspend fun loadCards(): Listing = sessionClient.billingsApi.fetchCurrencyExchangeFx()
    /**
     * Unlike the other overrides, this one calls a get-prefixed billingsApi method instead of a
     * fetch-prefixed one. Its Listing is still returned as is.
     */
    override suspend fun loadProfile(): Listing = sessionClient.billingsApi.getVirtualDebitCardListing()
    override suspend fun loadInvoices(statementId: String): Listing = sessionClient.billingsApi.fetchDepositPaymentDetails(statementId)
    override suspend fun loadReminders(): Listing = sessionClient.billingsApi.fetchPaymentInstruments()
    override suspend fun loadNotices(): Listing = sessionClient.billingsApi.fetchVasTickets()
    override suspend fun loadArchive(statementId: String): Listing = sessionClient.billingsApi.fetchDepositMoneyBack(statementId)
    override suspend fun loadPreferences(): Listing = sessionClient.billingsApi.fetchVasHighways()
    override suspend fun loadAlerts(): Listing = sessionClient.billingsApi.fetchCreditCardRepayment()
    override suspend fun loadReports(statementId: String): Listing = sessionClient.billingsApi.fetchDepositPayment(statementId)
    override suspend fun loadExports(): Listing = sessionClient.billingsApi.fetchBillingsAndFeeStatements()
    override suspend fun loadAttachments(statementId: String): Listing = sessionClient.billingsApi.fetchDepositMoneyBackStatus(statementId)
}
