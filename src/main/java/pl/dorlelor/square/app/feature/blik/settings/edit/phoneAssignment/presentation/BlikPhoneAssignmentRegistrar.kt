/*
 * Presents the phone assignment step as a BLIK registration for the chosen product.
 * loadPhoneAssignment builds a register request with P2P enabled and wraps the repository call in
 * operation params tagged with a BLIK shortcut action. It runs these through the activation use
 * case and maps the outcome with a mapper made for a confirmable BLIK type.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.register.BlikRegisterRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.BlikActivationPhoneAssignment
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams

class BlikPhoneAssignmentRegistrar(
    private val params: BlikActivationPhoneAssignment,
    private val blikActivationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (isConfirmableBlikType: Boolean, isAddShortcut: Boolean) -> ProcessResultMapper,
    private val agreement: Agreement?,
    private val blikRepository: BlikApiService
) : PhoneAssignmentPresenter {

    /**
     * The registrar keeps no state, so the target is always Idle.
     */
    override fun getPhoneAssignmentTarget(): PhoneAssignmentState.Idle {
        return PhoneAssignmentState.Idle
    }

    override suspend fun loadPhoneAssignment(): PresentationResult {
        // A null agreement and a null accountName both give an empty agreementsIds list; otherwise
        // the list holds that single value.
        val request = BlikRegisterRequest(
            productId = params.selectedProduct.code,
            registerP2p = true,
            agreementsIds = if (agreement?.accountName != null) listOf(agreement.accountName) else emptyList()
        )
        // This value holds the use case params, not a result. The lambda calls registerBlik only
        // when the use case invokes it. The shortcut action repeats registerP2p, which is true,
        // and the two flags from params.
        val result = ExecuteOperationUseCaseParams(
            FeatureAction.ShortcutAction.Blik(
                request.registerP2p,
                params.isAddShortcut,
                params.isStartedFromBlikProcess
            ),
            operation = { blikRepository.registerBlik(request) }
        )
        return blikActivationUseCase.execute(result).let {
            // The factory's first argument is always true here; the second is the shortcut flag
            // from params.
            authorizationResultFactory(true, params.isAddShortcut).mapResult(it)
        }
    }
}
