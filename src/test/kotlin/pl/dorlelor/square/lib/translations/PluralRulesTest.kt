/*
 * Checks that pluralForm picks Polish and Ukrainian categories by the count's last digits, and
 * that English falls back to the default rule.
 */
package pl.dorlelor.square.lib.translations

import org.junit.Assert.assertEquals
import org.junit.Test

class PluralRulesTest {

    @Test
    fun polishAndUkrainianCountsTakeTheirOwnForms() {
        assertEquals(PluralCategory.SINGULAR, PluralRules.pluralForm(Language.PL, 1))
        // 22 ends in 2 and not in 12, so it is FEW.
        assertEquals(PluralCategory.FEW, PluralRules.pluralForm(Language.PL, 22))
        assertEquals(PluralCategory.MANY, PluralRules.pluralForm(Language.PL, 12))
        // In Polish only exactly 1 is SINGULAR, so 21 is MANY.
        assertEquals(PluralCategory.MANY, PluralRules.pluralForm(Language.PL, 21))
        // In Ukrainian a count ending in 1 but not in 11, such as 21, is SINGULAR.
        assertEquals(PluralCategory.SINGULAR, PluralRules.pluralForm(Language.UA, 21))
        assertEquals(PluralCategory.MANY, PluralRules.pluralForm(Language.UA, 11))
        // English has no rule of its own: the default one, singular for 1 and MANY otherwise.
        assertEquals(PluralCategory.SINGULAR, PluralRules.pluralForm(Language.EN, 1))
        assertEquals(PluralCategory.MANY, PluralRules.pluralForm(Language.EN, 3))
    }
}
