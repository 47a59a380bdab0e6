/*
 * Holds the messages list title, which defaults to a translated text, and the tab selection, whose
 * tabs each wrap a MessageListContract under a translated title.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class ScreenHeader(
    val screenTitle: RichText = Translations.MessagesTranslations.list.titleText,
    val tabs: TabSelection,
) {

    sealed class Tab(override val title: RichText) : TabSelection.TabItem {
        /**
         * Only the received tab also counts as the Inbox folder mode.
         */
        class ReceivedTab(val presentation: MessageListContract) : Tab(Translations.MessagesTranslations.list.tabTitleReceivedText), MessagesListMode.Folder.Inbox
        class SentTab(val presentation: MessageListContract) : Tab(Translations.MessagesTranslations.list.tabTitleSentText)
    }
}
