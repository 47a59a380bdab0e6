package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatement

/**
 * Fetches statement details for the given statement URL.
 */
interface BillingsStatementsDetailsRepository {

    suspend fun fetchDetails(statementUrl: String): List<FeeStatement>
}

