/*
 * Supplies the Polish texts of the interest-rate-increase home screen as a tree of translation
 * nodes. This map is the root, and its two groups, OfferInfo and InterestTable, are built lazily
 * with this map as their parent. Every text method builds a SimpleRequest from its node and a key,
 * then hands it with TranslationResolver to parseOrFallback, which returns the RichText. Methods
 * that take arguments also pass a map of plain-text values whose keys match the {{…}} placeholders
 * in the text. Many methods are aliases that only delegate, so names used by different callers
 * reach the same key.
 */
package pl.dorlelor.square.lib.translations.interestRateIncrease

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of the home screen; the groups take it as parent, and its translations property holds
 * the JSON that all of them read.
 */
class InterestRateIncreaseHome(override val parent: TranslationNode) : TranslationMap {

    /**
     * Key of this map; the group names below are short keys that match objects nested inside its
     * JSON.
     */
    override val name: String = "interest_rate_increase.home"

    /**
     * Built on first access and then reused, so checkbox and offer() return this same OfferInfo
     * instance.
     */
    val offerInfo by lazy { OfferInfo(this) }
    /** The offer's consent checkbox, as the offer form reads it (checkbox.label = promo_consent). */
    val checkbox get() = offerInfo

    /**
     * Built on first access and then reused; rates() returns this same instance.
     */
    val interestTable by lazy { InterestTable(this) }

    /**
     * Reads the top-level key screen_title; each call issues a new request instead of holding the
     * text.
     */
    fun screenTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
    /** The screen title, as the offer presenter reads it for its toolbar. */
    val toolbar get() = screenTitle()

    fun activateButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_button"))

    fun cancelButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel_button"))

    /** The offer screen mapper's names: the offer section, the rates table and the confirm button. */
    fun offer() = offerInfo
    fun rates() = interestTable
    /**
     * The confirm button shows the activate_button text, so changing that key changes both names.
     */
    fun confirmButton(): RichText = activateButton()

    /**
     * Group: offer_info
     */
    class OfferInfo(override val parent: TranslationNode) : NamedTranslationNode {

        // Equals the JSON object key offer_info, under which this group's texts sit.
        override val name: String = "offer_info"
        val label get() = promoConsent()

        fun accountHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_header"))

        fun accountCaption(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_caption"))

        fun promoHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_header"))

        fun promoInterest(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_interest"))

        fun promoMaxAmount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_max_amount"))

        fun promoPeriod(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_period"))

        fun promoStartDate(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_start_date"))

        fun promoStartDateValue(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_start_date_value"))

        // The name argument fills {{name}} in promo_info_tip; the map key must stay equal to the
        // placeholder.
        fun promoInfoTip(name: String): RichText = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_info_tip", mapOf(
                "name" to createPlainText(name.toString())
            ))
        )

        fun promoConsent(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_consent"))

        // Aliases for the keyed methods above; each only delegates, so an edit to a key or its
        // text reaches both names.
        fun header(): RichText = accountHeader()
        fun accountTitle(): RichText = accountCaption()
        fun offerHeader(): RichText = promoHeader()
        fun percentageTitle(): RichText = promoInterest()
        fun maxAmountTitle(): RichText = promoMaxAmount()
        fun periodTitle(): RichText = promoPeriod()
        fun startDateTitle(): RichText = promoStartDate()
        fun startDateValue(): RichText = promoStartDateValue()
        fun infoTip(name: String): RichText = promoInfoTip(name)
        fun acceptDescription(): RichText = promoConsent()
    }

    /**
     * Group: interest_table
     */
    class InterestTable(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Equals the JSON object key interest_table, under which this group's texts sit.
         */
        override val name: String = "interest_table"

        fun currentInterestHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "current_interest_header"))

        fun baseInterestHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "base_interest_header"))

