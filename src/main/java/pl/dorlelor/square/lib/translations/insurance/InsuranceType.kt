/*
 * Holds the Polish names of the six insurance types under "insurance.type", keyed account, card,
 * credit, home, tourist and motor, with no named getter per type.
 */
package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InsuranceType(override val parent: TranslationNode) : TranslationMap {
    override val name = "insurance.type"
    override val translations = mapOf("pl" to """{
  "account": "Ubezpieczenie Rachunku",
  "card": "Ubezpieczenie Karty",
  "credit": "Ubezpieczyenie Kredytu",
  "home": "Ubezpieczenie Nieruchomości",
  "tourist": "Ubezpieczenie Turystyczne",
  "motor": "Ubezpieczenie Komunikacyjne"
}""")

        /**
         * The caller picks the type by passing its key; params are converted as in the status map,
         * with RichText kept and other values turned to plain text with toString.
         */
        fun getMessage(key: String, params: Map<String, Any> = emptyMap()) = RichTranslationParser.parseOrFallback(SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) }))
}
