package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder

/** PIN change, login step: the login or alias typed in goes on in the entry; an empty field stops the step. */
class LoginOrAliasFormTest {
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined)).apply { setActive(true) }
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@LoginOrAliasFormTest.onStack }
    @After fun leave() = onStack.setActive(false)

    @Test
    fun typedLoginGoesOnAndAnEmptyOneStops() {
        // as LoginOrAliasPresenter builds it
        val form = LoginOrAliasForm(lifecycle)
        assertTrue(runCatching { runBlocking { form.collectEntry() } }.isFailure)

        form.section.mainSection.login.setText("jan.kowalski")
        assertEquals("jan.kowalski", runBlocking { form.collectEntry() }.login)
    }
}
