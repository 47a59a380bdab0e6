package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest

/**
 * Coroutine-style contract where each method takes a Continuation and returns its result as
 * Object.
 */
interface BillingsStatementsRepository {

    suspend fun fetchSettings(): Any

    suspend fun saveSettings(settings: BillingsAndFeeStatementsSettingsRequest): Any

    suspend fun fetchStatement(statementUrl: String): Any
}

