/*
 * Exposes the deposit renewal screen's strings as a tree of translation nodes: the root map holds
 * the bundled JSON per language code, and one nested node class per JSON section (buttons, error
 * messages, information, options) takes the root as parent and carries that section's key as its
 * name. Each text getter builds a SimpleRequest from its own node and one key and hands it to
 * parseOrFallback with TranslationResolver, and it does this on every read, with no cached value.
 * Section nodes are created lazily, once per root. The alias functions return the same values
 * under the names the renewal option builder calls.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositRenewalTranslations(parent: TranslationNode) : TranslationMap {
    /**
     * Returns the instance itself, so calling the object with parentheses and reading it as a
     * plain value give the same node.
     */
    operator fun invoke() = this
    override val parent = parent
    override val name = "deposit.deposit_renewal_option"

    // Bundled translation JSON per language code
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"screenTitle\": \"Odnawialno\u015b\u0107\",\n  \"information_section\": {\n    \"title\": \"Ustawienia odnawialno\u015bci lokaty\",\n    \"content\": \"Mo\u017cesz zmieni\u0107 opcj\u0119 odnowienia lokaty w dowolnym momencie jej trwania. Do zwrotu pieni\u0119dzy z lokaty mo\u017cesz wskaza\u0107 sw\u00f3j rachunek w naszym banku lub tylko ten rachunek w innym banku, z kt\u00f3rego zasili\u0142e\u015b lokat\u0119.\"\n  },\n  \"options_section\": {\n    \"title\": \"Odnawialno\u015b\u0107 lokaty\",\n    \"yes_option\": \"Tak\",\n    \"no_option\": \"Nie\",\n    \"account_label\": \"Rachunek do zwrotu \u015brodk\u00f3w\"\n  },\n  \"buttons\": {\n    \"next\": \"Dalej\"\n  },\n  \"error_messages\": {\n    \"diffrent_currencies\": \"Waluta rachunku i waluta lokaty nie s\u0105 takie same. Nast\u0105pi przewalutowanie zgodnie z tabel\u0105 kursow\u0105.\",\n    \"currency_infotip_button\": \"Sprawd\u017a tabel\u0119\"\n  }\n}"
    )

    /**
     * A getter with no backing field, so a language change can show on the next read; the key
     * string must match the JSON key exactly.
     */
    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screenTitle"))
    /** The screen title under the name the renewal option screen reads. */
    val title get() = screenTitle

    /**
     * Created on first access and then reused; Kotlin's default lazy also synchronizes that first
     * creation.
     */
    val buttons by lazy { ButtonsTranslations(this) }

    /**
     * Nested rather than inner, so it gets its parent only through the constructor, which the root
     * fills with itself.
     */
    class ButtonsTranslations(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name = "buttons"

        val next: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next"))
        /** The confirm button, as the renewal option builder reads it. */
        fun confirm(): RichText = next

    }

    val errorMessages by lazy { ErrorMessagesTranslations(this) }

    class ErrorMessagesTranslations(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name = "error_messages"

        val currencyInfotipButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "currency_infotip_button"))

        /**
         * The key keeps the spelling used in the bundled JSON, so the property can be renamed but
         * this string must stay as it is.
         */
        val currencyMismatchMessage: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "diffrent_currencies"))

    }

    val informationSection by lazy { InformationSectionTranslations(this) }

    class InformationSectionTranslations(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name = "information_section"

        val content: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "content"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /** The info rows, as the renewal option builder reads them. */
        fun title(): RichText = title
        /**
         * Gives the same text as content, under the builder's name for it.
         */
        fun description(): RichText = content
    }

    val optionsSection by lazy { OptionsSectionTranslations(this) }

    class OptionsSectionTranslations(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name = "options_section"

        val accountLabel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_label"))

        val noOption: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_option"))

        /**
         * Shares the key "title" with the information section; only the node passed in the request
         * tells the two apart.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val yesOption: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "yes_option"))
        /** The picker's header, as the renewal option builder reads it. */
        fun label(): RichText = title

    }

    /** The sections in the call form the renewal option builder reads them (editDeposit().renewalInfo() ...). */
    fun renewalInfo() = informationSection
    fun renewalOption() = optionsSection
    /**
     * The function and the property of the same name coexist because one is a function; either way
     * the caller gets the single lazy instance.
     */
    fun buttons() = buttons
}
