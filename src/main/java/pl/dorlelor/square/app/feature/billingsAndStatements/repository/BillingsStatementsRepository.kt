package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.billingsAndStatements.Billing
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings

/**
 * The settings and statements of the billing products; the settings save answers with the
 * operation's result.
 */
interface BillingsStatementsRepository {

    suspend fun fetchSettings(): List<Settings>

    suspend fun saveSettings(settings: BillingsAndFeeStatementsSettingsRequest): ConfirmationResult

    suspend fun fetchStatement(statementUrl: String): List<Billing>
}

