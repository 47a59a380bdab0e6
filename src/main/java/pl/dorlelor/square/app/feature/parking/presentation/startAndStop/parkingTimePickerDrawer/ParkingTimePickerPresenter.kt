package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import pl.dorlelor.square.app.common.domain.editableStateOf
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.bridge.TimePickerBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.chains.TimePickerChains
import pl.dorlelor.square.app.feature.parking.presentation.zones.ParkingZoneLabelMapper
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.app.widget.lists.timePicker.TimePickerModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Only the time-of-day parts of the entry model's LocalDateTime bounds reach the picker. The day
 * comes from the date picker, or else from initialDate.
 */
class ParkingTimePickerPresenter(
    private val entryModel: ParkingTimeEntryModel,
    viewMode: ParkingTimePickerDrawerModel.ViewMode,
    lifecycle: Lifecycle
) {
    private val initialDate: LocalDate
    val content: ParkingTimePickerContent
    private val datePicker: DatePickerBridge?
    private val pickerBridge: TimePickerBridge
    private val timePickerModel: TimePickerModel

    private val durationSelection: SegmentedControlModel?

    private val zoneList: BorderedTextItem?
    private val confirmButton: Button

    private val headerText: RichText

    init {

        // With no selectable days, the fixed day is the date of minTimeWithMinDuration.
        // updatePickerTime compares picked days against this value, and resolveSelectedTime falls
        // back to it.
        initialDate = entryModel.dateLimits?.minDate ?: entryModel.minTimeWithMinDuration.date

        // In START mode a selectable day switches the title from the current-day text to the
        // every-day text.
        headerText = when (viewMode) {
            ParkingTimePickerDrawerModel.ViewMode.START ->
                if (entryModel.dateLimits == null)
                    Translations.Strings.parking.drawer.titleCurrentDay
                else
                    Translations.Strings.parking.drawer.titleEveryDay

            ParkingTimePickerDrawerModel.ViewMode.PROLONG ->
                Translations.Strings.parking.drawer.titleExtend

        }

        pickerBridge = TimePickerBridge(
            lifecycleContext = lifecycle,
            entryModel = entryModel,
        )

        timePickerModel = TimePickerModel(
            minTimeProvider = stateOf(entryModel.minTimeWithMinDuration.time),
            maxTimeProvider = stateOf(entryModel.maxTime.time),
            selectedValue = editableStateOf(entryModel.pickerInitialTime.time),
            spacing = ListItemSpacing.defaultMargins()
        )

        // The day row exists only when dateLimits is present. It starts on minDate, so it agrees
        // with initialDate.
        datePicker = entryModel.dateLimits?.let {
            DatePickerBridge(
                selectedDate = DatePickerModel.Selection.SingleSelection(date = it.minDate),
                "",
                label = Translations.Strings.parking.day,
                onClickAction = PickerAction.DatePickerAction
            )
        }

        // The duration segmented control is shown only when starting, not when prolonging.
        durationSelection = when (viewMode) {
            ParkingTimePickerDrawerModel.ViewMode.START ->
                SegmentedControlModel(
                    label = Placeholder.create(),
                    form = pickerBridge.form.build(),
                    spacing = ListItemSpacing.defaultMargins()
                )

            else -> null
        }

        // The duration label row appears only when a proposed duration is given.
        zoneList = entryModel.proposedDuration?.let { duration ->
            BorderedTextItem(
                text = ParkingZoneLabelMapper.formatDuration(duration),
                spacing = ListItemSpacing(
                    false,
                    false,
                    ListItemSpacing.Margin.MarginMedium(),
                    ListItemSpacing.Margin.MarginRegular()
                )
            )
        }

        confirmButton = Button(
            style = Button.ButtonStyle.primary(),
            title = Translations.Strings.parking.drawer.titleAdHoc.confirmButton,
            onClickAction = PickerAction.ButtonAction,
            spacing = ListItemSpacing.defaultMargins()
        )

        // The instance is not stored. It is built only to tie the bridge, picker model and entry
        // model to lifecycle.onStack.
        TimePickerChains(
            bridge = pickerBridge,
            timePickerModel = timePickerModel,
            entryModel = entryModel,
            lifecycle = lifecycle.onStack
        )

        // The list order is the display order. Rows absent in this mode stay in the list as null
        // entries.
        content = ParkingTimePickerContent(
            timePickerModel = timePickerModel,
            items = listOf(
                TitledHeader(
                    title = headerText,
                    action = PickerAction.HeaderAction,
                    spacing = ListItemSpacing(true, ListItemSpacing.Margin.MarginNone(true))
                ),
                datePicker?.widget,
                durationSelection,
                timePickerModel,
                zoneList,
            ),
            confirmButton = confirmButton
        )
    }

    /**
     * Close when no day can be picked. Otherwise the picker is bounded by dateLimits and
     * preselects the day currently held by the bridge.
     */
    fun createPickerState(): ParkingTimePickerOutcome =
        entryModel.dateLimits?.let { dateLimit ->
            val model = DatePickerModel(
                label = Translations.commons.selectTheDate,
                mode = DatePickerModel.DatePickerMode.SINGLE,
                minDate = dateLimit.minDate,
                maxDate = dateLimit.maxDate,
                selectedDate = initialDate,
                preselectedDate = datePicker?.selectedDate
            )

            ParkingTimePickerOutcome.Show(
                viewModel = DatePickerViewModel(
                    initial = model,
                    sink = { selection: DatePickerModel.Selection ->
                        require(selection is DatePickerModel.Selection.SingleSelection) { "Unsupported type" }

                        datePicker?.setDate(selection)
                        updatePickerTime(selection.date)
                    }
                )
            )
        } ?: ParkingTimePickerOutcome.Close

    // Days after the initial date use their own lower bound for the picked time
    private fun updatePickerTime(date: LocalDate) {
        // A day after initialDate uses minTimeForFutureDays. initialDate itself, or an earlier
        // day, keeps minTimeWithMinDuration.
        writeCurrent(
            flow = timePickerModel.minDate,
            value = if (date > initialDate) {
                entryModel.minTimeForFutureDays.time
            } else {
                entryModel.minTimeWithMinDuration.time
            }
        )
    }

    /**
     * Suspends until the date validation state emits once. With no picker or no date, 14:30
     * becomes 14:30 on initialDate.
     */
    suspend fun resolveSelectedTime(): LocalDateTime {
        val date = datePicker?.dateFlowProvider?.validationState?.first()?.date
        val time = content.timePickerModel.selectedValue.get<LocalTime>()
        return date?.atTime(time) ?: initialDate.atTime(time)
    }
}
