/*
 * Renders the operation-history filter screen and opens it through the navigation host. Every
 * field comes from the filter state held by the presentation. The inputs and pickers sit in one
 * card with a divider between rows, and the custom-period date row appears only while the state's
 * custom-period flow holds a value. Tapping that row pushes the presentation's date picker. The
 * footer button clears focus, shows the filter title through the nav feature and goes back, and
 * the private extensions at the end map the state's members to the names the layout reads.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersState
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.theme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionStatic
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.MultiPicker

@Composable
internal fun OperationHistoryFiltersScreen(context: RenderContext, presentation: HistoryFiltersView) {
    // The title comes from getTitle, which returns the same translated text whatever the state
    // holds.
    setupTitle(context, presentation.filterType.getTitle())
    // Keyed on the presentation, so the same state object is kept across recompositions and
    // re-read only when a different presentation is passed in.
    val state = remember(presentation) { presentation.filterType }
    // Collecting the flow recomposes the screen whenever the custom period changes; a null value
    // hides the custom row.
    val customPeriod = state.selectedPeriodCustom.collectAsState().value

    ScreenWithBottomSectionStatic(
        top = {
            ScreenComponent(verticalPadding = theme().dimens.screenPadding) {
                ComponentCard {
                    AccordionGroup {
                        Column {
                            // Both amount fields go through AmountInput, so min and max get the
                            // same decimal keyboard.
                            AmountInput(state.minAmountField)
                            Separators.divider()
                            AmountInput(state.maxAmountField)
                            Separators.divider()
                            DropdownPicker(state.operationType)
                            Separators.divider()
                            MultiPicker(state.selectedProductType, "product_type")
                            Separators.divider()
                            DropdownPicker(state.selectedPeriod)
                            Separators.divider()
                            // When the value is null, neither the date row nor its trailing
                            // divider is drawn, so the kind picker follows the period picker's
                            // divider directly.
                            customPeriod?.let {
                                // If the flow's element type is not CaptionedInput, this resolves
                                // to the overload taking Any, which casts the value before
                                // delegating.
                                CustomPeriod(context, presentation, it)
                                Separators.divider()
                            }
                            DropdownPicker(state.selectedKind)
                            Separators.divider()
                            DropdownPicker(state.selectedStatus)
                            Separators.divider()
                            ListSelectionSwitchTall(state.showBlockades)
                        }
                    }
                }
            }
        },
        footer = {
            ScreenComponent {
                // The state is passed along so the button's label and model come from its
                // showButton action.
                AcceptButton(context, presentation, state)
            }
        }
    )
}

fun RenderContext.navigateToFilters(presentation: HistoryFiltersView) {
    // The outer call resolves to the private render below, which hands the options and renderer to
    // renderWithOptions. The inner render turns the presentation into a renderer that draws the
    // screen with this context.
    render(
        NavOptions {
            // The navigation bar and dismissible features are required for this screen, and
            // AlwaysVisibleNavFeature is removed from it.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) { filters -> OperationHistoryFiltersScreen(this, filters) }
    )
}

@Composable
private fun AmountInput(model: TextInputModel) {
    // The keyboard type only chooses which keyboard is offered; it does not limit the text the
    // model receives.
    Input(model = model, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
}

@Composable
private fun CustomPeriod(context: RenderContext, presentation: HistoryFiltersView, customPeriod: CaptionedInput) {
    listRowDate(
        model = customPeriod,
        onClick = {
            context.pushDatePicker(presentation.datePicker)
        },
    )
}

@Composable
private fun AcceptButton(context: RenderContext, presentation: HistoryFiltersView, state: HistoryFiltersState) {
    // Read during composition because CompositionLocals cannot be read inside the click lambda.
    val focusManager = LocalFocusManager.current
    PrimaryFullWidthButton(
        model = state.showButton.model,
        onClick = {
            focusManager.clearFocus()
            navigateBack(context, presentation)
        }
    )
}

private fun navigateBack(context: RenderContext, presentation: HistoryFiltersView) {
    // Going back happens inside the lambda given to showWithDefaults, so it runs only when that
    // feature invokes it.
    context.getNavFeature().showWithDefaults(presentation.filterTitle) {
        context.host.goBack()
    }
}

// The filter state's parts under the names this screen reads them by: the screen title of the
// filters' translations, the amount inputs, the operation type and the product picker; the plain
// divider between the rows; the custom period (a CaptionedInput held untyped); the show button's
// action as the button's model; the render call with the options first.
private fun HistoryFiltersState.getTitle() = pl.dorlelor.square.lib.translations.Translations.TransactionHistory.filters.screenTitle

private val HistoryFiltersState.minAmountField get() = minAmount

private val HistoryFiltersState.maxAmountField get() = maxAmount

private val HistoryFiltersState.operationType get() = selectedType

private val HistoryFiltersState.selectedProductType get() = multiLevelProductPicker

/**
 * Every divider in the layout goes through this one function.
 */
@Composable
private fun Separators.divider() = Center()

/**
 * Accepts any value and casts it to CaptionedInput; a value of another type throws
 * ClassCastException here.
 */
@Composable
private fun CustomPeriod(context: RenderContext, presentation: HistoryFiltersView, customPeriod: Any) =
    CustomPeriod(context, presentation, customPeriod as CaptionedInput)

/**
 * Returns the receiver itself, so state.showButton.model is just showButton.
 */
private val pl.dorlelor.square.app.widget.TextAction.model get() = this

@Composable
private fun PrimaryFullWidthButton(model: pl.dorlelor.square.app.widget.TextAction, onClick: () -> Unit) =
    pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel(model) { onClick() }

/**
 * Puts the options first so the navigation call reads options, then renderer.
 */
private fun RenderContext.render(options: NavOptions, content: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, content)
