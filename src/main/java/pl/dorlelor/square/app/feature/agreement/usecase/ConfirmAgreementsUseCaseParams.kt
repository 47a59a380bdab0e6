/*
 * Carries the agreement type and agreements to confirm, and reports a feature action chosen from
 * the type as its authorization.
 */
package pl.dorlelor.square.app.feature.agreement.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

data class ConfirmAgreementsUseCaseParams(
    val type: AgreementType,
    val agreements: List<Agreement>,
) : AuthorizationProvider {

    /**
     * Evaluated at construction, so building params for any type other than CURRENCY_EXCHANGE_FX
     * or BLIK_P2P throws NotImplementedError right away.
     */
    private val authorizationType = when (type) {
        AgreementType.CURRENCY_EXCHANGE_FX -> FeatureAction.RegisterTransactionAction.Cancel
        AgreementType.BLIK_P2P -> FeatureAction.BlikAction.Cancel
        else -> throw NotImplementedError("Unsupported agreement type")
    }

    override fun getAuthorization(): FeatureAction
        = authorizationType

}
