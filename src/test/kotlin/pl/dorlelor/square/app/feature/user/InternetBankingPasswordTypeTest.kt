/*
 * Decodes InternetBankingPasswordType with compactJson to check how the plain flag and the
 * combinations string map to Hidden or Masked.
 */
package pl.dorlelor.square.app.feature.user

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.lib.serialization.compactJson

/** The banking password's type as the bank's responses and the activation links send it. */
class InternetBankingPasswordTypeTest {

    private fun decode(json: String) = compactJson.decodeFromString(InternetBankingPasswordType.serializer(), json)

    @Test
    fun plainPasswordWithAnExplicitNullForCombinationsIsHidden() {
        assertEquals(InternetBankingPasswordType.Hidden, decode("""{"is_password_plain":true,"password_combinations":null}"""))
        assertEquals(InternetBankingPasswordType.Hidden, decode("""{"is_password_plain":true}"""))
        // A masked password turns the zero-based positions string into one-based numbers: "0,3,7"
        // becomes 1, 4, 8.
        assertEquals(listOf(1, 4, 8), (decode("""{"is_password_plain":false,"password_combinations":"0,3,7"}""") as InternetBankingPasswordType.Masked).combinationNumbers)
    }
}
