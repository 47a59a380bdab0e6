package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod

import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * The extend method drawer's content: the title with its hint, then the buy-new and choose-inactive
 * buttons that apply to the ticket.
 */
class ExtendMethodsModel(
    val headerItems: List<StateProvider>,
    val extendItems: List<Button>,
)

/** The same model under the names the mapper and the presentation give it. */
typealias ExtendMethodModel = ExtendMethodsModel
typealias SelectExtendMethodState = ExtendMethodsModel
