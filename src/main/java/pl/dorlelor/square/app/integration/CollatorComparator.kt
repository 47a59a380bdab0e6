/*
 * Compares two strings by the rules of the device's first configured locale. The comparison
 * ignores case and accent differences.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import pl.dorlelor.square.app.feature.StringDistance
import java.text.Collator

class CollatorComparator(
    private val applicationContext: Context
) : StringDistance {

    /**
     * The result is the collator's sign-style value: negative, zero or positive. It is not a
     * numeric distance. For example, "a" and "Á" compare as 0. The locale is read on every call,
     * so a configuration change takes effect on the next call.
     */
    override fun distance(item: String?, other: String?): Int {
        val locale = applicationContext.resources.configuration.locales[0]
        val collator: Collator = Collator.getInstance(locale)
        collator.strength = Collator.PRIMARY
        return collator.compare(item?.lowercase(locale), other?.lowercase(locale))
    }

}
