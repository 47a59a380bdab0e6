/*
 * Builds the password form controller from a mask settings response and checks which password
 * section it lays out and what submitForm returns. Both lifecycle scopes are active unconfined
 * scopes, so work launched on them runs at once, and both are deactivated after each test. With
 * masking on, the primary section asks for the listed positions shifted by one and submits just
 * the typed characters. With the plain flag set, the secondary section takes the whole password.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse.MaskPasswordResponse

/** PIN change, password step: the bank's mask settings pick the input (the requested positions, or the whole password when it is plain), and what was typed is submitted. */
class PasswordFormControllerTest {
    /**
     * Each scope has its own holder so the lifecycle can hand out onStack and onVisible
     * separately. Both are activated before the controller is built in the test body.
     */
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined)).apply { setActive(true) }
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined)).apply { setActive(true) }
    /**
     * Lifecycle.create() supplies every other member; only the two scopes are overridden.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@PasswordFormControllerTest.onStack
        override val onVisible get() = this@PasswordFormControllerTest.onVisible
    }
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    // as PasswordViewModel builds it from the MASK_PASSWORD section
    private fun controller(plain: Boolean) = PasswordFormController(
        lifecycle, SettingsSectionDetailsResponse(null, MaskPasswordResponse(plain, true, listOf(0, 3, 6))),
    )

    @Test
    fun maskedPasswordAsksForTheRequestedPositionsAndSubmitsThem() {
        val form = controller(plain = false)
        // The cast fails the test unless the masked setting selects the primary section.
        val section = form.formModel.mainSection.passwordSection as PasswordChangeLayout.PrimaryPasswordSection
        // positions are counted from 1 on screen
        assertEquals(listOf(1, 4, 7), section.model.activeInputPositionList)
        // One character for each of the three requested positions; submitForm must return them
        // exactly as typed.
        section.model.input.setText("akz")
        assertEquals("akz", runBlocking { form.submitForm() })
    }

    @Test
    fun plainPasswordIsTypedInFullAndSubmitted() {
        val form = controller(plain = true)
        // The plain setting must select the secondary section, whose single field holds the full
        // password.
        val section = form.formModel.mainSection.passwordSection as PasswordChangeLayout.SecondaryPasswordSection
        section.model.password.setText("tajne-haslo")
        assertEquals("tajne-haslo", runBlocking { form.submitForm() })
    }
}
