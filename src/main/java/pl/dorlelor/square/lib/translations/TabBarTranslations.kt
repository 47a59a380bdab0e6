/*
 * Holds the Polish tab bar labels as one JSON string keyed by language code and exposes one getter
 * per label. Each getter builds a simple request for its own key on this map and resolves it with
 * TranslationResolver through parseOrFallback, so the getters share only the JSON below.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TabBarTranslations(override val parent: TranslationNode) : TranslationMap {

	override val name: String = "tab_bar"

	/**
	 * Only a "pl" entry exists, and each getter's key must match a field name in this JSON
	 * exactly.
	 */
	override val translations: Map<String, String> = mapOf(
		"pl" to """
			{
			  "dashboard": "Pulpit",
			  "finance": "Finanse",
			  "payments": "Płatności",
			  "proposals": "Wnioski",
			  "services": "Usługi"
			}
		""".trimIndent()
	)

	fun getDashboard(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "dashboard"))

	fun getFinance(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "finance"))

	fun getPayments(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "payments"))

	fun getProposals(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proposals"))

	fun getServices(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "services"))

}
