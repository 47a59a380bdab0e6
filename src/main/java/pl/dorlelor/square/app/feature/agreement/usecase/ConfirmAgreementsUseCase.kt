/*
 * Confirms agreements as a postprocessed use case. fetch treats the authorization provider as
 * confirm parameters, forwards their type and agreements to the repository, and casts the
 * repository's result to ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.agreement.usecase

import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.domain.ConfirmationResult

class ConfirmAgreementsUseCase(
    private val agreementsRepository: AgreementRepository,
    postprocessor: AuthorizationPostProcessor,
) : PostprocessedUseCase(postprocessor) {

    override suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult {
        // A provider of any other type makes this cast throw ClassCastException before the
        // repository is called.
        val params = provider as ConfirmAgreementsUseCaseParams
        return agreementsRepository.saveAgreements(params.type, params.agreements) as ConfirmationResult
    }

}
