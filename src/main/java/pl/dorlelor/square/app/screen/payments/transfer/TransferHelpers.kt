/*
 * Routes transfer-screen events to dialogs, pickers and loaded flows from within a RenderContext.
 * HandleFormChanges subscribes to a published state holder and casts each emitted value to
 * TransferAction before passing it to handleActionType, which shows a popup or opens the single
 * picker. The open functions hand a GuardedTask to the navigation feature's load and, on success,
 * cast the result to the expected type and navigate or forward it to handleFlowResult.
 * openAuthorizationFlow and handleAuthResult form a loop: a BouncerResult opens the
 * keep-client-offer drawer, whose proceed callback starts the authorization flow again with the
 * deposit state.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.drawer.pushKeepClientOfferDrawerScreen
import pl.dorlelor.square.app.screen.finance.pushFinancesScreen
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.util.PublishObservableEffect

/**
 * Observes [TransferAction.TransferDialogAction] publications from [publishObservable]
 * and dispatches the appropriate handler.
 */
@Composable
fun RenderContext.HandleFormChanges(
    publishObservable: ReadOnlyStateHolder<*>,
    changeTransferType: (TransferMainPresenter) -> Unit,
) {
    // Remembered against the receiver and changeTransferType, so the effect gets a stable handler
    // across recompositions and a new one only when either changes. The cast to TransferAction
    // throws ClassCastException if the holder publishes any other type.
    val actionHandler: CoroutineScope.(Any) -> Unit =
        remember(this, changeTransferType) {
            { actionType ->
                handleActionType(actionType = actionType as TransferAction, changeTransferType = changeTransferType)
            }
        }
    // The handler is invoked with a CoroutineScope receiver that PublishObservableEffect supplies
    // for each publication.
    PublishObservableEffect(publishObservable, actionHandler)
}

/**
 * Shows the dialog or the picker that belongs to [actionType].
 */
fun RenderContext.handleActionType(actionType: TransferAction, changeTransferType: (TransferMainPresenter) -> Unit) {
    when (actionType) {
        is TransferAction.TransferDialogAction.TransferFormDialogAction -> {
            // The primary action passes the form carried by the action to changeTransferType,
            // letting the caller switch the transfer type to it.
            getPopupHost().show(
                model = actionType.dialog,
                primaryAction = {
                    changeTransferType(actionType.form)
                },
            )
        }

        is TransferAction.TransferDialogAction.FinanceDialogAction -> {
            // Confirming this dialog opens the finances screen with the action's presentation and
            // marks it dismissible.
            getPopupHost().show(
                model = actionType.dialog,
                primaryAction = {
                    pushFinancesScreen(
                        presentation = actionType.presentation,
                        isDismissible = true,
                    )
                },
            )
        }

        is TransferAction.PickerAction -> navigateToSinglePick(initPresentation = actionType.presentation)
    }
}

/**
 * Handles a [BouncerFlowResult.BouncerResult]: opens the keep-client-offer drawer and,
 * when the user continues, starts the authorization flow again.
 */
private fun RenderContext.handleAuthResult(result: BouncerFlowResult.BouncerResult) {
    // Proceeding from the drawer re-runs openAuthorizationFlow with
    // result.presentation.depositState, so another BouncerResult would show the drawer again.
    pushKeepClientOfferDrawerScreen(
        presentation = result.presentation,
        onTransferProceed = {
            openAuthorizationFlow(result.presentation.depositState)
        },
    )
}

/**
 * Loads [pickPresentation] and opens the single picker with the loaded presentation.
 */
fun RenderContext.openSinglePicker(pickPresentation: GuardedTask) {
    // Only the success path is handled here; the loaded value is cast to SinglePickerView before
    // navigating to the picker.
    getNavFeature()
        .load(
            pickPresentation,
            doOnSuccess = { presentation ->
                navigateToSinglePick(initPresentation = presentation as SinglePickerView)
            },
        )
}

/**
 * Loads [proceed] and passes its result to [handleFlowResult].
 */
fun RenderContext.openProceedFlow(proceed: GuardedTask) {
    // The loaded value must be a SummaryPresentationResult, since the cast precedes handing it to
    // handleFlowResult.
    getNavFeature().load(
        loadSingle = proceed,
        doOnSuccess = { result ->
            handleFlowResult(result = result as SummaryPresentationResult)
        },
    )
}

/**
 * Loads [single] and handles the result of the authorization flow.
 */
fun RenderContext.openAuthorizationFlow(single: GuardedTask) {
    // The loaded value is cast to BouncerFlowResult and split three ways: BouncerResult goes
    // through the drawer, ResultState unwraps its inner result, and Closed is ignored.
    getNavFeature().load(
        loadSingle = single,
        doOnSuccess = { result ->
            when (val authResult = result as BouncerFlowResult) {
                is BouncerFlowResult.BouncerResult -> handleAuthResult(result = authResult)
                is BouncerFlowResult.ResultState -> {
                    // Only the wrapped result is forwarded, not the ResultState itself.
                    handleFlowResult(result = authResult.result)
                }
                // Nothing to do when the flow was closed
                BouncerFlowResult.Closed -> {}
            }
        },
    )
}
