/*
 * Turns a comma-separated code list into the offered languages, falling back to Polish.
 */
package pl.dorlelor.square.lib.translations

import org.junit.Assert.assertEquals
import org.junit.Test

class LanguageListParserTest {

    @Test
    fun offeredLanguagesComeFromTheCodeListWithPolishAsFallback() {
        // Spaces are trimmed, "uk" maps to UA, the second "en" and the unknown "de" are dropped,
        // and order is kept.
        assertEquals(listOf(Language.EN, Language.UA, Language.PL), LanguageListParser.parseLanguages("en, uk,pl,en,de"))
        // "ua" is not itself a recognised code, so nothing is left and PL alone is returned.
        assertEquals(listOf(Language.PL), LanguageListParser.parseLanguages("ua,de"))
        assertEquals(listOf(Language.PL), LanguageListParser.parseLanguages(""))
    }
}
