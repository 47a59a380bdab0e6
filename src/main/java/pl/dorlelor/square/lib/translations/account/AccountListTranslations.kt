/*
 * Holds one Polish title for the account list as JSON; getTitle resolves it through
 * TranslationResolver with parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.account

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AccountListTranslations(override val parent: TranslationNode) : TranslationMap {

	/**
	 * Serves as the test tag prefix, so the title key gives the tag "account.list.title".
	 */
	override val name: String = "account.list"

	override val translations: Map<String, String> = mapOf(
		"pl" to """
			{
			  "title": "Szczegóły konta"
			}
		""".trimIndent()
	)

	fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

}
