/*
 * Defines a tree of translation nodes for the loyalty program activation flow: a root map holding
 * the Polish JSON source and nested section classes whose names match the JSON object keys. Each
 * section is built lazily with its enclosing node as parent, so a text is reached by walking from
 * the root to a section to an entry. Every text property calls parseOrFallback with a
 * SimpleRequest naming the node and a key, and it does so again on each read because the getters
 * are not cached. Alias methods expose the same properties under other names.
 */
package pl.dorlelor.square.lib.translations.loyaltyProgram

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. It implements TranslationMap, so besides a name and a parent it carries the
 * raw translations keyed by language code. The nested sections implement only NamedTranslationNode
 * and hold no text of their own.
 */
class ActivationTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so a caller can write activation() with call syntax and still get
     * this node. Regulations, Agreements, Success and Failure repeat the pattern; CardsPicker,
     * Shortcut2, Error and ActivationPrompt do not, so call syntax does not compile on those.
     */
    operator fun invoke() = this
    /**
     * Dotted name, unlike the single-key names of the sections below. Children pass this node as
     * their parent, so any path a request builds from the chain starts from this value.
     */
    override val name: String = "loyalty_program.activation"

    /**
     * by lazy creates each section once per ActivationTranslations instance on first access, using
     * Kotlin's default synchronized mode, and later reads return that same object. The section's
     * name must match its JSON object key, here cards_picker.
     */
    val cardsPicker by lazy { CardsPicker(this) }
    val regulations by lazy { Regulations(this) }
    val failure by lazy { Failure(this) }
    /**
     * The Kotlin class is Shortcut2, but its node name is shortcut, which is the key that matches
     * the JSON below.
     */
    val shortcut2 by lazy { Shortcut2(this) }
    val success by lazy { Success(this) }
    /**
     * Error holds the form validation messages. Failure is separate and holds the texts shown when
     * activation itself did not happen.
     */
    val error by lazy { Error(this) }

    /**
     * A getter, not a stored value. Every read builds a new SimpleRequest for key screen_title on
     * this node and calls parseOrFallback again.
     */
    val screenTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    // The sections under the names the loyalty program mappers and forms read them by.
    fun cardsTitle() = screenTitle
    /**
     * Both title aliases return the same screen_title text. A separate regulations title would
     * need its own JSON key and property.
     */
    fun regulationsTitle() = screenTitle
    fun activationCards() = cardsPicker
    /**
     * activationCards and activation both return the one lazily built CardsPicker instance.
     */
    fun activation() = cardsPicker
    fun cardSelection() = error
    /**
     * cardSelection and validationErrors both return the Error section.
     */
    fun validationErrors() = error
    fun shortcut() = shortcut2
    fun registrationResult() = success
    fun registrationError() = failure

    /**
     * Only a pl entry exists, so the map holds one language. trimIndent strips the raw string's
     * shared leading indentation before the text is stored. The nesting here mirrors the node
     * tree: regulations contains activation_prompt and agreements, while the other sections are
     * flat.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "screen_title": "Aktywacja programu",
              "regulations": {
                "activation_prompt": {
                  "header": "Aktywacja programu PunktyPlus",
                  "description_rich": "Dołącz do programu i zdobywaj nagrody! W Bezcennych® Chwilach za płatności kartą Mastercard zbierasz punkty, następnie wymieniasz je na nagrody."
                },
                "agreements": {
                  "header": "Oświadczenia i regulamin",
                  "description": "Zaakceptuj regulamin i wyraź zgody, aby aktywować program PunktyPlus.",
                  "agreement_regulations": "Potwierdzam zapoznanie się i akceptuję poniższy regulamin.*",
                  "agreement_personal_data": "Wyrażam zgodę na ujawnianie MasterCard przez moją Instytucję Finansową moich danych osobowych*",
                  "agreement_personal_data_long": "Wyrażam zgodę na ujawnianie Mastercard przez moją Instytucję Finansową moich danych osobowych, w tym danych objętych tajemnicą bankową, takich jak informacje dotyczące karty, dane dotyczące transakcji oraz na ujawnienie powyższych informacji przez Mastercard spółce Mastercard International Inc., Firma Przykładowa S.A. i Partnerom Wymiany Punktów - w celu zapewnienia skutecznego udziału w Programie, w tym identyfikowania transakcji kwalifikujących się do nagrody oraz umożliwienia wymiany punktów.*",
                  "agreement_email": "Wyrażam zgodę na wykorzystanie danych kontaktowych (adres e-mail) i dotyczących udziału w Programie przez Mastercard",
                  "agreement_email_long": "Wyrażam zgodę na wykorzystanie danych kontaktowych (adres e-mail) i dotyczących udziału w Programie przez Mastercard, w tym do analizy moich preferencji, struktury wydatków/schematów zakupów, zainteresowań i zachowań, do przesyłania mi spersonalizowanych wiadomości marketingowych z najbardziej odpowiednimi ofertami i treścią pochodzącymi od Mastercard, wydawców kart, agentów rozliczeniowych, sprzedawców detalicznych i partnerów związanych z Programem Priceless Specials. Chcę otrzymywać wiadomości marketingowe za pośrednictwem następującego kanału: E-mail na adres e-mail podany podczas rejestracji.",
                  "privacy_policy_header": "Polityka prywatności",
                  "privacy_policy_description": "Rozumiem, że moje dane osobowe będą przetwarzane przez MasterCard dla celu udziału w programie, zgodnie z Polityką Prywatności Programu Priceless Specials",
                  "privacy_policy_footer": "Aby przystąpić do programu, złóż oświadczenie oznaczone *."
                },
                "confirm": "Dalej"
              },
              "cards_picker": {
                "header": "Dodaj kartę do programu PunktyPlus",
                "description": "Wybierz, którą z Twoich kart chcesz dodać do programu PunktyPlus",
                "confirm": "Zatwierdź",
                "leave": "Zrezygnuj"
              },
              "shortcut": {
                "header": "Szybkie skróty",
                "description": "Chcesz mieć szybki dostęp do programu PunktyPlus?",
                "checkbox": "Dodaj szybki skrót do usługi PunktyPlus"
              },
              "success": {
                "title": "Aktywowaliśmy program PunktyPlus",
                "description": "Płać kartą Mastercard i zbieraj punkty na nagrody.",
                "card_activation_success": "Dodaliśmy do programu kartę",
                "card_activation_failure": "Nie udało się dodać do programu karty",
                "button": "Przejdź do programu"
              },
              "failure": {
                "title": "Nie aktywowaliśmy programu PunktyPlus",
                "description": "Spróbuj ponownie później.",
                "button": "Przejdź do pulpitu"
              },
              "error": {
                "agreement_regulations_validation_error": "Zaakceptuj regulamin.",
                "agreement_email_validation_error": "Wyraź zgodę.",
                "cards_picker_validation_error": "Wybierz min. 1 kartę."
              }
            }
        """.trimIndent(),
    )

    /**
     * Card selection texts. button and cancelButton are aliases for the confirm and leave entries.
     */
    class CardsPicker(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "cards_picker"

        fun button() = confirm
        fun cancelButton() = leave

        // Key strings here must match the entries of the cards_picker object exactly. A mistyped
        // key requests an entry the JSON lacks, and the outcome is then left to parseOrFallback.
        val confirm get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        val leave get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "leave"))
    }

    /**
     * Holds its own confirm text plus two nested sections, each created with Regulations as
     * parent. Their node chain is therefore one level deeper than that of the other sections.
     */
    class Regulations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "regulations"

        /**
         * acceptButton reads the confirm entry at the regulations level, not one from agreements
         * or activation_prompt.
         */
        fun acceptButton() = confirm

        val activationPrompt by lazy { ActivationPrompt(this) }
        val agreements by lazy { Agreements(this) }

        val confirm get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm"))

        /**
         * Nested under regulations. Its name activation_prompt matches the JSON object inside
         * regulations.
         */
        class ActivationPrompt(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name: String = "activation_prompt"

            // This is the only entry where the caller supplies the parser, because
            // "description_rich" is meant for rich-text handling. Every other text here goes
            // through TranslationResolver.
            fun getDescriptionRich(parser: TranslationParser) =
                parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "description_rich"))

            // header goes through TranslationResolver like the rest of the file, unlike the rich
            // description beside it.
            val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        }

        /**
         * Consent and privacy texts. The five alias methods give the agreement keys topic-based
         * names, and each _long entry is paired with a name ending in Description.
         */
        class Agreements(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            operator fun invoke() = this
            override val name: String = "agreements"

            /**
             * termsAndConditions reads agreement_regulations. Each alias delegates to a getter, so
             * it repeats the parse on every call.
             */
            fun termsAndConditions() = agreementRegulations
            fun personalDataProcessing() = agreementPersonalData
            fun personalDataProcessingDescription() = agreementPersonalDataLong
            fun emailMarketing() = agreementEmail
            fun emailMarketingDescription() = agreementEmailLong

            val agreementEmail get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_email"))
            val agreementEmailLong get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_email_long"))
            val agreementPersonalData get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_personal_data"))
            val agreementPersonalDataLong get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_personal_data_long"))
            val agreementRegulations get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_regulations"))
            val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
            /**
             * The privacy policy header, description and footer have no alias methods and are read
             * only by these property names.
             */
            val privacyPolicyDescription get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "privacy_policy_description"))
            val privacyPolicyFooter get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "privacy_policy_footer"))
            val privacyPolicyHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "privacy_policy_header"))
        }
    }

    /**
     * Node for the shortcut offer. Only checkbox and description are exposed as properties.
     */
    class Shortcut2(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "shortcut"

        /**
         * addShortcut returns the text of the checkbox entry.
         */
        fun addShortcut() = checkbox

        val checkbox get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "checkbox"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
    }

    /**
     * Texts for the success screen. card_activation_success and card_activation_failure are
     * entries separate from the title and description.
     */
    class Success(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"

        /**
         * heading, summary, cardActivated and cardNotActivated delegate to title, description,
         * cardActivationSuccess and cardActivationFailure.
         */
        fun heading() = title
        fun summary() = description
        fun cardActivated() = cardActivationSuccess
        fun cardNotActivated() = cardActivationFailure

        val button get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
        val cardActivationFailure get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_activation_failure"))
        val cardActivationSuccess get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_activation_success"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Texts for the case where the program was not activated. message is an alias for description.
     */
    class Failure(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "failure"

        fun message() = description

        /**
         * Both this entry and Success.button use the key button, yet the JSON gives each a
         * different value. Each request passes its own node, either failure or success.
         */
        val button get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Validation messages for the activation forms, one each for the cards picker, the regulations
     * agreement and the email agreement.
     */
    class Error(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "error"

        /**
         * noCardSelected and termsAndConditionsRequired alias the cards picker and regulations
         * validation messages.
         */
        fun noCardSelected() = cardsPickerValidationError
        fun termsAndConditionsRequired() = agreementRegulationsValidationError
        fun personalDataProcessingRequired() = agreementEmailValidationError

        val agreementEmailValidationError get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_email_validation_error"))
        val agreementRegulationsValidationError get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_regulations_validation_error"))
        val cardsPickerValidationError get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cards_picker_validation_error"))
    }
}
