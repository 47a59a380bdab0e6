/*
 * Holds the Polish status labels of insurances under "insurance.insurance_status", split into a
 * "default" object with six statuses and a "credit" object with its own "inactive" text. Each
 * nested node names its JSON object and takes this map as parent, and the lazy properties create
 * each node once. DefaultStatus offers both fixed getters and a keyed getMessage; CreditStatus
 * offers only one getter.
 */
package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InsuranceStatus(override val parent: TranslationNode) : TranslationMap {
    override val name = "insurance.insurance_status"
    override val translations = mapOf("pl" to """{
  "default": {
    "waiting": "Oczekujący",
    "active": "Aktywny",
    "inactive": "Nieaktywne",
    "resignation": "Rezygnacja",
    "no_protection": "Brak ochrony",
    "terminated": "Zakończony"
  },
  "credit": {
    "inactive": "Zakończone"
  }
}""")

    class DefaultStatus(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "default"
            // Resolves any key of the default object through RichTranslationParser; param values
            // that are already RichText pass unchanged, and any other value is turned to plain
            // text with toString, so an Int 5 becomes "5".
            fun getMessage(key: String, params: Map<String, Any> = emptyMap()) = RichTranslationParser.parseOrFallback(SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) }))
            val active: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "active"))
            val inactive: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "inactive"))
            val noProtection: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no_protection"))
            val resignation: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "resignation"))
            val terminated: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "terminated"))
            val waiting: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "waiting"))
    }
    /**
     * Built on first access, after which the same DefaultStatus is returned each time.
     */
    val defaultSection by lazy { DefaultStatus(this) }

    class CreditStatus(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "credit"
            /**
             * Reads credit.inactive, whose text differs from default.inactive.
             */
            val inactive: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "inactive"))
    }
    val creditSection by lazy { CreditStatus(this) }
}
