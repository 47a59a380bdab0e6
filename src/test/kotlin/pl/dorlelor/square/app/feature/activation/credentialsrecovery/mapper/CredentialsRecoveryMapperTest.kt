/*
 * Builds the recovery screen twice: for a primary process with a login-page link and for a
 * secondary process without one. Each time it checks the header title and the prompts behind the
 * actions. With the link, the URL prompt comes first and the phone prompt second; without it, the
 * phone prompt is the only action.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery.mapper

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryProcessType
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.RecoveryPrompt
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/** Forgotten login or password: the screen names the process and offers the login page (when its link came) and the hotline. */
class CredentialsRecoveryMapperTest {

    @Test
    fun loginPageIsOfferedOnlyWithItsLinkAndTheHotlineAlways() {
        val login = CredentialsRecoveryMapper(CredentialsRecoveryProcessType.RecoveryProcessPrimary("https://bank.example/login")).buildScreen()
        // The header section's current items are read as a list whose first element must be a
        // ButtonHeader carrying the title.
        assertEquals("Wybierz sposób przypomnienia loginu", (login.headerSection.items.readCurrent().let { it as List<*> }.first() as ButtonHeader).title.text)
        val prompts = login.actions.map { it.id }
        assertEquals("https://bank.example/login", (prompts[0] as RecoveryPrompt.UrlPrompt).url)
        // The test expects this exact hotline number in both processes.
        assertEquals("+48 000 000 004", (prompts[1] as RecoveryPrompt.PhonePrompt).phoneNumber)

        // A secondary process with a null link: no URL prompt is expected, so the hotline must be
        // the whole action list.
        val password = CredentialsRecoveryMapper(CredentialsRecoveryProcessType.RecoveryProcessSecondary(null)).buildScreen()
        assertEquals("Wybierz sposób nadania hasła jednorazowego", (password.headerSection.items.readCurrent().let { it as List<*> }.first() as ButtonHeader).title.text)
        assertEquals(listOf("+48 000 000 004"), password.actions.map { (it.id as RecoveryPrompt.PhonePrompt).phoneNumber })
    }
}
