/*
 * Presents the phone assignment step as a confirmation of the BLIK P2P agreement. Loading sends
 * the alias's regulation to the confirm-agreements use case. A mapper from the factory then turns
 * the outcome into a PresentationResult.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.usecase.ConfirmAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState

class BlikAgreementConfirmer(
    private val blikAliasResponse: BlikAliasResponse,
    private val confirmAgreementsUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: () -> ProcessResultMapper,
) : PhoneAssignmentPresenter {

    /**
     * This presenter keeps no state, so it always reports Idle.
     */
    override fun getPhoneAssignmentTarget(): PhoneAssignmentState.Idle {
        return PhoneAssignmentState.Idle
    }

    /**
     * A null regulation throws IllegalArgumentException before the use case runs. A new mapper is
     * taken from the factory on each load, after the use case returns.
     */
    override suspend fun loadPhoneAssignment(): PresentationResult {
        return ConfirmAgreementsUseCaseParams(
            AgreementType.BLIK_P2P,
            listOf(blikAliasResponse.regulation ?: throw IllegalArgumentException("Required value was null."))
        ).let {
            confirmAgreementsUseCase
                .process(it)
                .let { result ->
                    authorizationResultFactory().mapResult(result)
                }
        }
    }
}
