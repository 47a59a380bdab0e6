/*
 * Builds the parking time picker drawer from the entry model: a header, an optional day row, an
 * optional duration choice, a time row, an optional proposed-duration row and a confirm button,
 * packed into content in display order. All setup happens in the constructor, which must create
 * the time picker bridge and the time picker model before the pieces that take them.
 * createPickerState then decides whether tapping the day row opens a date picker; a picked day
 * flows back through the sink into the day row and the time row's lower bound. resolveSelectedTime
 * finally joins the picked day, or initialDate, with the picked hour.
 */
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
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.lib.translations.TranslationBundle

class ParkingTimePickerPresenter(
    private val entryModel: ParkingTimeEntryModel,
    viewMode: ParkingTimePickerDrawerModel.ViewMode,
    lifecycle: Lifecycle
) {
    /**
     * The first pickable day: the date limits' minimum when a day can be picked, otherwise the day
     * of minTimeWithMinDuration. updatePickerTime compares against it, and resolveSelectedTime
     * falls back to it.
     */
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

        initialDate = entryModel.dateLimits?.minDate ?: entryModel.minTimeWithMinDuration.date

        // START shows the current-day title when dateLimits is null and the every-day title
        // otherwise; PROLONG shows the extend title whatever the limits are.
        headerText = when (viewMode) {
            ParkingTimePickerDrawerModel.ViewMode.START ->
                if (entryModel.dateLimits == null)
                    Translations.Strings.parking.drawer.titleCurrentDay
                else
                    Translations.Strings.parking.drawer.titleEveryDay

            ParkingTimePickerDrawerModel.ViewMode.PROLONG ->
                Translations.Strings.parking.drawer.titleExtend

        }

        // Created first because durationSelection reads its form and TimePickerChains takes it.
        pickerBridge = TimePickerBridge(
            lifecycleContext = lifecycle,
            entryModel = entryModel,
        )

        // Only the time of day of each bound is kept. The starting lower bound is
        // minTimeWithMinDuration's time, which updatePickerTime rewrites when another day is
        // picked. The selected value starts at pickerInitialTime's hour and minute.
        timePickerModel = TimePickerModel(
            minTimeProvider = stateOf(entryModel.minTimeWithMinDuration.time),
            maxTimeProvider = stateOf(entryModel.maxTime.time),
            selectedValue = editableStateOf(entryModel.pickerInitialTime.time),
            spacing = ListItemSpacing.defaultMargins()
        )

        // Null when dateLimits is null, so there is no day row. Otherwise the row starts on the
        // limits' minimum day, which is the same day as initialDate.
        datePicker = entryModel.dateLimits?.let {
            DatePickerBridge(
                selectedDate = DatePickerModel.Selection.SingleSelection(date = it.minDate),
                "",
                label = Translations.Strings.parking.day,
                onClickAction = PickerAction.DatePickerAction
            )
        }

        // The duration choice appears only when starting; any other mode leaves this null, which
        // stays as a null entry in the items list.
        durationSelection = when (viewMode) {
            ParkingTimePickerDrawerModel.ViewMode.START ->
                SegmentedControlModel(
                    label = Placeholder.create(),
                    form = pickerBridge.form.build(),
                    spacing = ListItemSpacing.defaultMargins()
                )

            else -> null
        }

        // Shows the proposed duration, formatted by ParkingZoneLabelMapper, only when
        // proposedDuration is non-null.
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

        // Built after the bridge and the time picker model exist, since it takes both. The
        // instance is not stored, so the presenter keeps no reference to it.
        TimePickerChains(
            bridge = pickerBridge,
            timePickerModel = timePickerModel,
            entryModel = entryModel,
            lifecycle = lifecycle.onStack
        )

        // Rows in display order: header, day row, duration choice, time row, proposed duration.
        // Rows that are absent in this mode stay as null entries. For example, PROLONG with no
        // date limits and no proposed duration leaves the header and the time row as the only
        // non-null entries.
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
     * Answers the day row's click. With no date limits it returns Close. Otherwise it returns Show
     * with a single-date picker bounded by the limits, highlighting initialDate and preselecting
     * the day already in the row. Its sink accepts only single selections and fails the require
     * check otherwise. It writes the day back to the row before adjusting the time row's lower
     * bound.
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
        // The comparison is strict, so picking initialDate itself restores
        // minTimeWithMinDuration's time. Example: picking the day after initialDate sets
        // minTimeForFutureDays' time, and picking initialDate again sets minTimeWithMinDuration's
        // time back.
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
     * Suspends for the first value of the day row's validation state. The date is null when there
     * is no day row or the value is not a single selection, and then initialDate is used. The time
     * is the time row's current selected value. So a picked 10:30 on the day after initialDate
     * yields that day at 10:30.
     */
    suspend fun resolveSelectedTime(): LocalDateTime {
        val date = datePicker?.dateFlowProvider?.validationState?.first()?.date
        val time = content.timePickerModel.selectedValue.get<LocalTime>()
        return date?.atTime(time) ?: initialDate.atTime(time)
    }
}

// The drawer's texts and widgets under the names this presenter uses.
/** The time picker drawer's texts (parking.start_and_stop), as the presenter reads them through Translations.Strings. */
private val Translations.Strings.parking: ParkingTimePickerTexts get() = ParkingTimePickerTexts

/**
 * Maps the drawer's text names to start-and-stop translation calls. Each property is a getter, so
 * every read calls the translation function again.
 */
