/*
 * Supplies the dashboard tab actions used when no mobile profile is found. Alerts and messages do
 * nothing, contacts shows an encouragement message, notifications starts a phone call, and
 * settings opens the FAQ list.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction

import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardTabs
import pl.dorlelor.square.lib.translations.Translations

class BasicDashboardInteractionHandler(
    private val presentationFactory: AppPresentationFactory
) : DashboardTabs {

    override fun getAlerts(): DashboardAction {
        return DashboardAction.NoAction
    }
    override fun getMessages(): DashboardAction {
        return DashboardAction.NoAction
    }

    override fun getContacts(): DashboardAction {
        return DashboardAction.ShowEncouragement(
            presentationFactory.createEncouragementMessagePresentation()
        )
    }

    override fun getNotifications(): DashboardAction {
        // The dialled number is the translated hotline text, so changing the number means changing
        // the translations rather than this class.
        return DashboardAction.CallPhone(Translations.ContactTranslations.dashboard.otherActionsSection.hotline.call.phoneNumber.text)
    }

    /**
     * No user segment is known here, so the FAQ list is created with null.
     */
    override fun getSettings(): DashboardAction {
        return DashboardAction.ShowFaq(
            presentationFactory.createFaqListPresentation(null)
        )
    }
}
