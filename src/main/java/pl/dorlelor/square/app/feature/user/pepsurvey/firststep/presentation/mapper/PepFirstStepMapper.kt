/*
 * Builds the screen state for the first step of the PEP survey from its form. The info, title and
 * disclosure rows and the two action labels come from the survey translations. The three question
 * pickers and the five answer slots come from the form. Each call builds a new state, so the
 * caller maps again to reflect later form changes.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.mapper

import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepEvent
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.FirstStepForm
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

internal object PepFirstStepMapper {

    /**
     * Nothing is cached between calls, so translations are looked up again on each map.
     */
    fun map(bridge: FirstStepForm): FirstStepState {

        val info = SecondaryTextRow(text = PepSurveyTranslations.survey().firstStep().info())
        val surveyTitle = ButtonHeader(title = PepSurveyTranslations.survey().firstStep().title())

        // Each question is its form field's select widget, taken at call time.
        val pepQuestion = bridge.primaryField.field().selectField()
        // The answer slots are passed through untouched, so whether each one shows is decided by
        // the form, not by this mapper.
        val yourPosition = bridge.firstAnswer

        val familyMemberQuestion = bridge.secondaryField.field().selectField()
        val familyMemberName = bridge.secondAnswer
        val familyMemberPosition = bridge.thirdAnswer

        val associateQuestion = bridge.tertiaryField.field().selectField()
        val associateName = bridge.fourthAnswer
        val associatePosition = bridge.fifthAnswer

        val disclosure =
            SecondaryTextRow(text = PepSurveyTranslations.survey().firstStep().disclosure())

        // Each action pairs a translated label with the event it sends when tapped.
        val nextButton = TextAction(
            label = PepSurveyTranslations.survey().firstStep().nextLabel(),
            action = FirstStepEvent.Close
        )

        val logoutButton = TextAction(
            label = PepSurveyTranslations.survey().firstStep().logoutLabel(),
            action = FirstStepEvent.Next
        )

        // Every argument is passed by name, so the order of the state's parameters does not affect
        // this mapping.
        return FirstStepState(
            info = info,
            surveyTitle = surveyTitle,
            pepQuestion = pepQuestion,
            yourPosition = yourPosition,
            familyMemberQuestion = familyMemberQuestion,
            familyMemberName = familyMemberName,
            familyMemberPosition = familyMemberPosition,
            associateQuestion = associateQuestion,
            associateName = associateName,
            associatePosition = associatePosition,
            disclosure = disclosure,
            nextButton = nextButton,
            logoutButton = logoutButton
        )
    }
}
