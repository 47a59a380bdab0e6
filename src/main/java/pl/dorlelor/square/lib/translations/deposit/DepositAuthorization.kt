/*
 * Supplies the Polish result texts for changing deposit settings: turning renewal off or on, and
 * changing the interest payout account, the money-back account and the interest payment frequency.
 * Each settings group is a nested JSON object with a matching child node whose parent is this map,
 * created lazily once. A child's accessors resolve keys inside its own object through
 * parseOrFallback and TranslationResolver. A single top-level error_info_message belongs to no
 * group. Adapter members such as RenewalResult and the Java-style getters repackage the same texts
 * under the names their readers expect.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositAuthorization(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "deposit.authorization"

    /**
     * One "pl" JSON document. The five group names must match the child nodes' name fields, and
     * error_info_message sits at the top level, so only this map, not a child, can resolve it.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "renewal_option_off": {
                "success_message": "Wyłączyliśmy odnowienie Twojej lokaty.",
                "info_message": "W dniu jej zakończenia pieniądze przekażemy na podany przez Ciebie rachunek.",
                "error_message": "Nie udało nam się wyłączyć odnowienia Twojej lokaty."
              },
              "renewal_option_on": {
                "success_message": "Włączyliśmy odnowienie Twojej lokaty.",
                "info_message": "Odnowi się ona automatycznie w wskazanym przez Ciebie dniu.",
                "error_message": "Nie udało nam się włączyć odnowienia Twojej lokaty."
              },
              "pay_interest_account": {
                "success_message": "Zmieniliśmy poprawnie numer rachunku do wypłaty odsetek.",
                "info_message": "Pieniądze z lokaty przekażemy na podany przez Ciebie rachunek.",
                "error_message": "Nie udało nam się poprawnie zmienić numeru rachunku do wypłaty odsetek z lokaty."
              },
              "money_back_account": {
                "success_message": "Zmieniliśmy poprawnie numer rachunku.",
                "info_message": "Pieniądze z lokaty przekażemy na podany przez Ciebie rachunek.",
                "error_message": "Nie udało nam się poprawnie zmienić numeru rachunku do zwrotu pieniędzy z lokaty."
              },
              "interest_payment_frequency": {
                "success_message": "Zmieniliśmy poprawnie częstotliwość wypłaty odsetek.",
                "info_message_fixed_day": "Odsetki z Twojej lokaty wypłacimy {{value}} dnia każdego miesiąca.",
                "info_message_month_last_day": "Odsetki z Twojej lokaty wypłacimy ostatniego dnia każdego miesiąca.",
                "error_message": "Nie udało nam się zmienić częstotliwości wypłaty odsetek."
              },
              "error_info_message": "Spróbuj ponownie lub skontaktuj się z naszą infolinią."
            }
        """.trimIndent()
    )

    fun errorInfoMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_info_message"))

    /**
     * The renewal switch's results as the renewal options result factory reads them: the failure title
     * is the node's error message, the success title its success message and the success line its
     * info message; the failure line is the shared [errorInfoMessage].
     */
    fun renewalEnabled() = RenewalResult(renewalOptionOn.errorMessage(), renewalOptionOn.successMessage(), renewalOptionOn.infoMessage())
    /**
     * Same shape as renewalEnabled, built from the renewal_option_off texts; each call resolves
     * all three texts at once.
     */
    fun renewalDisabled() = RenewalResult(renewalOptionOff.errorMessage(), renewalOptionOff.successMessage(), renewalOptionOff.infoMessage())
    /**
     * Plain alias; it resolves the same top-level key on each call.
     */
    fun errorMessage() = errorInfoMessage()

    /**
     * Holds three texts that were already resolved when renewalEnabled or renewalDisabled ran, so
     * its getters do no further lookup. Note that successMessage returns the info text, while the
     * success text is exposed as successTitle.
     */
    class RenewalResult(private val error: RichText, private val success: RichText, private val info: RichText) {
        fun errorTitle() = error
        fun successTitle() = success
        fun successMessage() = info
    }

    /**
     * Lazily built once; every read of renewalOptionOff returns this same node, and
     * renewalDisabled goes through it.
     */
    private val renewalOptionOffHolder: RenewalOptionOff by lazy {
        RenewalOptionOff(this)
    }

    val renewalOptionOff: RenewalOptionOff
        get() = renewalOptionOffHolder

    /**
     * Its name "renewal_option_off" points lookups at that nested object, so its three keys come
     * from there rather than the top level.
     */
    class RenewalOptionOff(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "renewal_option_off"

        fun errorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message"))

        fun infoMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_message"))

        fun successMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }

    /**
     * Same lazy pattern as the off node; renewalEnabled reads its texts through renewalOptionOn.
     */
    private val renewalOptionOnHolder: RenewalOptionOn by lazy {
        RenewalOptionOn(this)
    }

    val renewalOptionOn: RenewalOptionOn
        get() = renewalOptionOnHolder

    class RenewalOptionOn(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "renewal_option_on"

        fun errorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message"))

        fun infoMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_message"))

        fun successMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }

    /**
     * Lazily built child for the interest payout account results; the same node is returned on
     * every read.
     */
    private val payInterestAccountHolder: PayInterestAccount by lazy {
        PayInterestAccount(this)
    }

    val payInterestAccount: PayInterestAccount
        get() = payInterestAccountHolder

    class PayInterestAccount(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "pay_interest_account"

        /** The result's texts under the names its Java result mapper reads (getErrorMessage, getInfoTitle, getInfoDescription). */
        fun getErrorMessage() = errorMessage()
        /**
         * Custom getters with no backing field, so each read of infoTitle or infoDescription
         * resolves its key again. infoTitle maps to the success text and infoDescription to the
         * info text.
         */
        val infoTitle get() = successMessage()
        val infoDescription get() = infoMessage()

        fun errorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message"))

        fun infoMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_message"))

        fun successMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }

    private val moneyBackAccountHolder: MoneyBackAccount by lazy {
        MoneyBackAccount(this)
    }

    val moneyBackAccount: MoneyBackAccount
        get() = moneyBackAccountHolder

    /**
     * Same structure as PayInterestAccount over the money_back_account object; only the JSON texts
     * differ, with the error text naming the money-back refund.
     */
    class MoneyBackAccount(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "money_back_account"

        /** The result's texts under the names its Java result mapper reads (getErrorMessage, getInfoTitle, getInfoDescription). */
        fun getErrorMessage() = errorMessage()
        /**
         * As in PayInterestAccount, infoTitle reads success_message and infoDescription reads
         * info_message on every access.
         */
        val infoTitle get() = successMessage()
        val infoDescription get() = infoMessage()

        fun errorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message"))

        fun infoMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_message"))

        fun successMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }

    private val interestPaymentFrequencyHolder: InterestPaymentFrequency by lazy {
        InterestPaymentFrequency(this)
    }

    val interestPaymentFrequency: InterestPaymentFrequency
        get() = interestPaymentFrequencyHolder

    /**
     * Unlike the other groups, this one has no plain info_message. The caller picks its info text
     * between a fixed-day form and a last-day-of-month form.
     */
    class InterestPaymentFrequency(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "interest_payment_frequency"

        fun errorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_message"))

        /**
         * The value argument fills {{value}} as plain text; passing "15" yields a line ending
         * "wypłacimy 15 dnia każdego miesiąca."
         */
        fun infoMessageFixedDay(value: kotlin.String): RichText =
            parseOrFallback(
                TranslationResolver, TranslationRequest.SimpleRequest(
                    this, "info_message_fixed_day", mapOf(
                        "value" to TextNodeFactory.createPlainText("$value")
                    )
                )
            )

        /**
         * Takes no argument because the month-end text has no placeholder.
         */
        fun infoMessageMonthLastDay(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_message_month_last_day"))

        fun successMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }
}
