/*
 * Loads the agreement list for a type by passing the type from its parameters straight to the
 * repository, with no further processing.
 */
package pl.dorlelor.square.app.feature.agreement.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository

class GetAgreementsUseCase(
    private val agreementsRepository: AgreementRepository
) : ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList> {

    /**
     * The repository hands back the agreement list.
     */
    override suspend fun execute(params: GetAgreementsUseCaseParams) = agreementsRepository.loadAgreement(
        params.type
    )

}
