/*
 * Defines the translation tree for the gift-card purchase flow. A root map holds four child nodes:
 * the details step, agreements, summary and success screens, each created lazily with the root as
 * parent. Every text is a computed getter that builds a SimpleRequest from its node and a key and
 * hands it to TranslationResolver.parseOrFallback, so nothing is stored and each read resolves
 * again. Node names and keys line up with the nested objects of the Polish JSON held in
 * translations. Alias members expose the same texts under other names, and Summary reaches the
 * Success node through its parent.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translation map for the `gift_cards.buy` section.
 * Provides access to all Buy Gift Card screen translation nodes (steps, agreements, summary, success).
 */
class BuyGiftCardTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling an instance as a function returns the instance itself, so call-style and
     * property-style access reach the same object.
     */
    operator fun invoke() = this
    /**
     * Dotted name for this map; the children use plain names (step_one, agreements, summary,
     * success) that match the top-level keys of the JSON below.
     */
    override val name: String = "gift_cards.buy"

    /**
     * Node for the first purchase step, keyed by the step_one object; unlike the other three
     * children it has no invoke operator.
     */
    class StepOne(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "step_one"

        /**
         * A computed getter: each access builds a new request and resolves it again, and no result
         * is kept between reads.
         */
        val screenTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

        val infotipLimitExceeded: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip_limit_exceeded"))

        /**
         * Wraps the caller's header string as a plain-text RichText and passes it as the "header"
         * parameter of the section_header key. With the Polish template "{{header}}", a header of
         * "Opis" is substituted whole, so the resolved text carries only the caller's string.
         */
        fun getSectionHeader(header: String): RichText {
            val headerTextNode = createPlainText(header.toString())
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(this, "section_header", mapOf("header" to headerTextNode))
            )
        }

        /** "Variant header" from translation. */
        val variantsHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "variants_header"))

        /** "Variant selected header" from translation. */
        val variantsSelectedHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "variants_selected_header"))

        /** "Variant not selected validation message" from translation. */
        val variantsNotSelectedValidation: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "variants_not_selected_validation"))

        /** "Description header" from translation. */
        val descriptionHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description_header"))

        /** "Read more text" from translation. */
        val readMore: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "read_more"))

        /** "Read less text" from translation. */
        val readLess: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "read_less"))

        /** "Account section header" from translation. */
        val accountSectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_section_header"))

        /** "Account section error message" from translation. */
        val accountSectionErrorMessage: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_section_error_message"))

        /** "Button proceed" from translation. */
        val buttonProceed: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_proceed"))

        /** "Button cancel" from translation. */
        val buttonCancel: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_cancel"))

        /** The buy details screen's names for these texts (GiftCardBuyDetailsPresenter, its view model and section factory). */
        fun rootText(): RichText = screenTitle
        /**
         * The aliases are thin wrappers, so each call reads the underlying getter and resolves the
         * text again rather than returning a stored value.
         */
        fun accountsError(): RichText = accountSectionErrorMessage
        fun variant(): RichText = variantsHeader
        fun variantHeader(): RichText = variantsSelectedHeader
        fun variantRequired(): RichText = variantsNotSelectedValidation
        val infotip: RichText get() = infotipLimitExceeded
        /**
         * Goes through getSectionHeader, so the name argument becomes the "header" parameter of
         * the same template.
         */
        fun headerTitle(name: String): RichText = getSectionHeader(name)
        val description: RichText get() = descriptionHeader
        val accountTitle: RichText get() = accountSectionHeader
        val confirmLabel: RichText get() = buttonProceed
        val cancelLabel: RichText get() = buttonCancel
        val moreDescription: RichText get() = readMore
        val lessDescription: RichText get() = readLess
    }

    /**
     * Node for the agreements page, keyed by the agreements object of the JSON.
     */
    class Agreements(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "agreements"

        val screenTitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))
        val detailsSectionHeader: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_header"))
        val cardAmountLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_amount_label"))
        val emailLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "email_label"))
        /**
         * Reads the "infotip" key; summaryNote() below returns this same text.
         */
        val infotip: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))
        val sectionHeader: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreements_section_header"))
        val description: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreements_description"))
        val proceedButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed_button"))
        val cancelButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel_button"))

        /** The agreements page's texts under the names its list builder and view model call. */
        fun title(): RichText = screenTitle
        fun agreementsSection(): RichText = sectionHeader
        fun agreementsHint(): RichText = description
        fun summarySection(): RichText = detailsSectionHeader
        fun amountLabel(): RichText = cardAmountLabel
        /**
         * Kotlin keeps this function apart from the emailLabel property it returns, so
         * emailLabel() and emailLabel yield the same resolved text.
         */
        fun emailLabel(): RichText = emailLabel
        fun summaryNote(): RichText = infotip
        fun proceed(): RichText = proceedButton
        fun cancel(): RichText = cancelButton
    }

    /**
     * Node for the summary screen; besides its own keys it exposes texts taken from the Success
     * node.
     */
    class Summary(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "summary"

        val screenTitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))
        val sectionHeader: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "section_header"))
        val sectionDescription: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "section_description"))
        val cardNameLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_name_label"))
        val cardAmountLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_amount_label"))
        val accountLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_label"))
        val emailLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "email_label"))
        val additionalInfo: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "additional_info"))
        val additionalInfoTooltip: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "additional_info_tooltip"))
        val proceedButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed_button"))
        val cancelButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel_button"))

        /**
         * The purchase's result as the gift card summary factory reads it from this node: the success object's message
         * (title), info with the email (the item) and its card-list button (the primary one).
         */
        private val result: Success get() = (parent as BuyGiftCardTranslations).success
        /**
         * The title is Success's "message" ("Karta podarunkowa jest Twoja"), not this node's own
         * screen_title key.
         */
        val title: RichText get() = result.message
        /**
         * Delegates to Success.info, so the given email fills the {{email}} slot of the success
         * info text.
         */
        fun getItem(email: RichText): RichText = result.info(email)
        val primaryButton: RichText get() = result.goToCardList
    }

    /**
     * Node for the confirmation shown after purchase; Summary reads it through the parent map.
     */
    class Success(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"

        val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        /**
         * The email RichText is passed as the "email" parameter, filling {{email}} in the Polish
         * info sentence.
         */
        fun info(email: RichText): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info", mapOf("email" to email)))
        val goToCardList: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_card_list"))
    }

    /**
     * Maps a language code to a JSON document, and only "pl" is present. trimIndent strips the raw
     * string's shared leading whitespace, and the language=json comment does not change the value.
     * Object names line up with the child node names and inner keys with the getters' keys, since
     * each request pairs a node with a key.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to // language=json
        """
{
  "step_one": {
    "screen_title": "Zakup karty",
    "infotip_limit_exceeded": "Nie możesz już dzisiaj kupić karty podarunkowej. Spróbuj ponownie jutro.",
    "section_header": "{{header}}",
    "variants_header": "Wybierz wartość",
    "variants_selected_header": "Wartość karty",
    "variants_not_selected_validation": "Nie została wybrana żadna wartość. Wybierz, aby przejść dalej.",
    "description_header": "Opis karty",
    "read_more": "Rozwiń treść",
    "read_less": "Zwiń treść",
    "account_section_header": "Wybierz konto, z którego opłacisz kartę podarunkową",
    "account_section_error_message": "Nie możesz kupić karty podarunkowej, ponieważ nie masz konta w PLN.",
    "button_proceed": "Dalej",
    "button_cancel": "Zrezygnuj"
  },
  "agreements": {
    "screen_title": "Zakup karty",
    "details_section_header": "Kartę podarunkową wyślemy na Twojego mejla",
    "card_amount_label": "Wartość karty",
    "email_label": "Adres Mejl",
    "infotip": "Kartę wysyłamy na Twój adres mejlowy obowiązujący w banku. Możesz go zmienić w ustawianiach w sekcji Moje dane.",
    "agreements_section_header": "Oświadczenia i regulamin",
    "agreements_description": "Zaakceptuj regulamin i złóż oświadczenia. Regulamin wyślemy też na Twojego mejla.",
    "proceed_button": "Dalej",
    "cancel_button": "Zrezygnuj"
  },
  "summary": {
    "screen_title": "Zakup karty",
    "section_header": "Podsumowanie",
    "section_description": "Upewnij się, czy dane są poprawne.",
    "card_name_label": "Karta podarunkowa",
    "card_amount_label": "Wartość karty",
    "account_label": "Konto, z którego opłacisz kartę",
    "email_label": "Kartę otrzymasz na mejla",
    "additional_info": "Nie możesz zwrócić karty podarunkowej",
    "additional_info_tooltip": "Właściciel Sklepu informuje, że zgodnie z treścią art. 38 pkt 13 Ustawy z dnia 30 maja 2014 r. (Dz. U. z 2017 r. poz. 683, ze zm.) w przypadku wyrażenia przez Klienta zgody na spełnienie świadczenia (udostępnienia towaru w postaci Kodów) przed upływem 14 dniowego terminu do odstąpienia od Umowy, liczonego od dnia zawarcia Umowy, Klientowi nie przysługuje uprawnienie do odstąpienia od Umowy sprzedaży towaru w postaci Kodów.",
    "proceed_button": "Kup kartę",
    "cancel_button": "Zrezygnuj"
  },
  "success": {
    "message": "Karta podarunkowa jest Twoja",
    "info": "Na Twojego mejla {{email}} w ciągu kilku minut otrzymasz plik PDF z kluczem cyfrowym oraz dalszymi instrukcjami.",
    "go_to_card_list": "Przejdź do listy kart"
  }
}
        """.trimIndent(),
    )

    /**
     * Each child is built once, on first access, with this map as parent; Summary's cast relies on
     * that parent being this class.
     */
    val stepOne: StepOne by lazy { StepOne(this) }
    val agreements: Agreements by lazy { Agreements(this) }
    val summary: Summary by lazy { Summary(this) }
    val success: Success by lazy { Success(this) }

    /** The buy details screen (step one), as GiftCardBuyDetailsPresenter and its view model read it. */
    fun details(): StepOne = stepOne
    /** The agreements page, as the purchase's agreements list builder reads it (purchase().agreementsPage()). */
    fun agreementsPage(): Agreements = agreements
}
