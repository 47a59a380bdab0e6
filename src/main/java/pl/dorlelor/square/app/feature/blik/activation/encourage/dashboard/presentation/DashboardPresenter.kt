/*
 * Presents the BLIK encouragement dashboard: it exposes a translated header and a state object
 * built by the dashboard mapper, and turns an incoming interaction into a DashboardState. A
 * Consent interaction becomes a Presented state carrying the activation screen, which the app
 * component builds from the entry parameters given at construction. Any other interaction goes to
 * the shared unhandled-interaction helper together with the provider of the Dismissed state.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation.EncourageMainState
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class DashboardPresenter(
    private val params: BlikActivationEntryModel,
    private val presentationFactory: AppComponent,
) : BasePresentation(),
    BlikEncourageDashboardPresenter {

    override fun getHeader() = title
    /**
     * Resolved once, when the presenter is constructed, so every getHeader call returns the same
     * text.
     */
    private val title = Translations
        .BlikTranslations
        .dashboard()
        .title()

    override fun getState() = state
    private val state = BlikEncourageDashboardMapper.instance.create()

    override fun buildScreen(entity: Placeholder) = when (entity) {

        EncourageMainState.Consent ->
            DashboardState.Presented(presentationFactory.blikActivation(params))

        else ->
            InteractionUtils.handleUnhandledInteraction(
                entity,
                DashboardDismissedProvider
            )
    }
}
