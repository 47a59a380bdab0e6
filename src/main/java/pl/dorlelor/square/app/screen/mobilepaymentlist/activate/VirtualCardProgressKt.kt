/*
 * Shows the progress and result screen of a virtual card order and routes the order's outcomes.
 * Once per presentation, it calls showWithDefaultsFlag with false and presentation.strings. It
 * also blocks back navigation and binds the presentation to the screen's lifecycle. It reads
 * cardInfo as a ProcessResultModel and uses that model's message as the title of a loading echo
 * that cannot be closed; the same model feeds the result screen. Outcomes reach
 * onOrderVirtualCardEvent from two places: clicks on the result screen that carry a Placeholder,
 * and each value the presentation publishes through price. The private helpers at the end only
 * rename calls.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist.activate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderAction
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.ui.nav.BlockBackNavigation
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.homeGraph
import pl.dorlelor.square.app.screen.attach
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaultsFlag
import pl.dorlelor.square.ui.screen.result.ProcessResultScreenContent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoState
import pl.dorlelor.square.app.nav.SetupFeature

@Composable
fun RenderContext.OrderVirtualCardProgressScreen(
    presentation: VirtualCardOrderScreen
) {
    // Keyed on the presentation, so the call runs again only when a different presentation is
    // shown, not on every recomposition.
    LaunchedEffect(presentation) {
        getNavFeature().showWithDefaultsFlag(
            false,
            presentation.strings
        )
    }

    // Back navigation is blocked for as long as this screen is composed.
    BlockBackNavigation(presentation)

    // The collected value is re-read on each recomposition. The as cast throws ClassCastException
    // if cardInfo holds anything other than a ProcessResultModel.
    val processResult = presentation.cardInfo.collectAsState().value as ProcessResultModel

    // The echo is given the loading state and the result's message. Passing dismissible false
    // makes it not closable.
    SetupFeature<EchoFeature>(setup = {
        setRenderer(
            this@OrderVirtualCardProgressScreen,
            EchoModel.createPlaceholderEcho(
                dismissible = false,
                state = EchoState.LoadingState.Loading,
                title = processResult.title
            )
        )
    })

    BindPresentation(presentation)

    // Click results that are not a Placeholder are dropped. A Placeholder is turned into an order
    // action by the presentation and dispatched like any published outcome.
    ProcessResultScreenContent(
        result = processResult,
        onOperationCompletedAction = { result ->
            if (result is Placeholder) {
                onOrderVirtualCardEvent(
                    presentation.createPresenter(result)
                )
            }
        }
    )

    // Every value published through price is cast to VirtualCardOrderAction and dispatched. A
    // value of another type would throw ClassCastException in the cast.
    PublishObservableEffect(
        observable = presentation.domainResult
    ) { event ->
        onOrderVirtualCardEvent(event)
    }
}

private fun RenderContext.onOrderVirtualCardEvent(event: VirtualCardOrderAction) {

    when (event) {
        // Closing the order returns to the home graph.
        VirtualCardOrderAction.Closed -> homeGraph()

        is VirtualCardOrderAction.OpenAddCardToWalletAgreements -> navigateToNextStep(event.presentation)

        // Confirm and Ignored cause no navigation from this screen.
        VirtualCardOrderAction.Confirm -> {

        }

        VirtualCardOrderAction.Ignored -> {

        }
    }
}

// The names this screen calls, joined to what the contract, the echo and the result screen hold.

/** The presentation bound to the screen's lifecycle ([attach]). */
@Composable
private fun BindPresentation(presentation: LifecycleOwner) = presentation.attach()

/** The result's text, which titles the echo. */
private val ProcessResultModel.title: RichText get() = message

/** The order's outcome: the footer state OrderProgressPresenter writes its next step to. */
private val VirtualCardOrderScreen.domainResult: ReadOnlyStateHolder<*> get() = price

/** The loading echo ([EchoModel.createPlaceholder]) with the result's text, closable or not. */
private fun EchoModel.Companion.createPlaceholderEcho(dismissible: Boolean, state: EchoState.LoadingState, title: RichText) =
    createPlaceholder(notificationText = title, isClosable = dismissible, loadingState = state)

/** Shows [echoModel] for [renderContext]. */
private fun EchoFeature.setRenderer(renderContext: RenderContext, echoModel: EchoModel) = updateEcho(renderContext, echoModel)

/** The result screen under the argument names this screen passes: the model, then the click listener. */
@Composable
private fun ProcessResultScreenContent(result: ProcessResultModel, onOperationCompletedAction: (Any) -> Unit) =
    ProcessResultScreenContent(model = result, navigationListener = onOperationCompletedAction)

/** Each outcome the order publishes. */
@Composable
private fun PublishObservableEffect(observable: ReadOnlyStateHolder<*>, effect: CoroutineScope.(VirtualCardOrderAction) -> Unit) =
    PublishObservableEffect(stateHolder = observable) { effect(it as VirtualCardOrderAction) }
