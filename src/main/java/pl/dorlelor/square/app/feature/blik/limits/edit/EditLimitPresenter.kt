/*
 * Drives the screen for editing one BLIK limit, mapping screen actions to results and sending the
 * changed limit. The header label comes from the limit type. The form is created only when the
 * task from getDomainState runs. The confirm task reads that form, so it needs the domain-state
 * task to have run first, or the lateinit access throws UninitializedPropertyAccessException.
 * Confirming builds a request from the form and runs the change-limit use case with a repository
 * call as its operation. The use case outcome then goes through a mapper made for that same
 * request.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.limits.edit.form.BlikLimitEditForm
import pl.dorlelor.square.app.feature.blik.limits.edit.mapper.BlikLimitEditMapper
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class EditLimitPresenter(
    private val entryModel: LimitEditModel,
    private val blikChangeLimitUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (BlikLimitsRequest) -> ProcessResultMapper,
    private val blikRepository: BlikApiService,
) : BasePresentation(), LimitsEditScreen {

    /**
     * Set each time the domain-state task runs, so a rerun replaces it and confirm uses the newest
     * form.
     */
    private lateinit var form: BlikLimitEditForm
    /**
     * Computed once at construction, so getHeader returns the same label instance every time.
     */
    private val formView: RichText = BlikLimitEditMapper.limitTypeLabel(entryModel.limit.type)

    override fun getHeader(): RichText = formView

    override fun getDomainState(): GuardedTask {
        return GuardedTask {
            val newForm = BlikLimitEditForm(
                lifecycle = lifecycle,
                currentLimit = entryModel.limit
            )

            // Stored before its view state is returned, so a later confirm reads the form the
            // screen shows.
            form = newForm

            newForm.viewState
        }
    }

    private fun confirmEdition(): GuardedTask {
        return GuardedTask {
            val currentForm = form

            val request: BlikLimitsRequest = currentForm.buildRequest()

            // The same request drives the change action and the operation, which sends the new
            // limits (`getLimits` puts the request). The operation is passed as a lambda, so it
            // runs only if the use case calls it.
            val result = blikChangeLimitUseCase.execute(
                ExecuteOperationUseCaseParams(
                    FeatureAction.BlikAction.ChangeLimit(request),
                    getOperation = { blikRepository.getLimits(request) }
                )
            )
            // The factory makes a fresh mapper for each request, and what it maps becomes the
            // task's result.
            return@GuardedTask authorizationResultFactory.invoke(request).mapResult(result)
        }
    }

    /**
     * Confirm returns an unrun task, so the change happens only when the caller runs it. Any
     * entity other than Confirm or Cancel goes to handleUnhandledInteraction with a lambda
     * returning Dismissed.
     */
    override fun createPresenter(entity: Placeholder): EditResult {
        return when (entity) {
            EditEntity.Confirm -> EditResult.ConfirmEdition(confirmEdition())
            EditEntity.Cancel -> EditResult.Closed
            else -> entity.handleUnhandledInteraction { EditResult.Dismissed }
        }
    }
}
