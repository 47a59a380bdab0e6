package pl.dorlelor.square.lib.translations

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Downloaded translations (LanguageRepositoryHolder) win over the bundled ones; broken ones fall back. */
class RemoteTranslationsTest {
    private val asked = mutableListOf<String>()

    private fun remote(json: String?) = LanguageRepositoryHolder.instance.setRepository(object : TranslationRepository {
        override fun translate(key: String, language: Language): String? { asked += "$key/${language.code}"; return json }
    })

    @After
    fun clear() = LanguageRepositoryHolder.instance.setRepository(null)

    @Test
    fun remoteTextIsUsedAndFilledWhereItParses() {
        val quickActions = Translations.common.quickActions
        remote("""{"quick_actions":{"HISTORY":"Ostatnie {{count}} z {{missing}}operacji","TRANSFER":{"x":1}}}""")
        assertEquals("Ostatnie 5 z operacji", quickActions.translate("HISTORY", mapOf("count" to "5")).text)
        assertEquals("pl", asked.first().substringAfter('/'))
        // the remote entry is not text, and a missing one: the bundled text stays
        assertEquals("Przelew Krajowy", quickActions.translate("TRANSFER").text)
        assertEquals("Kontakt i pomoc", quickActions.translate("CONTACT").text)

        remote(null)
        assertEquals("BLIK", quickActions.translate("BLIK_JOIN").text)
    }
}
