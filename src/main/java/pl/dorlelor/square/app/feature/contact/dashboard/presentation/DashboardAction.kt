/*
 * Defines the closed set of results that the contact dashboard's render can return. All but two
 * variants carry the screen or presenter object to open. CallPhone carries a number to dial, and
 * NoAction means nothing happens. Because the class is sealed, a when over DashboardAction can
 * cover every case without an else branch.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen
import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingScreen
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementContract
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.document.list.DocumentListScreen
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter

sealed class DashboardAction : CommonMarker {
    class ShowAtms(val presentation: AtmsDashboardScreen) : DashboardAction()
    class ShowCardBlocking(val presentation: CardBlockingScreen) : DashboardAction()
    class ShowEncouragement(val presentation: EncouragementContract) : DashboardAction()
    /**
     * The number is private and can be read only through CommunicationText.getText, which returns
     * it unchanged.
     */
    class CallPhone(private val phoneNumber: String) : DashboardAction(), CommunicationText {
        override fun getText(): String = phoneNumber
    }

    class ShowDocuments(val presentation: DocumentListScreen) : DashboardAction()
    class ShowFaq(val presentation: FaqListPresenter) : DashboardAction()
    class ShowMessages(val presentation: MessageListRouter) : DashboardAction()
    /**
     * A single shared instance, which render returns for any entity it does not match.
     */
    object NoAction : DashboardAction()
}
