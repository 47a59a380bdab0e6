/*
 * Maps the contact dashboard's interactions to DashboardAction values and supplies its toolbar
 * title and footer text. render receives an entity and compares it with the DashboardInteraction
 * ids that DashboardMapper puts on its rows, then returns the action to perform. Five of those
 * actions come from the DashboardTabs that a subclass builds in createQuickActions. The ATM screen
 * and the helpline call are built here.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AtmsPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.FaqPresentationFactory
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction.CallPhone
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction.NoAction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction.ShowAtms
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Close
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Dismiss
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Login
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Open
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Refresh
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Register
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Retry
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.ContactTranslations

/**
 * Subclasses decide the actions behind the five tab-backed interactions by implementing
 * createQuickActions. subtitle is read only once, at construction, to build footer.
 */
abstract class ContactDashboardPresenter(
    private val faqPresentationFactory: FaqPresentationFactory,
    private val atmsPresentationFactory: AtmsPresentationFactory,
    subtitle: String? = null,
): BasePresentation(), DashboardView {

    override val toolbar: RichText? = ContactTranslations
        .dashboard
        .title
    /**
     * Without a subtitle (the app's version, before login) the footer stays null. Otherwise it
     * reads "app version: <version>".
     */
    override val footer: RichText? = subtitle?.let { Translations.lookup.getAppVersion(it) }

    /**
     * Each call to render asks createQuickActions for a fresh DashboardTabs and reads one property
     * of it. The mapper's ids pair up as follows: Refresh is the phone shortcut, Dismiss is
     * messages, Retry is card blocking, Login is documents, Register is FAQ, Open is ATMs and
     * branches, and Close is the helpline call button. Any other entity gives NoAction.
     */
    override fun render(entity: Placeholder): DashboardAction = when (entity) {
        Refresh -> createQuickActions().alerts
        Dismiss -> createQuickActions().contacts
        Retry -> createQuickActions().notifications
        Login -> createQuickActions().messages
        Register -> createQuickActions().settings
        // The factory creates a new ATM dashboard presentation on each Open.
        Open -> ShowAtms(atmsPresentationFactory.createAtmsDashboardPresentation())
        // The number dialled is the text of the same helpline number translation that the mapper
        // shows as the phone row's description.
        Close -> CallPhone(ContactTranslations.dashboard.otherSection.helpline.phone.number.text)
        else -> NoAction
    }

    abstract fun createQuickActions(): DashboardTabs
}
