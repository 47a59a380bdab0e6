package pl.dorlelor.square.app.feature.agreement.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository

class GetAgreementsUseCase(
    private val agreementsRepository: AgreementRepository
) : ParamSuspendUseCase<GetAgreementsUseCaseParams, Any?> {

    /**
     * The repository result is passed on as Any?, without any typing.
     */
    override suspend fun execute(p: GetAgreementsUseCaseParams) = agreementsRepository.loadAgreement(
        p.type
    )

}
