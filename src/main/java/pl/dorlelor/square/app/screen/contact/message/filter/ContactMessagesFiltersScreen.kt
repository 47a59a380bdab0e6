/*
 * Builds a Compose screen for editing contact message filters and the entry point that opens it.
 * navigateToFilters renders the screen with the navigation bar and AlwaysDismissible features and
 * passes the MessageFiltersContract down to every composable. The top section shows the period
 * picker and, when a custom value is present, a date row that opens the date picker. The bottom
 * section has a button that shows the contract's content through the navigation feature and
 * finishes the screen once that feature reports a result. Each composable gets its own presenter
 * from the contract instead of sharing one.
 */
package pl.dorlelor.square.app.screen.contact.message.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFilters
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFiltersContract
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.navigateToDatePicker
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.DimensionGroup
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Spacers
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.picker.Widget

@Composable
private fun ContactMessagesFiltersScreen(
    scope: RenderContext,
    filters: MessageFiltersContract
) {
    // This call sits in the composable body, so it runs again every time the screen recomposes.
    scope.setupTitle(filters.createPresenter().title)
    ScreenWithBottomSection(
        Modifier
            .padding(top = getPadding().combined.topSpacing()),
        topSection = { TopContent(scope, filters) },
        bottomSection = { BottomContent(scope, filters) },
    )
}

@Composable
private fun TopContent(
    scope: RenderContext,
    filters: MessageFiltersContract
) {
    val presenter = filters.createPresenter()
    SectionCard {
        Widget(presenter.getSelectedPeriod())
        Spacers.SpacerVerticalL()
        // Collecting the holder as state makes this section recompose whenever the custom value
        // changes. A null value leaves the date row out completely.
        val currentValue = presenter.getSelectedPeriodCustom().collectAsState().value
        if (currentValue != null) {
            // Tapping the row navigates to the date picker with the contract's datePicker handler;
            // nothing in this screen handles the picked date.
            listRowDate(currentValue) { showDatePicker(scope, filters) }
        }
    }
}

@Composable
private fun BottomContent(
    scope: RenderContext,
    filters: MessageFiltersContract
) {
    ScreenComponent {
        Column {
            // Only the button's text comes from the presenter. Its click goes to the contract's
            // content feature instead.
            val button = filters.createPresenter().getShowButton()
            PrimaryFullWidthButton(
                text = button.getText(),
                onClick = { showFilterDialogAction(scope, filters) }
            )
            // The gap under the button is the bottom value of the combined padding, read through
            // toValuesDirection.
            Spacer(modifier = Modifier.height(getPadding().combined.toValuesDirection()))
        }
    }
}

private fun showDatePicker(
    scope: RenderContext,
    filters: MessageFiltersContract
) {
    scope.navigateToDatePicker(filters.datePickerHandler)
}

private fun showFilterDialogAction(
    scope: RenderContext,
    filters: MessageFiltersContract
) {
    // Closes the screen once the feature reports a result.
    scope.getNavFeature().showWithDefaults(filters.applyHandler) { scope.getNavigator().finish() }
}

/** Opens the contact messages filters screen for the given presentation. */
fun RenderContext.navigateToFilters(
    presentation: MessageFiltersContract
) {
    // The screen requires both the navigation bar and AlwaysDismissible. The render wrapper passes
    // the presentation into the composable as it.
    renderWithOptions(
        NavOptions { addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible) },
        render(presentation) { ContactMessagesFiltersScreen(this, it) }
    )
}

// The filters' parts under the (getter) names this screen reads them by: the period picker, the
// custom range row (DateRangePickerBridge's displayState, a CaptionedInput), the apply button and
// its text; the contract's date picker and its apply task (getContent writes the built request).
private fun MessageFilters.getSelectedPeriod() = selectedPeriod
@Suppress("UNCHECKED_CAST")
private fun MessageFilters.getSelectedPeriodCustom() = selectedPeriodCustom as StateHolder<CaptionedInput?>
private fun MessageFilters.getShowButton() = showButton
private fun TextAction.getText() = text
private val MessageFiltersContract.datePickerHandler get() = datePicker
private val MessageFiltersContract.applyHandler get() = content
private fun RenderContext.getNavigator() = host

/** The gap under the apply button: the shared bottom spacing. */
private fun DimensionGroup.toValuesDirection() = bottom

/**
 * Renames the imported container's content parameter to topSection. The inner call passes content
 * by name, so it resolves to the imported overload and never calls back into this one.
 */
@Composable
private fun ScreenWithBottomSection(
    modifier: Modifier,
    topSection: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(modifier, content = topSection, bottomSection = bottomSection)
