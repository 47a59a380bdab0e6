/*
 * Loads one consent by its id through the repository's getConsent; with SessionConsentRepository,
 * the id travels as the authorizeRequestKey of a PushAuthorizationRequest.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository

class ConsentDetailsUseCase(
    private val consentRepository: ConsentRepository
) : ParamSuspendUseCase<String, ConsentGetModel> {

    override suspend fun execute(parameter: String) =
        consentRepository.getConsent(
            consentId = parameter
        )
}
