/*
 * Holds the data needed to terminate a deposit and exposes it through getAuthorization as a
 * Termination feature action.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositTerminationResultData

data class DepositTerminationUseCaseParams(
	val depositId: String,
	val depositName: String,
	val moneyBackAccount: AccountNumber,
	val isExternalAccount: Boolean,
	val token: String?
) : AuthorizationProvider {

	/**
	 * Built once when the object is created, from the constructor values; the token is left out,
	 * and depositId is passed as idOffer.
	 */
	private val authorization: FeatureAction = FeatureAction.DepositAction.Termination(
		AdditionalDepositTerminationResultData(
			idOffer = depositId,
			depositName = depositName,
			backAccount = moneyBackAccount,
			isExternalAccount = isExternalAccount
		)
	)

	override fun getAuthorization() = authorization
}
