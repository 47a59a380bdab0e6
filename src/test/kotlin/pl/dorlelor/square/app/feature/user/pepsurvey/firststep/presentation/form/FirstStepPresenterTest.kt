package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.QuestionWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.network.Request

/** PEP survey, first step: the three questions answered, saving sends the answers to the questionnaire API; a question left unanswered stops the save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstStepPresenterTest {
    private val lifecycle = Lifecycle.create()
    private val sent = mutableListOf<Request>()
    private val presenter = FirstStepPresenter(lifecycle.scope, PepSurveyRepository(recordingClient(sent)))
    private val state = presenter.formPresenterState

    // the network's answer is taken on the main dispatcher
    @After fun leaveTheStack() { lifecycle.setStacked(false) }

    /** A tap made before the form's collectors start is dropped: tap until the answer is checked. */
    private fun QuestionWidget.pick(option: Int) = runBlocking {
        withTimeoutOrNull(5000) {
            while (!options[option].isChecked.current) {
                options[option].toggle()
                withTimeoutOrNull(500) { while (!options[option].isChecked.current) delay(10) }
            }
        }
    }

    @Test
    fun theAnswersAreSentOnSave() {
        lifecycle.setStacked(true)
        state.pepQuestion.pick(0) // YES opens the position input
        val position = runBlocking { withTimeoutOrNull(5000) { while (state.yourPosition.current == null) delay(10); state.yourPosition.current } }
        (position as TextInputModel).setText("Poseł na Sejm")
        state.familyMemberQuestion.pick(1) // NO
        state.associateQuestion.pick(2) // not submitting: the set is saved as it is
        val result = runBlocking { presenter.saveAnswers() }

        val request = sent.single()
        assertTrue(request.url.endsWith("v004/Users/pepQuestionnaire"))
        val firstStep = Json.parseToJsonElement(request.body!!).jsonObject["first_step"]!!.jsonObject
        assertEquals(listOf("true", "\"Poseł na Sejm\"", "false", "null"),
            listOf("is_pep", "pep_job_position", "is_pep_family", "is_pep_worker").map { firstStep[it].toString() })
        assertTrue(result is FirstStepPresenter.Result.SuccessResult)
    }

    @Test
    fun anUnansweredQuestionStopsTheSave() {
        lifecycle.setStacked(true)
        state.pepQuestion.pick(1)
        state.familyMemberQuestion.pick(1)
        // the form's own error, not the field's
        assertThrows(PresentationException::class.java) { runBlocking { presenter.saveAnswers() } }
        // the question left open shows the missing-answer error, the answered ones none
        assertEquals(listOf(false, false, true), listOf(state.pepQuestion, state.familyMemberQuestion, state.associateQuestion).map { it.errorMessage.current != null })
        assertEquals(emptyList<Request>(), sent)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
