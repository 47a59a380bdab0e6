package pl.dorlelor.square.app.screen.externalservice

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.ui.nav.RenderContext

// The names the other screens open the external service under: a ready presentation goes to
// showWebFlow, a task that yields the destination to registerRoutes.

fun RenderContext.navigateToExternalService(presentation: ExternalScreen) = showWebFlow(presentation)

@JvmName("navigateToExternalServiceOf")
fun navigateToExternalService(renderContext: RenderContext, presentation: ExternalScreen) =
    renderContext.showWebFlow(presentation)

fun showExternalServiceScreen(renderContext: RenderContext, presentation: ExternalScreen) =
    renderContext.showWebFlow(presentation)

fun RenderContext.openExternalService(single: GuardedTask) = registerRoutes(single)

@JvmName("openExternalServiceOf")
fun openExternalService(renderContext: RenderContext, single: GuardedTask) = renderContext.registerRoutes(single)

fun RenderContext.registerModal(single: GuardedTask) = registerRoutes(single)
