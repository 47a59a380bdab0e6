/*
 * Models the reject-reason screen: a card with a header, a radio group and an optional
 * other-reason input, plus a section with one confirm button. The listing is both an error
 * container and its own error source. Its children are the inputs whose errors it gathers, and its
 * details holder starts empty.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason

import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class RejectReasonListing(
    val reasonListCard: ReasonListCard,
    val infotip: StateHolder<*>,
    val buttons: ButtonsSection,
) : ErrorContainer, ErrorSource {

    /**
     * Starts empty and is exposed read-only through details.
     */
    private val errors = FlowFactory.createEmptyHolder<Any?>()
    override val parent: ErrorSource = this
    override val details: ReadOnlyStateHolder<*> = errors

    /**
     * Recomputed on each read. The radio group is always included; the other-reason input is
     * included only while its holder's current value is non-null, since listOfNotNull drops the
     * null.
     */
    override val children: List<AppError>
        get() = listOfNotNull(
            reasonListCard.radioGroup,
            reasonListCard.otherReasonInput.current as AppError?

        )

    class ButtonsSection(private val confirm: Button) : ItemsProvider {
        // A new one-element list is built on every read.
        override val items: List<ListItem> get() {
            return listOf(confirm)
        }

    }

    /**
     * Until the input's flow emits, the card holds just the header and the radio group, from the
     * initial value.
     */
    class ReasonListCard(
        private val header: ButtonHeader,
        val radioGroup: SelectFieldWithHeader,
        val otherReasonInput: StateHolder<TextInputModel?>,
    ) : ItemList(

        // The other-reason input is appended below the radio group whenever it is present.
        FlowFactory.createStateFromFlow(
            otherReasonInput.flow.mapLatest { listOfNotNull<ListItem>(header, radioGroup, it) },
            listOf<ListItem>(header, radioGroup)
        ),
        "no_scroll_id"
    )


}