        fun promoInterestHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "promo_interest_header"))

        fun amountHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_header"))

        fun interestHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest_header"))

        /**
         * Key single holds the label for one rate over all available funds; anyAmount() reads it.
         */
        fun single(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "single"))

        fun header(): RichText = currentInterestHeader()
        fun baseRatesTitle(): RichText = baseInterestHeader()
        fun promotionRatesTitle(): RichText = promoInterestHeader()
        fun amountColumn(): RichText = amountHeader()
        fun rateColumn(): RichText = interestHeader()
        /**
         * Aliases that only delegate to the keyed methods of this group.
         */
        fun anyAmount(): RichText = single()
        fun amountFrom(amount: String, currency: String): RichText = fromAmount(amount, currency)
        fun amountUpTo(amount: String, currency: String): RichText = upToAmount(amount, currency)
        /**
         * Parameters come as both amounts, then both currencies, while the text reads amountFrom
         * currencyFrom, then amountUpTo currencyUpTo; each value is tied to its placeholder by map
         * key, not by position.
         */
        fun amountRange(amountFrom: String, amountUpTo: String, currencyFrom: String, currencyUpTo: String): RichText =
            fromUpTo(amountFrom, amountUpTo, currencyFrom, currencyUpTo)

        /**
         * Fills {{amount}} and {{currency}} of key from, the text for funds above a threshold.
         */
        fun fromAmount(amount: String, currency: String): RichText = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(this, "from", mapOf(
                "amount" to createPlainText(amount.toString()),
                "currency" to createPlainText(currency.toString())
            ))
        )

        /**
         * Builds four values keyed for the four placeholders of from_up_to; for example ("1000",
         * "5000", "PLN", "PLN") maps 1000 to amountFrom and 5000 to amountUpTo.
         */
        fun fromUpTo(amountFrom: String, amountUpTo: String, currencyFrom: String, currencyUpTo: String): RichText = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(this, "from_up_to", mapOf(
                "amountFrom" to createPlainText(amountFrom.toString()),
                "amountUpTo" to createPlainText(amountUpTo.toString()),
                "currencyFrom" to createPlainText(currencyFrom.toString()),
                "currencyUpTo" to createPlainText(currencyUpTo.toString())
            ))
        )

        /**
         * Same two placeholders as fromAmount, but under key up_to.
         */
        fun upToAmount(amount: String, currency: String): RichText = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(this, "up_to", mapOf(
                "amount" to createPlainText(amount.toString()),
                "currency" to createPlainText(currency.toString())
            ))
        )
    }

    /**
     * Only a pl entry exists; top-level keys serve the root's methods, and the offer_info and
     * interest_table objects serve the groups of the same names.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "screen_title": "Podwyższenie oprocentowania",
  "offer_info": {
    "account_header": "Podwyższenie oprocentowania na koncie oszczędnościowym",
    "account_caption": "Dotyczy konta",
    "promo_header": "Oferta promocyjna",
    "promo_interest": "Oprocentowanie podstawowe w okresie promocji",
    "promo_max_amount": "Kwota maksymalna objęta promocją",
    "promo_period": "Okres obowiązywania promocji",
    "promo_start_date": "Rozpoczęcie promocji",
    "promo_start_date_value": "W następnym dniu",
    "promo_info_tip": "W okresie podwyższonego oprocentowania nie możesz korzystać z oferty Nowe Środki na koncie {{name}}.",
    "promo_consent": "Oświadczam, że zapoznałem/am się i akceptuję treść dokumentów"
  },
  "interest_table": {
    "current_interest_header": "Aktualne oprocentowanie konta",
    "base_interest_header": "Oprocentowanie podstawowe",
    "promo_interest_header": "Oprocentowanie na Nowe Środki",
    "amount_header": "Kwota",
    "interest_header": "Oprocentowanie",
    "single": "Oprocentowanie dostępnych środków",
    "from": "Nadwyżka ponad {{amount}} {{currency}}",
    "from_up_to": "Od {{amountFrom}} {{currencyFrom}} do {{amountUpTo}} {{currencyUpTo}} włącznie",
    "up_to": "Do {{amount}} {{currency}} włącznie"
  },
  "activate_button": "Aktywuj",
  "cancel_button": "Zrezygnuj"
}"""
    )
}
