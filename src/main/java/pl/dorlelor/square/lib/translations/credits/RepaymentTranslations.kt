package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translation map for `credits.repayment`.
 */
class RepaymentTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * Root name of this map. The nested nodes below use single-segment names that match JSON
     * objects inside this map.
     */
    override val name = "credits.repayment"

    /**
     * Only a "pl" entry is held. Every key string passed to a SimpleRequest must match a key in
     * this JSON. Every {{placeholder}} must match a map key passed with its request: "date" for
     * summary.info, and "repaymentDate" and "todayDate" for summary.info_today. The statement text
     * uses typographic quotes, which need no escaping inside the JSON string.
     */
    override val translations = mapOf("pl" to "{\n  \"info\": \"Z tego konta będziemy pobierać środki na automatyczną spłatę rat Twojego kredytu.\",\n  \"statement_content\": \"Upoważniam Altavia Finanse sp. z o.o. z siedzibą w Warszawie („Bank”) do pobierania środków na regulowanie płatności i obciążania wyżej wskazanego rachunku bieżącego kwotą wymagalnych wierzytelności zgodnie z harmonogramem spłat wynikającym z umowy kredytu/ pożyczki w terminach wskazanych w tym harmonogramie, a Bank niniejszy obowiązek przyjmuje. Odbiorcą należności jest Altavia Finanse sp. z o.o. W przypadku rezygnacji przez Klienta z ustanowionej cyklicznej spłaty do kredytu/ pożyczki, Klient zobowiązany jest do samodzielnej, terminowej spłaty rat zgodnie z harmonogramem spłat na rachunek wskazany w umowie kredytu/ pożyczki.\",\n  \"statement_title\": \"Oświadczenie\",\n  \"summary\": {\n    \"credit_type\": \"Rodzaj spłacanego kredytu\",\n    \"description\": \"Sprawdź ponownie wprowadzone dane przed ustawieniem cyklicznej spłaty kredytu.\",\n    \"header\": \"Podsumowanie\",\n    \"info\": \"Cykliczna spłata będzie obowiązywała od najbliższej raty: {{date}}. Spłacimy ją ze wskazanego przez Ciebie konta. Zapewnij środki na spłatę raty w terminie spłaty (zgodnie z harmonogramem).\",\n    \"info_today\": \"Cykliczna spłata będzie obowiązywała od kolejnej raty: {{repaymentDate}}. Ratę przypadającą na dzisiaj {{todayDate}} spłać samodzielnie. Kolejne raty spłacimy ze wskazanego przez Ciebie konta. Zapewnij środki na spłatę raty w terminie spłaty (zgodnie z harmonogramem).\",\n    \"next_repayment_date\": \"Data najbliższej cyklicznej spłaty\",\n    \"next_repayment_amount\": \"Kwota najbliższej cyklicznej spłaty\"\n  },\n  \"title\": \"Cykliczna spłata\",\n  \"success_screen\": {\n    \"message\": \"Ustawiliśmy cykliczną spłatę Twojego kredytu\",\n    \"info\": \"Cykliczna spłata Twojego kredytu gotówkowego będzie obowiązywała od najbliższej raty.\",\n    \"go_to_credit\": \"Przejdź do kredytu\"\n  }\n}")

    /** pl: Z tego konta będziemy pobierać środki na automatyczną spłatę rat Twojego kredytu. */
    val info: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

    /** Authorization statement for the automatic repayment from the selected account. */
    val statementContent: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "statement_content"))

    /** pl: Oświadczenie */
    val statementTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "statement_title"))

    /** pl: Cykliczna spłata */
    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Created once, on first access; Kotlin's lazy is synchronized by default. The RichText
     * properties are plain getters, so each read calls parseOrFallback again.
     */
    val summary: SummaryTranslations by lazy { SummaryTranslations(this) }

    /**
     * Texts for the summary screen. info is for a first cyclic repayment on a later date.
     * infoToday covers an instalment that falls due today: that instalment is left for the user to
     * pay, and the repayment starts from the following one.
     */
    class SummaryTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Must stay equal to the "summary" JSON key that holds the six keys read below.
         */
        override val name = "summary"
        /** pl: Rodzaj spłacanego kredytu */
        val creditType: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_type"))

        /** pl: Sprawdź ponownie wprowadzone dane przed ustawieniem cyklicznej spłaty kredytu. */
        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        /** pl: Podsumowanie */
        val header: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
 * pl: Cykliczna spłata będzie obowiązywała od najbliższej raty: {{date}}. Spłacimy ją ze wskazanego przez Ciebie konta. Zapewnij środki na spłatę raty w terminie spłaty (zgodnie z harmonogramem). 
 *
 * Params:
 * - date (required)
 */
        fun info(date: RichText): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info", mapOf("date" to date)))

        /**
 * pl: Cykliczna spłata będzie obowiązywała od kolejnej raty: {{repaymentDate}}. Ratę przypadającą na dzisiaj {{todayDate}} spłać samodzielnie. Kolejne raty spłacimy ze wskazanego przez Ciebie konta. Zapewnij środki na spłatę raty w terminie spłaty (zgodnie z harmonogramem). 
 *
 * Params:
 * - repaymentDate (required)
 * - todayDate (required)
 */
        fun infoToday(repaymentDate: RichText, todayDate: RichText): RichText =
            parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this,
                    "info_today",
                    mapOf(
                        "repaymentDate" to repaymentDate,
                        "todayDate" to todayDate
                    )
                )
            )

        /** pl: Kwota najbliższej cyklicznej spłaty */
        val nextRepaymentAmount: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_repayment_amount"))

        /** pl: Data najbliższej cyklicznej spłaty */
        val nextRepaymentDate: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_repayment_date"))

    }

    /**
     * Created once, on first access, like summary.
     */
    val successScreen: SuccessScreenTranslations by lazy { SuccessScreenTranslations(this) }

    /**
     * Node for the "success_screen" object. Its "info" key has the same name as the top-level
     * "info". The two are told apart only by the node passed as `this` in each request.
     */
    class SuccessScreenTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Must stay equal to the "success_screen" JSON key.
         */
        override val name = "success_screen"
        /** pl: Przejdź do kredytu */
        val goToCredit: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_credit"))

        /** pl: Cykliczna spłata Twojego kredytu gotówkowego będzie obowiązywała od najbliższej raty. */
        val info: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

        /** pl: Ustawiliśmy cykliczną spłatę Twojego kredytu */
        val message: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        /** The success screen as the repayment result state reads it: message as the title, info as the description, the button to the credit. */
        val title get() = message
        val description get() = info
        val button get() = goToCredit

    }

    /** The success screen under the name the repayment result state reads it (getResult()). */
    val result get() = successScreen

}
