/*
 * Saves the PIN status the user checks in a checkbox group. Construction builds a
 * PaymentsConfirmationBridge from the lifecycle and entry model, derives the screen model from it
 * once, and starts a PinStatusObserver on the visible lifecycle. On submit the form waits for the
 * group's first non-null selection, wraps a repository update in operation params, runs them
 * through the use case and turns the outcome into a PresentationResult with a mapper built for
 * that submit.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
import pl.dorlelor.square.app.feature.blik.settings.edit.chain.PinStatusObserver
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.PaymentsConfirmationBridge
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.BlikSettingsEditMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

internal class PinStatusForm(
    lifecycle: Lifecycle,
    entryModel: EditParams.EditType.PaymentsConfirmation,
    private val authorizationResultFactory: () -> ProcessResultMapper,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val blikRepository: BlikApiService,
) : BlikSettingsEditForm {

    private val presenterBridge = PaymentsConfirmationBridge(lifecycle, entryModel)
    /**
     * Built once at construction from the bridge, and getFormState returns this same instance on
     * every call.
     */
    private val settings = BlikSettingsEditMapper.mapPinStatus(presenterBridge)

    override suspend fun submitForm(): PresentationResult {
        // Suspends until the selection emits a non-null value and takes only that first one. A
        // value that is not a PinStatus throws ClassCastException before any operation is built.
        val value = presenterBridge.list.selection().changes().filterNotNull().first() as BlikDetailsResponse.PinStatus

        // A new mapper is made for each submit, before the operation runs.
        val authorizationResult = authorizationResultFactory()

        val operation = ExecuteOperationUseCaseParams(
            action = FeatureAction.BlikAction.IncomingRequestAction.Accept,
            operation = { blikRepository.updatePinStatus(value) },
        )

        val useCaseResult = executeOperationUseCase.execute(operation)
        return authorizationResult.mapResult(useCaseResult)

    }

    override fun getFormState(): EditScreenModel = settings

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this runs after
     * presenterBridge is set. The observer instance is not stored.
     */
    init {
        PinStatusObserver(
            lifecycle = lifecycle.onVisible(),
            bridge = presenterBridge,
        )
    }
}

// The group's selection and the observer under the names this form uses.

/** The option the user has checked: the group's selection flow (each box's status once it is checked). */
private fun CheckboxGroupBridge.selection() = valueFlow

/**
 * This is an unchecked cast, so filterNotNull and the cast in submitForm decide what counts as a
 * selection.
 */
private fun ValidationStateSource.changes(): Flow<Any?> = validationState as Flow<Any?>

/** The visible-lifecycle notifier, called as the form reads it (lifecycle.onVisible()). */
private operator fun ChangeNotifier.invoke() = this

/**
 * Maps the lifecycle argument onto the constructor's scopeProvider, so the init block can pass its
 * own parameter names.
 */
private fun PinStatusObserver(lifecycle: ChangeNotifier, bridge: PaymentsConfirmationBridge) =
    PinStatusObserver(scopeProvider = lifecycle, bridge = bridge)
