/*
 * Supplies the Polish texts for the billings home screen, its three tabs and the settings summary.
 * The JSON table has top-level entries plus four nested objects. Each nested object has a small
 * child node class whose name equals that object's key and whose parent is this map. The children
 * are created lazily and handed out by accessor methods. Every text accessor builds a
 * SimpleRequest from its own node and a key, and resolves it through parseOrFallback with
 * TranslationResolver. A block of forwarding methods gives the same entries the names other
 * callers use.
 */
package pl.dorlelor.square.lib.translations.billings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HomeTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, letting a holder call the node like a function.
     */
    operator fun invoke() = this

    override val name: String = "billings.home"

    /**
     * Each child is built on first use and then reused, with this map passed as its parent. By
     * default, by lazy synchronizes that first creation.
     */
    private val billingsTabNode by lazy { BillingsTabTranslations(this) }
    private val feeStatementsTabNode by lazy { FeeStatementsTabTranslations(this) }
    /**
     * This private property shares its name with the public settingsSummary() function. Kotlin
     * tells them apart by the call parentheses, so the function below returns this cached node
     * rather than calling itself.
     */
    private val settingsSummary by lazy { SettingsSummaryTranslations(this) }
    private val settingsTab by lazy { SettingsTabTranslations(this) }

    /**
     * The tab titles repeat the texts of the results headers, but they are separate keys, so
     * editing one does not change the other. The same holds for product_list_empty_placeholder and
     * select_product.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "billings_header_text": "Wyciągi dla",
  "billings_results_header": "Lista wyciągów",
  "billings_tab": {
    "title": "Lista wyciągów"
  },
  "billings_unavailable": "Dla posiadanych przez Ciebie produktów nie wystawiamy wyciągów",
  "daily_billings_button": "Wyciągi dzienne",
  "fee_statement_header_text": "Zestawienie opłat dla",
  "fee_statements_results_header": "Zestawienie opłat",
  "fee_statements_tab": {
    "title": "Zestawienie opłat"
  },
  "no_product_selected": "Wybierz rachunek, aby mieć dostęp do wyciągów.",
  "no_results_billings": "Nie posiadasz jeszcze wygenerowanych wyciągów.",
  "no_results_fee_statements": "Nie posiadasz jeszcze wygenerowanych zestawień opłat.",
  "product_list_empty_placeholder": "Wybierz konto",
  "select_period": "Wybierz okres",
  "select_product": "Wybierz konto",
  "settings_summary_screen": {
    "account": "Konto",
    "body": "Sprawdź ponownie wszystkie wprowadzone dane, zanim zatwierdzisz ustawienia.",
    "confirm": "Potwierdź zmiany",
    "correct": "Popraw",
    "header": "Podsumowanie ustawień"
  },
  "settings_tab": {
    "title": "Ustawienia"
  },
  "title": "Konta"
}""",
    )

    /**
     * The key, billings_header_text, differs from the method name, so search by the key string
     * when renaming either.
     */
    fun headerText(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "billings_header_text"
            )
        )

    fun resultsHeader(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "billings_results_header"
            )
        )

    fun unavailableMessage(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "billings_unavailable"
            )
        )

    fun dailyButton(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "daily_billings_button"
            )
        )


    /**
     * No forwarding method in this class points here, unlike headerText.
     */
    fun feeStatementHeaderText(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "fee_statement_header_text"
            )
        )

    fun feeStatementsResultsHeader(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "fee_statements_results_header"
            )
        )

    /**
     * Returns the lazily created child, so repeated calls give the same instance.
     */
    fun billingsTab(): BillingsTabTranslations =
        billingsTabNode

    fun feeStatementsTab(): FeeStatementsTabTranslations =
        feeStatementsTabNode

    /**
     * Returns the cached summary node, which holds the five entries of settings_summary_screen.
     */
    fun settingsSummary(): SettingsSummaryTranslations =
        settingsSummary

    fun settingsTabSection(): SettingsTabTranslations =
        settingsTab

    // The names the billings presenters read these entries by.
    fun settingsTab() = settingsTabSection()
    /**
     * Each forwarder resolves the same key as its target. For example, productPickerLabel yields
     * the billings_header_text entry.
     */
    fun productPickerLabel() = headerText()
    fun productPickerPlaceholder() = productListEmptyPlaceholder()
    /**
     * Forwards to selectPeriod, so it resolves select_period, not select_product.
     */
    fun accountPickerLabel() = selectPeriod()
    fun pickerHeader() = title()
    fun feeTitle() = feeStatementsResultsHeader()
    fun noFeeStatements() = noResultsFeeStatements()
    /**
     * Returns the node itself, not a text, so callers pick one of its entries.
     */
    fun summaryScreen() = settingsSummary()
    /**
     * Chains two steps: settingsSummary() returns the lazy child, creating it if no earlier call
     * did, and header() then resolves that child's header key.
     */
    fun screenTitle() = settingsSummary().header()

    fun noProductSelected(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "no_product_selected"
            )
        )

    fun noResultsBillings(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "no_results_billings"
            )
        )

    fun noResultsFeeStatements(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "no_results_fee_statements"
            )
        )

    /**
     * Has the same Polish text as select_product but is its own key.
     */
    fun productListEmptyPlaceholder(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "product_list_empty_placeholder"
            )
        )

    fun selectPeriod(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "select_period"
            )
        )

    fun selectProduct(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "select_product"
            )
        )

    /**
     * A top-level title, separate from title() on the tab nodes, which send their own child node
     * rather than this map in the request.
     */
    fun title(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "title"
            )
        )

    /**
     * Child node for the billings_tab object. It implements NamedTranslationNode rather than
     * TranslationMap and carries no JSON of its own, only a name and a parent.
     */
    class BillingsTabTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "billings_tab"

        // Sends this child, not HomeTranslations, as the request node, so the key "title" is
        // paired with the billings_tab name.
        fun title(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "title"
                )
            )

    }

    /**
     * Has the same shape as BillingsTabTranslations, bound to fee_statements_tab.
     */
    class FeeStatementsTabTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "fee_statements_tab"

        fun title(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "title"
                )
            )

    }

    /**
     * Child node for settings_summary_screen. It has five key accessors, plus five forwarders, one
     * for each entry.
     */
    class SettingsSummaryTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "settings_summary_screen"

        // The names the settings summary mapper reads these entries by.
        fun productLabel() = account()
        /**
         * header and body are also reached as headerTitle and headerDescription, and confirm and
         * correct as proceed and draft.
         */
        fun headerTitle() = header()
        fun headerDescription() = body()
        fun proceed() = confirm()
        fun draft() = correct()

        fun account(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "account"
                )
            )

        fun body(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "body"
                )
            )

        fun confirm(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "confirm"
                )
            )

        fun correct(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "correct"
                )
            )

        fun header(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "header"
                )
            )

    }

    /**
     * Has the same shape again, bound to settings_tab. HomeTranslations exposes it through both
     * settingsTabSection() and settingsTab().
     */
    class SettingsTabTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "settings_tab"

        fun title(): RichText =
            parseOrFallback(
                TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    this,
                    key = "title"
                )
            )

    }

}
