/*
 * Holds the Polish message for a successfully deleted proxy; getDeleteProxyMessage resolves it
 * through TranslationResolver with parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.account

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AuthorizationTranslations(override val parent: TranslationNode) : TranslationMap {
	/**
	 * Calling the instance as a function returns that same instance.
	 */
	operator fun invoke() = this

	override val name: String = "account.authorization"

	/**
	 * The \n stays a literal backslash-n inside the raw string, and a JSON parser reads it as a
	 * line break, splitting the message over two lines.
	 */
	override val translations: Map<String, String> = mapOf(
		"pl" to """
			{
			  "delete_proxy_message": "Pełnomocnik został\npomyślnie usunięty"
			}
		""".trimIndent()
	)

	fun getDeleteProxyMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "delete_proxy_message"))

}
