/*
 * Maps account and loan type codes to Polish names held as JSON under "pl". Unlike the maps with
 * one getter per key, translate accepts any code as the key and resolves it with
 * RichTranslationParser through parseOrFallback, so callers pass the type code directly.
 */
package pl.dorlelor.square.lib.translations.account

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AccountTypeTranslations(override val parent: TranslationNode) : TranslationMap {

	override val name: String = "account.account_type"

	override val translations: Map<String, String> = mapOf(
		"pl" to """
			{
			  "ROR": "Rachunek oszczędnościowo rozliczeniowy",
			  "RORW": "Rachunek walutowy",
			  "KO": "Konto oszczędnościowe",
			  "KOS": "Skarbonka",
			  "CKO": "Celowe konto oszczędnościowe",
			  "IKE": "Indywidualne konto emerytalne",
			  "IKE_S": "Rachunek specjalny do obsługi IKE",
			  "KOS_GO": "Skarbonka GO",
			  "ROR_VAT": "Rachunek VAT",
			  "PRP": "Podstawowy rachunek płatniczy",
			  "KOW": "Konto oszczędnościowe walutowe",
			  "ROR_TECH": "Rachunek techniczny",
			  "CONSOLIDATION": "Kredyt konsolidacyjny",
			  "CASH": "Kredyt gotówkowy",
			  "MORTGAGE": "Kredyt hipoteczny",
			  "CAR": "Kredyt samochodowy",
			  "LIMIT": "Limit kredytowy",
			  "REVOLVING_LOAN": "Kredyt obrotowy",
			  "INVESTMENT": "Kredyt inwestycyjny",
			  "CREDIT_CARD_CONTRACT": "Umowa karty kredytowej"
			}
		""".trimIndent()
	)

	/**
	 * Each parameter value is wrapped with createPlainText, turning the String map into the
	 * RichText map the request carries. For example, translate("ROR_VAT") requests the key ROR_VAT
	 * with an empty parameter map, and any code absent from the JSON is left to parseOrFallback.
	 */
	fun translate(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

}
