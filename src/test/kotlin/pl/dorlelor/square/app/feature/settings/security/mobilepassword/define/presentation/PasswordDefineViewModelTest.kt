/*
 * Runs PasswordDefineViewModel under Robolectric with a recording client, fills its two masked
 * password fields and fires the proceed event. The process model carries the current password
 * "2580" and the TRADITIONAL_PASSWORD type. define reports whether the requested action ran
 * without throwing, and rules joins the validation statuses in their order. The companion sets
 * Main to Unconfined for the whole class and resets it afterwards.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType.TRADITIONAL_PASSWORD
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel
import pl.dorlelor.square.lib.network.Request

/** Defining a plain mobile password: a password that keeps the rules is sent hashed with the current one; one that breaks them is not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordDefineViewModelTest {
    /**
     * Every request the client sends, in order.
     */
    private val sent = mutableListOf<Request>()
    private val client = recordingClient(sent)
    private val operation = PassThroughOperation()
    private val model = PasswordDefineViewModel(PasswordChangeProcessModel("2580", TRADITIONAL_PASSWORD), client.settings, operation) { RecordingResults().mapper() }
    /**
     * Reads the section's current items on each access, so it reflects the form's latest state.
     */
    private val rows get() = model.getNavigator().passwordSection.let { (it as PasswordDefineSections.PasswordFieldsSection).items.current as List<*> }
    private fun define(password: String, repeat: String = password): Boolean {
        // Destructuring needs at least two masked fields: the first is the new password, the
        // second the repeat.
        val (first, second) = rows.filterIsInstance<MaskedPassword>().map { it.password }
        first.setText(password); second.setText(repeat)
        // runCatching also wraps the cast, so a refused password counts as false whether the event
        // gives something other than ActionRequested or the action throws.
        return runBlocking { runCatching { (model.onEvent(PasswordDefineEntity.ProceedEvent) as PasswordDefineResult.ActionRequested).action.runSuspending() }.isSuccess }
    }
    /**
     * Expects exactly one validation list, and joins its statuses with ", ".
     */
    private fun rules() = rows.filterIsInstance<ValidationListModel>().single().results.current.joinToString { it.status.name }

    @Test
    fun aPasswordKeepingTheRulesIsSentHashedWithTheCurrentOne() {
        // "5831" is four digits with no repeat and no run, so all three rules are VALID and the
        // action succeeds.
        assertEquals(true to "VALID, VALID, VALID", define("5831") to rules())
        // Exactly one authorization was asked for: ChangePassword with the traditional type.
        assertEquals(listOf<FeatureAction>(FeatureAction.SecurityAction.ChangePassword(TRADITIONAL_PASSWORD)), operation.authorized)
        // The body is cut before additional_data and closed with "}", so only the password fields
        // and the plain flag are compared; each password is computeHash of its text.
        assertEquals("""{"actual_password":"${"2580".computeHash()}","new_password":"${"5831".computeHash()}","repeated_new_password":"${"5831".computeHash()}","is_password_plain":true}""",
            sent.single().body!!.substringBefore(""","additional_data"""") + "}")
    }

    @Test
    fun tooShortRepeatedOrSequentialPasswordsAreRefusedAndTheBrokenRuleIsShown() {
        // "583" breaks the first rule, "5883" the second and "9876" the third. The last case keeps
        // all rules but has a repeat that differs, and it is refused all the same.
        val refused = listOf("583", "5883", "9876").map { define(it) to rules() } + (define("5831", "5832") to rules())
        assertEquals(listOf(false to "INVALID, VALID, VALID", false to "VALID, INVALID, VALID", false to "VALID, VALID, INVALID",
            false to "VALID, VALID, VALID"), refused) // the last: the repeat differs
        // None of the refused cases sent a request.
        assertEquals(0, sent.size)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
