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
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryNormalButtonModel
import pl.dorlelor.square.ui.view.Separators

/**
 * Button and header clicks all report a String? command through onViewMoreButtonClick, while the two pickers
 * have their own no-argument callbacks.
 */
@Composable
public fun SecondSurveyForm(
    model: SecondStepModel,
    onViewMoreButtonClick: Function1<String?, Unit>,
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
