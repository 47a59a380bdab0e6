/*
 * Picks a PluralCategory for a count by language code, using a Polish rule, a Ukrainian rule, and
 * a singular-or-many default for any other code.
 */
package pl.dorlelor.square.lib.translations

object PluralRules {

    abstract class PluralRule(private vararg val numbers: Int) {

        abstract fun formFor(count: Int): PluralCategory
    }

    class PolishPluralRule : PluralRule() {
        override fun formFor(count: Int) = when {
            count == 1 -> PluralCategory.SINGULAR
            // 22 gives FEW, since 22 % 10 is 2 and 22 % 100 is 22. 12 gives MANY, and 21 also
            // gives MANY because only exactly 1 is singular. Kotlin's % keeps the sign of count,
            // so negative counts end in MANY.
            count % 10 in 2..4 && count % 100 !in 12..14 -> PluralCategory.FEW
            else -> PluralCategory.MANY
        }
    }

    class UkrainianPluralRule : PluralRule() {
        override fun formFor(count: Int) = when {
            // Unlike the Polish rule, 21 and 101 are SINGULAR here, while 11 and 111 fall through
            // to MANY.
            count % 10 == 1 && count % 100 != 11 -> PluralCategory.SINGULAR
            count % 10 in 2..4 && count % 100 !in 12..14 -> PluralCategory.FEW
            else -> PluralCategory.MANY
        }
    }

    private val rulesByLanguage = mapOf(
        "pl" to PolishPluralRule(),
        "uk" to UkrainianPluralRule()
    )

    /**
     * Never returns FEW, so counts 2 to 4 get MANY under this rule.
     */
    private val defaultRule = object : PluralRule() {
        override fun formFor(count: Int) =
            if (count == 1) PluralCategory.SINGULAR else PluralCategory.MANY
    }

    /**
     * Any language code other than "pl" and "uk" uses the default rule: singular for 1, MANY otherwise.
     */
    fun pluralForm(lng: Language, count: Int) =
        (rulesByLanguage[lng.code] ?: defaultRule).formFor(count)
}
