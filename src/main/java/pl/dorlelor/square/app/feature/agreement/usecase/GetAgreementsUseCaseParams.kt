/*
 * Wraps the agreement type whose list should be loaded.
 */
package pl.dorlelor.square.app.feature.agreement.usecase

import pl.dorlelor.square.app.feature.agreement.domain.AgreementType

data class GetAgreementsUseCaseParams(
    val type: AgreementType,
)
