/*
 * Holds the Polish labels of the new-deposit summary screen and resolves each one on demand
 * through TranslationResolver.parseOrFallback. Each get-function builds a SimpleRequest with this
 * map as context and one JSON key; only getInterestsSelectedDay passes a value, for its {{value}}
 * placeholder. The properties and the extra function at the end only forward to those
 * get-functions. Reading a property therefore resolves the text again each time instead of caching
 * it.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Three sets of names are kept aligned by hand here: the JSON keys, the get-functions and the
 * properties at the end. Nothing in the code ties them together.
 */
class DepositCreateSummaryTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Fixed dotted name of this map, separate from the class name.
     */
    override val name: String = "deposit.create_summary"

    /**
     * Only Polish is present. Keys are snake_case while the accessors use camelCase, so
     * "interests_selected_day" is reached as getInterestsSelectedDay and interestsSelectedDay.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "screen_title": "Nowa lokata",
              "header": "Podsumowanie",
              "display_name": "Nazwa lokaty",
              "source_account": "Rachunek, z którego opłacę lokatę",
              "amount": "Kwota lokaty",
              "period": "Czas trwania lokaty",
              "percent": "Oprocentowanie",
              "percent_new_funds_deposit": "Oprocentowanie dla Nowych Środków",
              "behalf_of_name": "Dyspozycja w imieniu",
              "is_renewable": "Odnawialność lokaty",
              "back_account": "Rachunek do zwrotu środków",
              "interest_frequency": "Częstotliwość wypłaty odsetek",
              "interest_account": "Rachunek do wypłaty odsetek",
              "interests_selected_day": "Wybrany dzień miesiąca: {{value}}",
              "interests_last_day": "Ostatni dzień miesiąca",
              "date_of_proposal": "Data złożenia wniosku",
              "proceed_button": "Dalej"
            }
        """.trimIndent()
    )

    /**
     * This label and the ones below take no params, as their texts have no placeholders.
     */
    fun getAmount() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "amount"))

    fun getBackAccount() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "back_account"))

    fun getBehalfOfName() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "behalf_of_name"))

    fun getDateOfProposal() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "date_of_proposal"))

    fun getDisplayName() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "display_name"))

    fun getHeader() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "header"))

    fun getInterestAccount() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "interest_account"))

    fun getInterestFrequency() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "interest_frequency"))

    /**
     * Unlike interests_selected_day below, this text has no placeholder; the caller chooses which
     * of the two a screen shows.
     */
    fun getInterestsLastDay() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "interests_last_day"))

    /**
     * Unlike the RichText params in the success translations, this value is a plain String. With
     * value "15", the template "Wybrany dzień miesiąca: {{value}}" gets 15 in its {{value}} slot.
     */
    fun getInterestsSelectedDay(value: String) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "interests_selected_day",
        params = mapOf("value" to value.toString())))

    /**
     * Named with an is prefix but returns a label text, not a Boolean.
     */
    fun getIsRenewable() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "is_renewable"))

    fun getPercent() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "percent"))

    /**
     * Label used in place of getPercent for new-funds deposits, read from its own key.
     */
    fun getPercentNewFundsDeposit() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "percent_new_funds_deposit"))

    fun getPeriod() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "period"))

    fun getProceedButton() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "proceed_button"))

    fun getScreenTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "screen_title"))

    fun getSourceAccount() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "source_account"))

    /**
     * The labels in the property form the deposit summary mapper reads them (screenTitle, header ...). Each JVM getter
     * name is set apart from the get-functions above, which keep their names.
     */
    @get:JvmName("amountLabel") val amount get() = getAmount()
    @get:JvmName("backAccountLabel") val backAccount get() = getBackAccount()
    @get:JvmName("behalfOfNameLabel") val behalfOfName get() = getBehalfOfName()
    @get:JvmName("dateOfProposalLabel") val dateOfProposal get() = getDateOfProposal()
    @get:JvmName("displayNameLabel") val displayName get() = getDisplayName()
    @get:JvmName("headerLabel") val header get() = getHeader()
    @get:JvmName("interestAccountLabel") val interestAccount get() = getInterestAccount()
    @get:JvmName("interestFrequencyLabel") val interestFrequency get() = getInterestFrequency()
    @get:JvmName("interestsLastDayLabel") val interestsLastDay get() = getInterestsLastDay()
    /**
     * The default JVM getter here would be isRenewable(), which clashes with nothing; the
     * annotation still gives it the Label form like its neighbours.
     */
    @get:JvmName("isRenewableLabel") val isRenewable get() = getIsRenewable()
    @get:JvmName("percentLabel") val percent get() = getPercent()
    @get:JvmName("percentNewFundsDepositLabel") val percentNewFundsDeposit get() = getPercentNewFundsDeposit()
    @get:JvmName("periodLabel") val period get() = getPeriod()
    @get:JvmName("proceedButtonLabel") val proceedButton get() = getProceedButton()
    /**
     * Each property has a custom get() with no backing field, so every read calls into the
     * resolver again.
     */
    @get:JvmName("screenTitleLabel") val screenTitle get() = getScreenTitle()
    @get:JvmName("sourceAccountLabel") val sourceAccount get() = getSourceAccount()
    /**
     * A function rather than a property because it needs the day value.
     */
    fun interestsSelectedDay(value: String) = getInterestsSelectedDay(value)
}
