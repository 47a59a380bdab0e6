package pl.dorlelor.square.lib.translations.authorization

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Each getter's key string must match a key in the JSON below exactly. The getters are in
 * alphabetical order but the JSON is not, so check both when adding or renaming a key.
 */
class AuthorizationGeneralTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "authorization.general"
    /**
     * Translations are keyed by language code, and only "pl" is given. The value is a Kotlin raw
     * string, so the JSON is passed through as written and any escapes in it are read by the JSON
     * parser.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "generic_error_info": "Prosimy spróbuj ponownie",
  "generic_error_message": "Operacja zakończona niepowodzeniem",
  "generic_error_message_2": "Nie możemy wykonać Twojej operacji",
  "generic_success_message": "Operacja zakończona sukcesem",
  "go_to_account_button": "Wróć do konta",
  "go_to_billings": "Wróć do listy wyciągów",
  "go_to_card": "Przejdź do karty",
  "go_back_button": "Powrót",
  "go_to_dashboard_button": "Przejdź do pulpitu",
  "go_to_defined_recipients": "Przejdź do listy odbiorców",
  "go_to_payments_basket": "Przejdź do koszyka płatności",
  "go_to_settings_button": "Przejdź do ustawień",
  "go_to_deposits_list": "Przejdź do listy lokat",
  "go_back_to_deposit": "Przejdź do lokaty",
  "go_to_deposit_create": "Nowa lokata",
  "help_button": "Pomoc",
  "retry_button": "Spróbuj ponownie"
}""".trimIndent()
    )

    /**
     * Every getter goes through parseOrFallback, so what comes back for a missing or malformed
     * entry is decided there, not in this class.
     */
    fun getGenericErrorInfo(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic_error_info"))

    fun getGenericErrorMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic_error_message"))

    /**
     * The key here is "generic_error_message_2", with an underscore before the 2, which the method
     * name does not show. Its text differs from getGenericErrorMessage.
     */
    fun getGenericErrorMessage2(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic_error_message_2"))

    fun getGenericSuccessMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic_success_message"))

    fun getGoBackButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_back_button"))

    fun getGoBackToDeposit(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_back_to_deposit"))

    fun getGoToAccountButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_account_button"))

    fun getGoToBillings(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_billings"))

    fun getGoToCard(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_card"))

    fun getGoToDashboardButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_dashboard_button"))

    fun getGoToDefinedRecipients(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_defined_recipients"))

    fun getGoToDepositCreate(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_deposit_create"))

    fun getGoToDepositsList(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_deposits_list"))

    fun getGoToPaymentsBasket(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_payments_basket"))

    fun getGoToSettingsButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings_button"))

    fun getRetryButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "retry_button"))

    fun showCardLabel() = getGoToCard()
    fun cardButton() = getGoToCard()
    fun reloadLabel() = getGoToDashboardButton()
    /** The result buttons as the transfer result summary reads them: OK (the common dialog OK) and reload. */
    val okLabel get() = pl.dorlelor.square.lib.translations.Translations.common.dialogPositiveAction
    val reloadLabel get() = getGoToDashboardButton()
    /** The OK button under the name the standing-order error screen reads it by. */
    val acknowledgeLabel get() = okLabel
    fun reloadButton() = getGoToDashboardButton()
    val reloadButton get() = getGoToDashboardButton()
    fun message() = getGenericErrorMessage()
    fun description() = getGenericErrorInfo()
    fun retry() = getRetryButton()
    /** The generic failure's texts as the PIN change and password define results read them: the info as the fallback message, retry as the error button. */
    val fallbackMessage get() = getGenericErrorInfo()
    fun errorButton() = getRetryButton()
    /** The set billings result's one button (buttons.selectButton): back to the billings list. */
    val selectButton get() = getGoToBillings()
    /** The generic failure as the BLIK limits change result reads it (processError title, description, primary button: retry). */
    val title get() = getGenericErrorMessage()
    val description get() = getGenericErrorInfo()
    val primaryButton get() = getRetryButton()
    /** The result screens' back and help buttons. */
    fun back() = getGoBackButton()
    /** The channel status change's result texts (as channelStatusResult): success title, back to settings, to the dashboard. */
    val successTitle get() = getGenericSuccessMessage()
    val destination get() = getGoToSettingsButton()
    val dismiss get() = getGoToDashboardButton()
    fun help(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "help_button"))
    fun reload() = getGoToDashboardButton()
    /** The shared result texts as the login QR dialogs read them: OK goes back to the dashboard. */
    fun okButton(): RichText = getGoToDashboardButton()
    /** The deposit edit result's finishing button (DepositEditFactory reads it as processResult.successMessage): back to the deposit. */
    val successMessage get() = getGoBackToDeposit()
    /** The same text as the failed renewal result's button to the deposit (processResult().backToProduct()). */
    fun backToProduct() = getGoBackToDeposit()
    /** The deposit create result's buttons: a new deposit, and close (the failure's close label, as confirmation.failure.closeLabel). */
    fun createAnother() = getGoToDepositCreate()
    fun close() = getGoBackButton()
    /** The cancel button of the currency exchange's error results (common.cancel): the app-wide cancel. */
    val cancel get() = pl.dorlelor.square.lib.translations.Translations.common.cancel
    val cancelLabel get() = cancel
    fun title(): RichText = getGenericErrorMessage()
    fun errorTitle(): RichText = getGenericErrorMessage()
    /** The settings results' buttons (start screen): back to the settings (retry) and to the dashboard (reload). */
    fun resultNavigation() = ResultNavigation(this)

    class ResultNavigation(private val texts: AuthorizationGeneralTranslations) {
        fun retry() = texts.getGoToSettingsButton()
        fun reload() = texts.getGoToDashboardButton()
    }

    /** The defined recipients' result button (decision_button); no bundle holds it, the server's texts fill it. */
    fun decisionButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "decision_button"))
    /** The delete proxy result's verify button (buttons.verifyButton); no bundle holds it, the server's texts fill it. */
    val verifyButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "verify_button"))

    /** The benefits program results' first failure button (buttons.nextButton); no bundle holds it, the server's texts fill it. */
    val nextButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_button"))

    /** The defined recipients result's info button, back to the recipients' list (go_to_defined_recipients). */
    fun infoButton() = InfoButton(this)

    class InfoButton(private val texts: AuthorizationGeneralTranslations) {
        /** The button's label, as one part of the button text it is built into. */
        fun label(): RichText.Part = texts.getGoToDefinedRecipients().part
        /** The description of the whole button text. */
        fun description(): String = texts.getGoToDefinedRecipients().text
    }
}
