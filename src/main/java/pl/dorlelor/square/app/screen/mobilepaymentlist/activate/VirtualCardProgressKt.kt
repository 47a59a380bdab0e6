package pl.dorlelor.square.app.screen.mobilepaymentlist.activate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderAction
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.ui.nav.BlockBackNavigation
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getPresentation
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.homeGraph
import pl.dorlelor.square.ui.nav.BindPresentation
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
    // Keyed on presentation, so the defaults are shown once per presentation instead of on every
    // recomposition.
    LaunchedEffect(presentation) {
        getPresentation().showWithDefaultsFlag(
            false,
            presentation.strings
        )
    }

    // Back navigation stays blocked while the card order is in progress.
    BlockBackNavigation(presentation)

    val processResult = presentation.cardInfo.collectAsState().value

    // The echo is a non-dismissible loading placeholder titled from the current process result.
    SetupFeature<EchoFeature>(setup = {
        setRenderer(
            this@OrderVirtualCardProgressScreen,
            EchoModel.createPlaceholderEcho(
                dismissible = false,
                state = EchoState.Type.Loading,
                title = processResult.title
            )
        )
    })

    BindPresentation(presentation)

    ProcessResultScreenContent(
        result = processResult,
        onOperationCompletedAction = { result ->
            if (result is ProcessResultModel.Result.Action.Completed) {
                onOrderVirtualCardEvent(
                    presentation.createPresenter(result.entity)
                )
            }
        }
    )

    // Domain results go through the same handler as completed process results, so both paths
    // navigate alike.
    PublishObservableEffect(
        observable = presentation.domainResult
    ) { event ->
        onOrderVirtualCardEvent(event)
    }
}

private fun RenderContext.onOrderVirtualCardEvent(event: VirtualCardOrderAction) {

    when (event) {
        VirtualCardOrderAction.NavigateHome -> homeGraph()

        is VirtualCardOrderAction.ShowAgreement -> navigateToNextStep(event.presentation)

        // Retry and Dismiss lead to no navigation from this screen.
        VirtualCardOrderAction.Retry -> {

        }

        VirtualCardOrderAction.Dismiss -> {

        }
    }
}