private object ParkingTimePickerTexts {
    /** The day row's caption: the parking date. */
    val day: RichText get() = Translations.ParkingTranslations.startAndStop.parkingDate()
    val drawer: ParkingTimePickerDrawerTexts get() = ParkingTimePickerDrawerTexts
}

private object ParkingTimePickerDrawerTexts {
    /**
     * Shared prefix for the time picker texts below.
     */
    private val timePicker get() = Translations.ParkingTranslations.startAndStop.timePicker

    /** No day to pick: only the hour is chosen. */
    val titleCurrentDay: RichText get() = timePicker.headerTitleParkingStart()

    /** A day to pick as well: the date and the hour. */
    val titleEveryDay: RichText get() = timePicker.headerTitleParkingStartTimeAndDate()
    /**
     * Title used in PROLONG mode.
     */
    val titleExtend: RichText get() = timePicker.headerTitleParkingProlong()
    /**
     * Groups the confirm button's text.
     */
    val titleAdHoc: ParkingTimePickerButtons get() = ParkingTimePickerButtons
}

private object ParkingTimePickerButtons {
    /**
     * The confirm button's text is the time picker's proceed string.
     */
    val confirmButton: RichText get() = Translations.ParkingTranslations.startAndStop.timePicker.buttons.proceed()
}

/** The date picker's title: the general "select date" text. */
private val Translations.commons: TranslationBundle get() = common

/**
 * Maps the name selectTheDate onto the bundle's selectDate text.
 */
private val TranslationBundle.selectTheDate: RichText get() = selectDate

/** The spacing a row gets when its caller names no particular one. */
private fun ListItemSpacing.Companion.defaultMargins(): ListItemSpacing = standard()

/**
 * Only renames lifecycleContext to the constructor's lifecycle parameter.
 */
private fun TimePickerBridge(lifecycleContext: Lifecycle, entryModel: ParkingTimeEntryModel) =
    TimePickerBridge(lifecycle = lifecycleContext, entryModel = entryModel)

/** The day row: [label] its caption, [onClickAction] its id (the click opens the date picker). */
private fun DatePickerBridge(
    selectedDate: DatePickerModel.Selection.SingleSelection?,
    apiFieldName: String,
    label: RichText,
    onClickAction: Placeholder,
) = DatePickerBridge(initialDate = selectedDate, apiFieldName = apiFieldName, caption = label, id = onClickAction)

/**
 * Reads the single selection the row currently holds; the result is nullable.
 */
private val DatePickerBridge.selectedDate: DatePickerModel.Selection.SingleSelection? get() = getSelectedDate()

/** The duration choice: the proposed durations' single-choice group. */
private fun SegmentedControlModel(label: Placeholder, form: SelectFieldWithHeader, spacing: ListItemSpacing) =
    SegmentedControlModel(id = label, radioGroup = form, spacing = spacing)

/**
 * Hands over the bridge's layout as the duration choice's radio group.
 */
private fun CheckboxFormBridge.build(): SelectFieldWithHeader = layout

/**
 * Maps title to text and onClickAction to action.
 */
private fun Button(style: Button.ButtonStyle, title: RichText, onClickAction: Placeholder, spacing: ListItemSpacing) =
    Button(style = style, text = title, action = onClickAction, spacing = spacing)

/**
 * The spacing goes in as the header's state argument.
 */
private fun TitledHeader(title: RichText, action: IdentifiablePlaceholder, spacing: ListItemSpacing) =
    TitledHeader(title = title, id = action, state = spacing)

/** The day picker: [selectedDate] the day it opens on, [preselectedDate] the day already picked. */
private fun DatePickerModel(
    label: RichText,
    mode: DatePickerModel.DatePickerMode,
    minDate: LocalDate,
    maxDate: LocalDate,
    selectedDate: LocalDate,
    preselectedDate: DatePickerModel.Selection.SingleSelection?,
) = DatePickerModel(
    title = label,
    minDate = minDate,
    maxDate = maxDate,
    mode = mode,
    highlightedDate = selectedDate,
    selection = preselectedDate,
)

/**
 * Passes both arguments through by position; the sink is a suspending function.
 */
private fun DatePickerViewModel(initial: DatePickerModel, sink: suspend (DatePickerModel.Selection) -> Unit) =
    DatePickerViewModel(initial, sink)

/** The picked value, read as [T]. */
@Suppress("UNCHECKED_CAST")
private fun <T> Observable.get(): T = value as T

/** The time row: the earliest and latest times of day the wheels offer, and the picked time. */
private fun TimePickerModel(
    minTimeProvider: pl.dorlelor.square.app.common.domain.StateHolder<LocalTime>,
    maxTimeProvider: pl.dorlelor.square.app.common.domain.StateHolder<LocalTime>,
    selectedValue: Observable,
    spacing: ListItemSpacing,
) = TimePickerModel(minDate = minTimeProvider, maxDate = maxTimeProvider, selectedValue = selectedValue, spacing = spacing)

/** Writes [value] into [flow], in the named form the presenter uses. */
private fun <T> writeCurrent(flow: pl.dorlelor.square.app.common.domain.StateHolder<T>, value: T) = flow.writeCurrent(value)

/** The day the date row's source holds (it emits the bridge's single selection). */
private val Any.date: LocalDate? get() = (this as? DatePickerModel.Selection.SingleSelection)?.date
