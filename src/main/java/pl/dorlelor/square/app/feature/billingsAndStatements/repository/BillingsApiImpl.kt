package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * Every method forwards straight to one sessionClient.api call and returns that response untyped.
 * The endpoint called, not the method name, decides what comes back. Methods that take statementId
 * pass it on unchanged. The others send no parameters.
 */
class BillingsApiImpl(private val sessionClient: ApiClient2) : BillingsAndFeeStatementsApi {

    override suspend fun loadSummary(): Any = sessionClient.api.fetchVasCards()
    override suspend fun loadStatement(statementId: String): Any = sessionClient.api.fetchDepositMoneyBackDetails(statementId)
    override suspend fun loadFees(): Any = sessionClient.api.fetchBlik()
    override suspend fun loadDocuments(): Any = sessionClient.api.fetchVirtualCreditCard()
    override suspend fun loadHistory(): Any = sessionClient.api.fetchP2pFrom()
    override suspend fun loadBalance(): Any = sessionClient.api.fetchReferralProgram()
    override suspend fun loadTransactions(): Any = sessionClient.api.fetchVasParking()
    override suspend fun loadLimits(): Any = sessionClient.api.fetchCreditRepayment()
    override suspend fun loadPayments(statementId: String): Any = sessionClient.api.fetchDepositMoneyBackSavings(statementId)
    override suspend fun loadCards(): Any = sessionClient.api.fetchCurrencyExchangeFx()
    override suspend fun loadProfile(): Any = sessionClient.api.getVirtualDebitCardListing()
    override suspend fun loadInvoices(statementId: String): Any = sessionClient.api.fetchDepositPaymentDetails(statementId)
    override suspend fun loadReminders(): Any = sessionClient.api.fetchPaymentInstruments()
    override suspend fun loadNotices(): Any = sessionClient.api.fetchVasTickets()
    override suspend fun loadArchive(statementId: String): Any = sessionClient.api.fetchDepositMoneyBack(statementId)
    override suspend fun loadPreferences(): Any = sessionClient.api.fetchVasHighways()
    override suspend fun loadAlerts(): Any = sessionClient.api.fetchCreditCardRepayment()
    override suspend fun loadReports(statementId: String): Any = sessionClient.api.fetchDepositPayment(statementId)
    override suspend fun loadExports(): Any = sessionClient.api.fetchBillingsAndFeeStatements()
    override suspend fun loadAttachments(statementId: String): Any = sessionClient.api.fetchDepositMoneyBackStatus(statementId)
}
