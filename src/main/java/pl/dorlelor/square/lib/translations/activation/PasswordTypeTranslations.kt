/*
 * Supplies the texts for the step where a login method is chosen, read from the Polish JSON held
 * under the node name "activation.password_type". Each getter builds a SimpleRequest from this
 * node and one top-level key and hands it, with TranslationResolver, to parseOrFallback. The
 * method labels sit in the nested "password_type" object and are reached through a lazily built
 * PasswordTypeGroup whose parent is this map. The short-named functions at the end only forward to
 * the getters.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PasswordTypeTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Makes an instance callable, so writing it with () yields the same object.
     */
    operator fun invoke() = this

    override val name = "activation.password_type"
    /**
     * One entry, keyed "pl"; the keys the getters below request are the ones written in this JSON.
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "Jak chcesz się logować?",
  "card_title": "Logowanie",
  "description": "Możesz sie wybrac różne metody logowania, w zależności od tego, z czym czujesz się bezpieczniej lub co jest dla Ciebie bardziej wygodne.",
  "password_type": {
    "PATTERN": "Wzór graficzny",
    "TRADITIONAL_PASSWORD": "Tradycyjne hasło"
  },
  "proceed": "Dalej"
}"""
    )

    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getCardTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "card_title")
    )

    fun getDescription() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "description")
    )

    fun getProceed() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "proceed")
    )

    /**
     * Built on first access and then reused, so every getPasswordType call returns the same group.
     */
    private val passwordTypeHolder by lazy { PasswordTypeGroup(this) }
    fun getPasswordType() = passwordTypeHolder

    /**
     * Its name equals the nested JSON object key, and it passes itself as the request node, so its
     * keys, such as "PATTERN" or "TRADITIONAL_PASSWORD", name entries of that object.
     */
    class PasswordTypeGroup(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "password_type"

        /**
         * Unlike the plain getters, this uses RichTranslationParser and wraps each parameter value
         * with createPlainText before it goes into the request; with no params the map stays
         * empty.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()) = parseOrFallback(
            parser = RichTranslationParser,
            request = TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })
        )
        /**
         * Same as translate with no parameters, for example label("PATTERN").
         */
        fun label(key: String) = translate(key)
    }

    fun typeNames() = getPasswordType()
    fun cardTitle() = getCardTitle()
    fun stepTitle() = getTitle()
    fun description() = getDescription()
    fun skipButton() = getProceed()
}
