/*
 * Shows a date picker as a pushed navigation screen and hands the user's choice back to its
 * DatePickerView. The push functions register DatePicker with nav options. DatePicker wires the
 * view's state and showDateRange into Picker, which builds a calendar from that state and adds
 * confirm and cancel buttons. Confirm reads the calendar's result, runs the matching suspend
 * callback, waits for it and only then pops the screen, while cancel pops at once. Small private
 * adapters at the end map the names this screen calls onto the shared UI functions.
 */
package pl.dorlelor.square.app.screen.datepicker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.nav.ScreenTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.PickerHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.mapRange
import pl.dorlelor.square.ui.util.mapSingleDate
import pl.dorlelor.square.ui.view.buttons.OutlinedSmallButton
import pl.dorlelor.square.ui.view.buttons.PrimarySmallLoaderButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionStatic
import pl.dorlelor.square.ui.widget.calendar.Calendar
import pl.dorlelor.square.ui.widget.calendar.CalendarModel
import pl.dorlelor.square.ui.widget.calendar.CalendarResult

/**
 * The options make the screen dismissible and show the navigation bar while removing
 * AlwaysVisibleNavFeature. onDone runs after a confirmed selection has reached the view, and
 * onClose runs from the host's close path.
 */
fun RenderContext.pushDatePicker(
    datePickerPresentation: DatePickerView,
    onDone: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    renderWithOptions(
        NavOptions {
            withFeatures(AlwaysDismissible, NavigationBarFeature())
            withoutFeature(AlwaysVisibleNavFeature::class)
        },
        render(datePickerPresentation) {
            DatePicker(this, it, onDone, onClose)
        }
    )
}

@Composable
private fun DatePicker(
    renderContext: RenderContext,
    view: DatePickerView,
    onDone: () -> Unit = {},
    onClose: () -> Unit,
) {
    // The lambda closes the host before calling onClose, so onClose runs after the picker has been
    // closed.
    PickerHost(renderContext, view) {
        renderContext.host.close()
        onClose()
    }

    val model = view.datePickerState

    // Both callbacks convert the calendar result to the view's range form and suspend until the
    // showDateRange task completes, then call onDone. onCancel keeps its default, so confirming
    // with no selection only pops the screen.
    Picker(
        renderContext,
        model,
        { date ->
            view.showDateRange(mapSingleDate(date)).await()
            onDone()
        },
        { range ->
            view.showDateRange(mapRange(range)).await()
            onDone()
        },
    )
}

@Composable
private fun Picker(
    renderContext: RenderContext,
    model: DatePickerModel,
    onSingleDateSelected: suspend (CalendarResult.SingleDateResult) -> Unit = {},
    onRangeSelected: suspend (CalendarResult.RangeResult) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    ScreenTitle(renderContext, model.title)

    // remember has no keys, so the calendar model is built once from the first model values. Later
    // changes to model's selection, dates or mode do not reach it.
    val calendarModel = remember {
        CalendarModel(
            selection = model.selection,
            highlightedDate = model.highlightedDate,
            maxDate = model.maxDate,
            minDate = model.minDate,
            mode = model.mode,
        )
    }

    ScreenWithBottomSection(
        topSection = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(appDimensions.spacing.medium))
                Calendar(calendarModel, Modifier.align(Alignment.CenterHorizontally))
            }
        },
        bottomSection = {
            val scope = rememberCoroutineScope()
            ScreenComponent(paddingComponents = appDimensions.spacing.medium) {
                Column {
                    PrimarySmallLoaderButton(
                        text = Translations.datePicker.confirm,
                        onClick = {
                            scope.launch {
                                // Forward the calendar's current result, then leave the picker
                                when (val result = calendarModel.result) {
                                    CalendarResult.NoneResult -> onCancel()
                                    is CalendarResult.RangeResult -> onRangeSelected(result)
                                    is CalendarResult.SingleDateResult -> onSingleDateSelected(result)
                                }
                                // The pop comes only after the matching callback returns, so the
                                // screen stays up until the view has taken the range. If a
                                // callback throws, this pop is not reached.
                                renderContext.host.pop()
                            }
                        },
                    )
                    Spacer(modifier = Modifier.height(appDimensions.spacing.medium))
                    // Cancel pops without calling any callback, so neither onDone nor the view is
                    // told.
                    OutlinedSmallButton(
                        Translations.datePicker.cancel,
                        onClick = { renderContext.host.pop() },
                    )
                }
            }
        }
    )
}

/**
 * onBack is wired in as onClose, and onDone stays a no-op.
 */
fun RenderContext.pushDatePickerScreen(datePickerPresentation: DatePickerView, onBack: () -> Unit = {}) =
    pushDatePicker(datePickerPresentation, onClose = onBack)

/**
 * Both callbacks keep their no-op defaults.
 */
fun RenderContext.navigateToDatePicker(datePickerPresentation: DatePickerView) = pushDatePicker(datePickerPresentation)

// Adapters in the forms this screen calls.
private suspend fun GuardedTask.await() = runSuspending()

/** The picker's confirm and cancel texts: the common ones. */
private val Translations.datePicker get() = common

/**
 * Keeps the named-section call shape that Picker uses and forwards both sections unchanged to
 * ScreenWithBottomSectionStatic.
 */
@Composable
private fun ScreenWithBottomSection(
    topSection: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionStatic(topSection = topSection, bottomSection = bottomSection)

/**
 * The parameter is named paddingComponents, so the inner call with a named padding argument
 * resolves to the imported ScreenComponent instead of calling this function again.
 */
@Composable
private fun ScreenComponent(paddingComponents: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(padding = paddingComponents, content = content)
