package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFiltersContract
import pl.dorlelor.square.app.feature.contact.messages.pages.presentation.MessagePagesContract

/**
 * Which panel the messages list shows: Idle carries nothing, and each other state holds the
 * contract or view it displays.
 */
sealed class ListContent : CommonMarker {

    object Idle : ListContent()
    class FiltersState(val presentation: MessageFiltersContract) : ListContent() {
        /** [presentation] under the name the list screen reads it by. */
        val filters get() = presentation
    }
    class PagesState(val presentation: MessagePagesContract) : ListContent() {
        /** [presentation] under the name the list screen reads it by. */
        val pages get() = presentation
    }
    class CreateState(val presentation: LoggedInCreateMessageView) : ListContent() {
        /** [presentation] under the name the list screen reads it by. */
        val create get() = presentation
    }
}
