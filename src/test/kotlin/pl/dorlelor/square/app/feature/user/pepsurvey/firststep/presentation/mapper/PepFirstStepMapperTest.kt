/*
 * Builds a FirstStepForm on a fresh lifecycle scope, maps it with PepFirstStepMapper, and checks
 * that the screen state reuses the form's own objects instead of copies. It also checks the
 * translated option labels and button labels. Only after these static checks is the lifecycle
 * stacked, and an option is tapped until the form's second field reports an answer.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.mapper

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.FirstStepForm
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.PepSurveyAnswer
import pl.dorlelor.square.lib.translations.Translations

/** PEP survey, first step: the screen state shows the form's three yes/no questions and answer inputs, and an answer picked on screen is the form's answer. */
class PepFirstStepMapperTest {

    private val lifecycle = Lifecycle.create()
    private val form = FirstStepForm(lifecycle.scope)
    private val state = PepFirstStepMapper.map(form)

    /**
     * Undoes the setStacked(true) made in the test.
     */
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    @Test
    fun answerPickedOnScreenIsTheFormsAnswer() {
        val questions = listOf(state.pepQuestion, state.familyMemberQuestion, state.associateQuestion)
        // Order matters: the primary, secondary and tertiary select fields must be the pep, family
        // member and associate questions respectively.
        assertEquals(listOf(form.primaryField, form.secondaryField, form.tertiaryField).map { it.bridge.selectField }, questions)
        val answers = listOf(Translations.common.yes, Translations.common.no, Translations.PepSurveyTranslations.home.notSubmittingAnswer()).map { it.text }
        // Every question offers the same three options in the order yes, no, not submitting.
        questions.forEach { question -> assertEquals(answers, question.options.map { it.text.readCurrent().text }) }
        assertEquals(
            listOf(form.firstAnswer, form.secondAnswer, form.thirdAnswer, form.fourthAnswer, form.fifthAnswer),
            listOf(state.yourPosition, state.familyMemberName, state.familyMemberPosition, state.associateName, state.associatePosition),
        )
        val firstStep = Translations.PepSurveyTranslations.survey().firstStep()
        assertEquals(listOf(firstStep.nextLabel().text, firstStep.logoutLabel().text), listOf(state.nextButton.text.text, state.logoutButton.text.text))

        // The tap loop below runs only against a stacked lifecycle.
        lifecycle.setStacked(true)
        // A tap made before the form's collectors start is dropped: tap again until one is taken.
        val picked = runBlocking {
            // The whole loop is bounded at 5 s, so if no tap is ever taken, picked is null and
            // assertSame fails instead of the test hanging.
            withTimeoutOrNull(5000) {
                var answer: Any? = null
                while (answer == null) {
                    state.familyMemberQuestion.options[1].toggle()
                    // Each tap waits up to 200 ms for the second field's validation state to turn
                    // non-null; a timeout yields null and the loop taps again.
                    answer = withTimeoutOrNull(200) { form.secondaryField.bridge.formValue.validationState.first { it != null } }
                }
                answer
            }
        }
        // Option index 1 is the "no" option, so the form must hold PepSurveyAnswer.NO.
        assertSame(PepSurveyAnswer.NO, picked)
    }
}
