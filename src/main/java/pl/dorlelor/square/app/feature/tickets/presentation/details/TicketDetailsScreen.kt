package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Also a PagerState page, so this screen can be placed inside a pager; it exposes the ticket model
 * besides state and title.
 */
interface TicketDetailsScreen : LifecycleOwner, PagerState.Page {
    val state: ReadOnlyStateHolder<*>

    val ticket: TicketDetailsModel

    val title: RichText

    fun init(entity: Placeholder): DetailsAction

    /** The action of a tap, under the name the view model handles it by ([init] gives the same). */
    fun handleInteraction(entity: Placeholder): DetailsAction

    /** [init] under the name the details screen asks for the action of a tap by. */
    fun actionFor(placeholder: Placeholder): DetailsAction = init(placeholder)
}
