package pl.dorlelor.square.ui.screen.pepsurvey

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader

@Composable
internal fun PepFirstSurveyForm(model: FirstStepState, onClick: (String) -> Unit) {
    TooltipScrollableColumn(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(dimensions().spacing.section))

        ScreenComponent { ComponentCard { PepFirstSurveyTitle(model.surveyTitle) } }

        ScreenComponent {
            ComponentCard {
                // Rows render top to bottom in this order, with each separator closing one
                // question group.
                Column {
                    ListHeader(model.header, onClick = onClick)
                    Separators.StartingLeft()
                    RadioGroup(model.pepQuestion)
                    Separators.StartingLeft()
                    ItemLabel(model.familyMemberQuestion)
                    RadioGroup(model.familyMemberAnswer)
                    Separators.StartingLeft()
                    ItemLabel(model.associateQuestion)
                    ItemLabel(model.associateName)
                    RadioGroup(model.associatePosition)
                    Separators.StartingLeft()
                    ItemLabel(model.familyMemberName)
                    ItemLabel(model.familyMemberPosition)
                    PepFirstSurveyTitle(model.footnote)
                }
            }
        }

        Spacer(Modifier.height(dimensions().spacing.section))
        // Both buttons pass their model id rather than an action, so each id must differ from the
        // other and from any header id.
        ScreenComponent { PrimaryButton(details = model.nextButton.details) { onClick.invoke(model.nextButton.id) } }
        ScreenComponent { SecondaryNormalButton(text = model.logoutButton.details) { onClick.invoke(model.logoutButton.id) } }
    }
}
