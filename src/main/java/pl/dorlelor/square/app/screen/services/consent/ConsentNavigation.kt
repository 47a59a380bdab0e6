/*
 * Connects a consent presentation to the popup host and turns consent actions into navigation
 * steps. bindPresentation shows the presentation's consent actions in a popup. When a picked
 * entity resolves to an ExecuteTask, that task runs through the nav feature. Each action the task
 * returns goes to handleAction, which can run further tasks the same way.
 */
package pl.dorlelor.square.app.screen.services.consent

import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.getHomeGraph
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults

fun RenderContext.bindPresentation(
    presentation: ConsentBaseScreen
) {
    val consentActions = presentation.consentActions
    // Only an ExecuteTask detail leads anywhere, and any other detail value is ignored. Tasks run
    // here must yield ConsentAction values, because the result is cast to that type.
    getPopupHost().show(consentActions) { entity ->
        when (val handler = presentation.getConsentDetails(entity)) {
            is ConsentAction.ExecuteTask ->
                getNavFeature().showWithDefaults(handler.single) { action ->
                    handleAction(action as ConsentAction)
                }

            else -> Unit
        }
    }
}

fun RenderContext.handleAction(action: ConsentAction) {
    when (action) {
        // This renders the consent route by its name and, if a renderer comes back, fetches its
        // parent entry. A null render is passed over by the safe call.
        ConsentAction.Empty ->
            host.renderNamed("pl.dorlelor.user.home.consent")?.getParentEntry()

        ConsentAction.Pending ->
            getHomeGraph()

        // Choosing NoAction leaves navigation exactly as it is.
        ConsentAction.NoAction ->
            Unit

        // A task result is run like the popup's, and its action handled again.
        is ConsentAction.ExecuteTask ->
            getNavFeature().showWithDefaults(action.single) { handleAction(it as ConsentAction) }

        is ConsentAction.ShowResultScreen ->
            navigateToDetails(action.presentation)
    }
}
