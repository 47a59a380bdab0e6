package pl.dorlelor.square.ui.screen.pepsurvey

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton

/**
 * Button and header clicks all report the clicked entity through onViewMoreButtonClick, while the two pickers
 * have their own no-argument callbacks.
 */
@Composable
internal fun SecondSurveyForm(
    model: SecondStepModel,
    onViewMoreButtonClick: Function1<Placeholder, Unit>,
    onPrimaryPickerClick: Function0<Unit>,
    onSecondaryPickerClick: Function0<Unit>
) {
    // The two spacers use the theme's vertical spacing, one above the description card and one
    // between the form and the buttons.
    TooltipScrollableColumn(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(appTheme().spacings.verticalSpacing))
        ScreenComponent {
            SectionCard {
                renderDescriptionRow(model.surveyDescription)
            }
        }
        ScreenComponent {
            SectionCard {
                Column {
                    Widget(model.surveyTitle, false, false, onViewMoreButtonClick)
                    Separators.StartingLeft()
                    renderDescriptionRow(model.wealthSourcesLabel)
                    Separators.StartingLeft()
                    // Whatever the picker passes to its click lambda is dropped; only
                    // onPrimaryPickerClick is called.
                    ItemPicker(model.selectWealthSources) { onPrimaryPickerClick() }
                    Separators.StartingLeft()
                    renderObservableTextInput(model.otherWealthSources)
                    renderDescriptionRow(model.wealthSourcesOriginLabel)
                    Separators.StartingLeft()
                    ItemPicker(model.selectWealthSourcesOrigin) { onSecondaryPickerClick() }
                    Separators.StartingLeft()
                    renderObservableTextInput(model.otherWealthSourcesOrigin)
                    renderObservableTextInput(model.soleBusinessActivityType)
                    RadioGroup(model = model.selectWealthValue)
                    Separators.StartingLeft()
                    PepWealthValueInput(model.wealthValue)
                }
            }
        }
        Spacer(Modifier.height(appTheme().spacings.verticalSpacing))
        ScreenComponent {
            // Send and skip share one onViewMoreButtonClick, so the caller can tell them apart only by the
            // command each button carries, which may be null.
            PrimaryNormalButtonModel(model = model.sendButton.widget) {
                onViewMoreButtonClick(model.sendButton.command)
            }
        }
        ScreenComponent {
            secondaryNormalButtonModel(model.skipButton.widget) {
                onViewMoreButtonClick(model.skipButton.command)
            }
        }
    }
}

// Shows the wealth value input, followed by a separator, only once a value is available.
@Composable
private fun PepWealthValueInput(wealthValue: StateHolder<TextInputItem?>) {
    val value = wealthValue.collectAsState().value
    if (value != null) {
        value.Widget()
        // The separator sits inside the null check so that no separator is left behind when the
        // input is hidden.
        Separators.StartingLeft()
    }
}

// The second step's rows under the names this form calls them by: its description rows and
// observable inputs are the survey's shared PepDescriptionRow and PepObservableTextInput.
@Composable
private fun renderDescriptionRow(model: AbstractTextRow) = PepDescriptionRow(model)

@Suppress("UNCHECKED_CAST")
@Composable
private fun renderObservableTextInput(observableModel: StateHolder<*>) =
    PepObservableTextInput(observableModel as StateHolder<TextInputModel?>)

// The description at the top of the step is the model's info row.
private val SecondStepModel.surveyDescription: AbstractTextRow get() = info

// The model holds the wealth value untyped; it holds a TextInputItem, as the model's children read it.
@Suppress("UNCHECKED_CAST")
@JvmName("PepWealthValueInputOfAny")
@Composable
private fun PepWealthValueInput(wealthValue: StateHolder<*>) =
    PepWealthValueInput(wealthValue as StateHolder<TextInputItem?>)

// The header and buttons in the forms this step calls them by. The header is the ButtonHeader
// widget; the buttons are the step's text actions, drawn as the first step draws its buttons, and
// each reports its own id.
@Composable
private fun Widget(
    header: ButtonHeader,
    withTopPadding: Boolean,
    roundedTop: Boolean,
    onButtonClicked: (Placeholder) -> Unit,
) = header.Widget(withTopPadding, roundedTop, onButtonClicked)

private val TextAction.widget: TextAction get() = this
private val TextAction.command: Placeholder get() = id

@Composable
private fun PrimaryNormalButtonModel(model: TextAction, onClick: () -> Unit) =
    PrimaryButton(text = model.text, enabled = model.isEnabled.collectAsState().value, onClick = onClick)

@Composable
private fun secondaryNormalButtonModel(model: TextAction, onClick: () -> Unit) =
    SecondaryNormalButton(text = model.text, enabled = model.isEnabled.collectAsState().value, onClick = onClick)
