/*
 * Opens a parking time-picker drawer and routes the taps made in it. navigateToTimePicker
 * registers a drawer graph whose renderer draws one shared presentation in two layouts: a
 * full-screen one and a wrapped one with rounded top corners. Both layouts send every list-item
 * and button tap to handleOutcome. handleOutcome asks the presentation for an outcome, then shows
 * a dialog, hands off to the date picker, or does nothing. The date picker's back action calls
 * navigateToTimePicker again with the same presentation, so the drawer is rebuilt over that same
 * object.
 */
package pl.dorlelor.square.app.screen.parking.start.timepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerOutcome
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.dialogFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.addDrawerGraph
import pl.dorlelor.square.app.nav.feature.getDrawer
import pl.dorlelor.square.app.screen.datepicker.pushDatePickerScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showDialog
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.container.ScreenContainer
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolverList
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/**
 * Builds the date-picker callback once per navigation and captures the presentation in it, so
 * every Show outcome from either layout goes through this one lambda, and backing out re-enters
 * this function with the same presentation object.
 */
fun RenderContext.navigateToTimePicker(presentation: ParkingTimePickerDrawer) {
    // Leaving the date picker brings this drawer back
    val datePickerDrawer: (DatePickerView) -> Unit = { view ->
        pushDatePickerScreen(view, onBack = { navigateToTimePicker(presentation) })
    }
    addDrawerGraph {
        // The middle lambda sets the echo to EchoModel.forDrawer() through EchoFeature, passing
        // the lambda's own receiver; the cast throws if getFeature returns something that is not
        // an EchoFeature.
        RendererFactory.create(
            presentation,
            { (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.forDrawer()) }
        ) {
            // Both layouts get the same presentation and callback, so a tap resolves the same way
            // whichever layout is shown.
            Drawer(
                false,
                fullScreenContent = { FullScreenContent(this, presentation, datePickerDrawer) },
                content = { Content(this, presentation, datePickerDrawer) }
            )
        }
    }
}

/**
 * Full-screen layout: the item list fills the container body, kept clear of the status and
 * navigation bars, while the confirm button and a medium spacer sit in the separate bottom slot on
 * the primary surface colour.
 */
@Composable
private fun FullScreenContent(
    context: RenderContext,
    presentation: ParkingTimePickerDrawer,
    showDatePicker: (DatePickerView) -> Unit
) {
    val content = presentation.content
    ScreenContainer(
        Modifier.statusBarsPadding().navigationBarsPadding(),
        content = {
            ListItemResolverList(
                content.items,
                Modifier.background(AppTheme.colors.surface.primary),
                onItemClick = remember(context, presentation, showDatePicker) {
                    { item: Placeholder -> handleOutcome(context, presentation, item, showDatePicker) }
                }
            )
        },
        bottomContent = {
            Column(modifier = Modifier.background(AppTheme.colors.surface.primary)) {
                // remember keyed on all three inputs rebuilds the click lambda only when one of
                // them changes, so recomposition keeps handing the list the same callback
                // instance.
                ListTextButtons(
                    content.button,
                    remember(context, presentation, showDatePicker) {
                        { item: Placeholder -> handleOutcome(context, presentation, item, showDatePicker) }
                    }
                )
                Spacer(Modifier.height(spacing.vertical.medium))
            }
        }
    )
}

/**
 * Wrapped layout: one box rounded by the drawer corner radius on its top edge only, padded for the
 * navigation bar and, through imePadding, for the on-screen keyboard, so its list and button move
 * up when the keyboard opens.
 */
@Composable
private fun Content(
    context: RenderContext,
    presentation: ParkingTimePickerDrawer,
    showDatePicker: (DatePickerView) -> Unit
) {
    val content = presentation.content
    Box(
        modifier = Modifier
            .background(
                AppTheme.colors.surface.primary,
                RoundedCornerShape(
                    topStart = Dimensions.drawerCornerRadius,
                    topEnd = Dimensions.drawerCornerRadius
                )
            )
            .navigationBarsPadding()
            .imePadding()
    ) {
        // Here the list and the buttons stack in a single column, unlike the full-screen layout,
        // which puts the button in its own bottom slot.
        Column {
            ListItemResolverList(
                content.items,
                onItemClick = remember(context, presentation, showDatePicker) {
                    { item: Placeholder -> handleOutcome(context, presentation, item, showDatePicker) }
                }
            )
            ListTextButtons(
                content.button,
                remember(context, presentation, showDatePicker) {
                    { item: Placeholder -> handleOutcome(context, presentation, item, showDatePicker) }
                }
            )
            Spacer(Modifier.height(spacing.vertical.medium))
        }
    }
}

// Runs what the presentation decides for a tapped item
private fun handleOutcome(
    context: RenderContext,
    presentation: ParkingTimePickerDrawer,
    item: Placeholder,
    showDatePicker: (DatePickerView) -> Unit
) {
    // The outcome comes from createPresenter on the presentation, through onItemSelected; each
    // branch below then acts on the context or the callback.
    when (val outcome = presentation.onItemSelected(item)) {
        is ParkingTimePickerOutcome.Apply -> {
            // Apply shows the outcome's action as a dialog and calls getDrawer() on the context
            // once the dialog reports a result.
            context.dialogFeature.showDialog(outcome.action, onResult = { context.getDrawer() })
        }
        is ParkingTimePickerOutcome.Show -> {
            // getDrawer() runs first, and only then is the date picker pushed with the
            // presentation carried by the outcome.
            context.getDrawer()
            showDatePicker(outcome.presentation)
        }
        // Close takes no action in this handler.
        ParkingTimePickerOutcome.Close -> Unit
    }
}

/** The drawer's content under the name the screen reads: the picker's rows and its confirm button. */
private val ParkingTimePickerDrawer.content get() = timePickerState

/**
 * The content's confirm button, which both layouts read as content.button.
 */
private val pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerContent.button
    get() = confirmButton

/** The presentation maps the tapped item to its outcome. */
private fun ParkingTimePickerDrawer.onItemSelected(item: Placeholder) = createPresenter(item)

/** The surface colour is the drawer's background, as HighwaysVehicleManagementDrawerScreenKt reads it. */
private val androidx.compose.ui.graphics.Color.primary: androidx.compose.ui.graphics.Color get() = this

/**
 * The drawer this graph's DrawerFeature draws: the open drawer shows [fullScreenContent], the
 * closed one [content]; [menu] false keeps a tap on the background from closing it.
 */
@Composable
private fun RenderContext.Drawer(
    menu: Boolean,
    fullScreenContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = with(getFeature(pl.dorlelor.square.app.nav.feature.DrawerFeature::class) as pl.dorlelor.square.app.nav.feature.DrawerFeature) {
    // The cast throws if the feature registered under DrawerFeature is of another type.
    DrawerContent(menu = menu, fullScreenContent = fullScreenContent, wrappedContent = content)
}
