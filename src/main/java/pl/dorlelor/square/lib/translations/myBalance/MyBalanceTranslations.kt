/*
 * Provides the balance screens' texts as translation nodes over a bundled Polish JSON document.
 * The root holds the map and its own title key. Three lazily built sections, balance_settings,
 * balance_summary and common, each request keys inside their own object through parseOrFallback.
 * Sections are reached through accessor methods or through the configuration and summary aliases.
 * The settings section can also look up a key composed at runtime, which goes through
 * RichTranslationParser instead of TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.myBalance

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MyBalanceTranslations(override val parent: TranslationNode) : TranslationMap {

  override val name: String = "my_balance.home"

  /**
   * Each section is built once on first access and then shared by its accessor method and its
   * alias, with this root as its parent.
   */
  private val balanceSettings: BalanceSettingsTranslations by lazy { BalanceSettingsTranslations(this) }
  private val balanceSummary: BalanceSummaryTranslations by lazy { BalanceSummaryTranslations(this) }
  private val common: CommonTranslations by lazy { CommonTranslations(this) }

  /**
   * Every instance reads the same companion map, and its only language key is "pl".
   */
  override val translations: Map<String, String> get() = TRANSLATIONS

  fun title(): RichText =
      parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

  fun balanceSettings(): BalanceSettingsTranslations = balanceSettings

  fun balanceSummary(): BalanceSummaryTranslations = balanceSummary

  fun common(): CommonTranslations = common
  // The sections under the balance screens' names (texts.configuration / texts.summary).
  val configuration get() = balanceSettings
  val summary get() = balanceSummary

  class BalanceSettingsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "balance_settings"

    fun title(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * The index string is wrapped as plain RichText to fill the {{index}} placeholder; for
     * example, index "3" turns the bundled template into "Wybrane konta (3)".
     */
    fun productsLabel(index: String): RichText =
        parseOrFallback(
          TranslationResolver,
          TranslationRequest.SimpleRequest(
            this,
            "products_label",
            mapOf("index" to createPlainText(index.toString()))))

    fun selectAllProducts(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "select_all_products"))

    fun noProductsMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "no_products_message"))

    fun balancePeriodLabel(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "balance_period_label"))

    fun customBalancePeriodLabel(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "custom_balance_period_label"))

    fun customBalancePeriodDatePickerTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "custom_balance_period_date_picker_title"))

    /**
     * Bundled keys such as period_LAST_MONTH, period_CUSTOM and custom_balance_period_description
     * have no method of their own in this section, so they are reachable only through translation
     * below. For example, translation("period_CUSTOM") reads one of them, or the date range key is
     * read with startDate and endDate params filling its two placeholders.
     */
    fun additionalInfoExchangeRates(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "additional_info_exchange_rates"))
    /** The note shown when a selected product is not in PLN: its amounts were converted at the average rate. */
    val currencyWarning: RichText get() = additionalInfoExchangeRates()

    // Looks up an entry of this section by a key built at runtime.
    fun translation(key: String, params: Map<String, RichText> = emptyMap()): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
  }

  /**
   * Each key has both a method and a property of the same name; the properties call the methods,
   * so both paths resolve the text again on every access.
   */
  class BalanceSummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "balance_summary"

    fun title(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    fun incomes(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "incomes"))

    fun outcomes(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "outcomes"))

    fun balance(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "balance"))
    val incomes: RichText get() = incomes()
    val outcomes: RichText get() = outcomes()
    val balance: RichText get() = balance()
  }

  /**
   * Holds texts shared by the balance screens; its one method requests balance_empty_message from
   * the common object.
   */
  class CommonTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "common"

    fun balanceEmptyMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "balance_empty_message"))
  }

  private companion object {
    /**
     * The root's title sits at the top level, and each section's keys sit in an object named after
     * that section. The title keys inside balance_settings and balance_summary stay separate
     * because each request carries its own node.
     */
    val TRANSLATIONS: Map<String, String> = mapOf("pl" to
        """
    {
      "balance_settings": {
        "additional_info_exchange_rates": "Kwoty ze wskazanych kont walutowych zostały przeliczone po średnim kursie NBP.",
        "balance_period_label": "Okres bilansu",
        "custom_balance_period_date_picker_title": "Wybierz okres bilansu",
        "custom_balance_period_description": "{{startDate}} - {{endDate}}",
        "custom_balance_period_label": "Przedział dat",
        "no_products_message": "Brak rachunków",
        "period_CUSTOM": "Własny",
        "period_LAST_MONTH": "Ostatni miesiąc",
        "products_label": "Wybrane konta ({{index}})",
        "select_all_products": "Zaznacz wszystkie",
        "title": "Ustawienia bilansu"
      },
      "balance_summary": {
        "balance": "Bilans",
        "incomes": "Przychody",
        "outcomes": "Wydatki",
        "title": "Podsumowanie"
      },
      "common": {
        "balance_empty_message": "Tu dostępna będzie historia Mojego Bilansu",
        "balance_inactive_message": "Usługa Mój Bilans nie jest aktywna"
      },
      "title": "Mój Bilans"
    }
        """.trimIndent())
  }
}
