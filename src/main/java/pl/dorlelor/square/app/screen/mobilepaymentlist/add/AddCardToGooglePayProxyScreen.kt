package pl.dorlelor.square.app.screen.mobilepaymentlist.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardView
import pl.dorlelor.square.app.nav.create
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.echo.EchoModel

/**
 * The add-card step between the mobile payment list and the wallet (AuthNavigationKt's AddCardResult): the
 * presentation is put on the stack, which starts its tokenization, and its terms task runs with the echo's
 * loading state until it yields the result screen, which replaces this step.
 */
fun RenderContext.pushAddCardToGooglePayProxyScreen(presentation: AddCardView) {
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.tab_services.services.mobilePaymentList.add") {},
        create(presentation) { AddCardToGooglePayProxyScreen(it) },
    )
}

@Composable
private fun RenderContext.AddCardToGooglePayProxyScreen(presentation: AddCardView) {
    LaunchedEffect(presentation) {
        EchoFeature.updateEcho(this@AddCardToGooglePayProxyScreen, EchoModel.createLoading())
        getNavFeature().load(presentation.terms) { result ->
            EchoFeature.updateEcho(this@AddCardToGooglePayProxyScreen, EchoModel.createDismissed())
            navigateToDetails(result as ProcessResultPresenter)
        }
    }
}
