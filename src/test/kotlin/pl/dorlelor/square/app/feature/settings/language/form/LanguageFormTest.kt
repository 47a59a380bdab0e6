/*
 * Checks LanguageForm over a fixed repository with UA as the current language, on a scope using
 * the Unconfined dispatcher that the After hook cancels. The form's checkbox rows are read once;
 * then one row is clicked and the form's selectedLanguage, change flag and request are checked.
 */
package pl.dorlelor.square.app.feature.settings.language.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.settings.language.LanguageAction
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.lib.translations.Language

/** Language settings: the offered languages are listed with the current one first and ticked; ticking another makes it the language the form saves. */
class LanguageFormTest {
    /**
     * Unconfined runs newly started coroutines at once in the caller's thread until they first
     * suspend.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    @After fun leave() = scope.cancel()

    /** The stored language settings: only the offered list is read here. */
    private val repository = object : LanguageRepository {
        // The offered order is PL, EN, UA, while the rows list UA first.
        override fun getLanguages(): MutableList<Any?> = mutableListOf(Language.PL, Language.EN, Language.UA)
        override suspend fun loadLanguage(): Any? = Language.UA
        override suspend fun saveLanguage(p0: Language?): Any? = Unit
    }

    @Test
    fun theCurrentLanguageIsTickedAndAnotherPickReachesTheRequest() {
        val onStack = ScopeHolder(scope).apply { setActive(true) }
        // UA is given as the current language, so its row is ticked.
        val form = LanguageForm(onStack, repository, Language.UA)
        // Rows other than InteractiveCheckboxItem are skipped.
        val rows = (form.formState.formSection.items.current as List<*>).filterIsInstance<InteractiveCheckboxItem>()
        assertEquals(listOf("Українська", "English", "Polski"), rows.map { it.text.text })
        assertEquals(listOf(true, false, false), rows.map { it.isChecked.current })
        assertEquals(LanguageAction.ProceedAction, form.formState.buttonsSection.proceedButton.action)
        // There are no changes while the ticked language is still the current one.
        assertEquals(false, form.hasChanges())

        // Ticks English, the second row.
        rows[1].onClick()
        // Waits up to 3 s for selectedLanguage to emit EN; a timeout gives null and fails the
        // assertion.
        assertEquals(Language.EN, runBlocking { withTimeoutOrNull(3000) { form.selectedLanguage.first { it == Language.EN } } })
        assertEquals(true, form.hasChanges())
        // The request holds "EN" for English.
        assertEquals("EN", form.toRequest().language)
        // Ticking English unticks Ukrainian, so one box stays checked.
        assertEquals(listOf(false, true, false), rows.map { it.isChecked.current })
    }
}
