/*
 * Registers the payments route in two variants under the same route name, each attaching a
 * navigation bar feature and a PaymentsFeature while leaving the route's own content empty.
 */
package pl.dorlelor.square.app.screen.payments

import pl.dorlelor.square.app.feature.payments.transfers.TransfersView
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.addPaymentsRoute() {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_payments.payments") {
            addRequiredFeatures(
                NavigationBarFeature(),
                PaymentsFeature(getSession().transfersPresenter)
            )
        }, content = Renderer.empty()
    )
}

fun RenderContext.addPaymentsRouteFor(presentation: TransfersView) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_payments.payments") {
            addRequiredFeatures(
                NavigationBarFeature(),
                PaymentsFeature(presentation, true)
            )
        }, content = Renderer.empty()
    )
}
