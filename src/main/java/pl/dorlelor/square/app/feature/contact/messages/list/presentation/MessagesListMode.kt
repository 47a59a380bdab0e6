package pl.dorlelor.square.app.feature.contact.messages.list.presentation

/**
 * The messages screen's folders by the names a finished operation opens them with: the received tab
 * is the inbox, so MessagesPresenter opens on it when given [Folder.Inbox]'s class.
 */
sealed interface MessagesListMode {
    sealed interface Folder : MessagesListMode {
        interface Inbox : Folder
    }
}
