package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ContactMessagesPresentationFactory
import pl.dorlelor.square.app.widget.TabSelection

/**
 * The messages screen: a received and a sent tab, each with its own list. [selectedTab] is the tab
 * class the screen opens on; null, or a class no tab is, keeps the first one.
 */
class MessagesPresenter(
    selectedTab: KClass<*>?,
    presentationFactory: ContactMessagesPresentationFactory,
) : BasePresentation(), MessageListRouter {

    private val header = ScreenHeader(
        tabs = TabSelection(
            listOf(
                ScreenHeader.Tab.ReceivedTab(presentationFactory.createContactMessagesListPresentation()),
                ScreenHeader.Tab.SentTab(presentationFactory.createContactMessagesDetailPresentation()),
            )
        ).also { tabs ->
            tabs.tabs.firstOrNull { selectedTab?.isInstance(it) == true }?.let { tabs.selectTab(it) }
        }
    )

    override fun getDetailsContract(): ScreenHeader = header
}
