/*
 * Models the start-and-stop parking screen as optional sections, and reports as its error children
 * any item of its header or time list that is an AppError. The companion maps the screen builder's
 * argument names onto the screen constructor and the header list. The header list holds a fixed
 * item list built once. The time list rebuilds its items whenever either of its two state holders
 * changes.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.row.ButtonDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel

/**
 * Every section is nullable, and a null header or time list contributes nothing to children.
 */
class StartAndStopScreen(
    val widgetList: BorderedTextItem? = null,
    val headerList: ParkingHeaderList? = null,
    val zoneList: ParkingTimeList? = null,
    val actionButton: Button? = null,
    val presenter: ImageMessagePresentation? = null,
) : ErrorContainer, ErrorSource {
    /**
     * Created empty by FlowFactory, and nothing shown here writes to it.
     */
    override val details = FlowFactory.createEmptyHolder<String?>()
    /**
     * The screen acts as its own error parent.
     */
    override val parent: ErrorSource = this
    /**
     * Rebuilt on each read from the lists' current items, with header errors first and time-list
     * errors after; a null list, or a current value that is not a List, adds nothing.
     */
    override val children: List<AppError>
        get() = buildList {
            // Only items that are themselves errors are collected from both lists
            addAll((headerList?.items?.current as? List<*>)?.filterIsInstance<AppError>() ?: emptyList())
            addAll((zoneList?.items?.current as? List<*>)?.filterIsInstance<AppError>() ?: emptyList())
        }

    /** The screen builder's argument names for the sections. */
    companion object {
        /**
         * Sets only the four builder sections and leaves presenter null.
         */
        operator fun invoke(
            borderedText: BorderedTextItem?,
            header: ParkingHeaderList?,
            time: ParkingTimeList?,
            start: Button?,
        ) = StartAndStopScreen(widgetList = borderedText, headerList = header, zoneList = time, actionButton = start)

        /** The builder's segments: the plate is a plain input or an input with an icon button, never both. */
        fun ParkingHeaderList(
            header: ButtonHeader,
            citySegment: CaptionedField,
            zoneSegment: CaptionedField,
            licensePlateSegment: TextInputModel?,
            licensePlateWithInputSegment: InputWithIconButton?,
        ) = ParkingHeaderList(
            header = header,
            cityPicker = citySegment,
            zonePicker = zoneSegment,
            inputField = licensePlateWithInputSegment,
            selectionState = licensePlateSegment,
        )
    }

    /**
     * Item order is fixed as header, city picker, zone picker, icon-button input, then
     * selectionState, with null inputs dropped by listOfNotNull; the companion factory passes the
     * plain plate input as selectionState, so at most those two optional slots vary.
     */
    class ParkingHeaderList(
        private val header: ButtonHeader,
        private val cityPicker: CaptionedField,
        private val zonePicker: CaptionedField,
        private val inputField: InputWithIconButton?,
        private val selectionState: ErrorStateList?,
        items: List<StateProvider> = listOfNotNull(header, cityPicker, zonePicker, inputField, selectionState),
    ) : ItemList(
        items = items
    )

    /**
     * Items start from both holders' current values, so the list is filled before any emission.
     * After that, combine produces a new two-item list whenever either flow emits, but only once
     * each flow has emitted at least once.
     */
    class ParkingTimeList(
        private val parkingTypePicker: StateHolder<SegmentedControlModel>,
        private val parkingTime: StateHolder<ButtonDescriptionRow>,
        items: StateHolder<List<StateProvider>> = FlowFactory.createStateFromFlow(
            parkingTypePicker.flow.combine(parkingTime.flow) { stateA, stateB ->
                Pair(stateA, stateB)
            }.map { (typePicker, time) ->
                listOfNotNull<StateProvider>(typePicker, time)
            },
            listOfNotNull<StateProvider>(parkingTypePicker.current, parkingTime.current)
        )
    ) : ItemListModel(items)
}
