/*
 * Renders the first step of the survey as one scrolling column: a card with the step's info, a
 * card with the header, three radio questions with their answer inputs and the footnote, then the
 * next and logout buttons. The private helpers below adapt the members of FirstStepState to the
 * widgets that draw them. Every click, whether from the header or from either button, reaches the
 * caller's onClick as a Placeholder id.
 */
package pl.dorlelor.square.ui.screen.pepsurvey

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.QuestionWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget

@Composable
internal fun PepFirstSurveyForm(model: FirstStepState, onClick: (Placeholder) -> Unit) {
    TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(dimensions().spacing.section))

        ScreenComponent { ComponentCard { PepFirstSurveyTitle(model.info) } }

        ScreenComponent {
            ComponentCard {
                Column {
                    // The header's button forwards its id through the same onClick that the two
                    // buttons at the bottom use.
                    ListHeader(model.header, onClick = onClick)
                    Separators.StartingLeft()
                    // Each question is drawn with its own answer inputs below it: the position
                    // answer follows the first question, and the name and position answers follow
                    // each of the other two questions.
                    RadioGroup(model.pepQuestion)
                    Separators.StartingLeft()
                    ItemLabel(model.yourPosition)
                    RadioGroup(model.familyMemberQuestion)
                    Separators.StartingLeft()
                    ItemLabel(model.familyMemberName)
                    ItemLabel(model.familyMemberPosition)
                    RadioGroup(model.associateQuestion)
                    Separators.StartingLeft()
                    ItemLabel(model.associateName)
                    ItemLabel(model.associatePosition)
                    PepFirstSurveyTitle(model.footnote)
                }
            }
        }

        Spacer(Modifier.height(dimensions().spacing.section))
        // Both buttons report their own action's id rather than a fixed value, so the caller tells
        // them apart by id.
        ScreenComponent { PrimaryButton(details = model.nextButton.details) { onClick.invoke(model.nextButton.id) } }
        ScreenComponent { SecondaryNormalButton(text = model.logoutButton.details) { onClick.invoke(model.logoutButton.id) } }
    }
}

// The form's rows in the forms it calls them by, as the second step draws the same kinds: the description rows (the
// step's info at the top, its disclosure as the footnote) are the survey's PepDescriptionRow, the header is the step's
// ButtonHeader (its button reports its id), each question is a radio group and each answer text an observable input,
// which draws its own separator.
private val FirstStepState.header: ButtonHeader get() = surveyTitle
private val FirstStepState.footnote: AbstractTextRow get() = disclosure

@Composable
private fun PepFirstSurveyTitle(model: AbstractTextRow) = PepDescriptionRow(model)

@Composable
private fun ListHeader(header: ButtonHeader, onClick: (Placeholder) -> Unit) = header.Widget(false, false, onClick)

/**
 * The named argument model does not match this helper's question parameter, so the call goes to
 * the imported RadioGroup rather than back into this function.
 */
@Composable
private fun RadioGroup(question: QuestionWidget) = RadioGroup(model = question)

@Suppress("UNCHECKED_CAST")
@Composable
private fun ItemLabel(answer: StateHolder<*>) = PepObservableTextInput(answer as StateHolder<TextInputModel?>)

// The buttons draw their action's text.
private val TextAction.details: RichText get() = text

@Composable
private fun PrimaryButton(details: RichText, onClick: () -> Unit) = PrimaryButton(text = details, onClick = onClick)
