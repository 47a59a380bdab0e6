/*
 * Supplies the Polish texts for the dialog that retries charging a trip fee and for the
 * confirmation screen shown after the retry is handed off, under highways.trip_payment. Seven
 * accessors each turn one JSON key into RichText by passing a SimpleRequest for this node, with
 * TranslationResolver, to parseOrFallback. The properties at the bottom are computed getters over
 * those accessors, so each read resolves the text again rather than returning a stored value.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TripPaymentTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.trip_payment"
    /**
     * Keys split into popup_* for the retry dialog and result_success_* for the confirmation. Each
     * accessor name is the camel-case form of its key, for example popup_pay becomes popupPay.
     */
    override val translations = mapOf("pl" to """
        {
          "popup_title": "Ponowienie pobrania opłaty",
          "popup_description": "Autopay ponowi próbę pobrania opłaty za przejazd z Twojego rachunku",
          "popup_pay": "Opłać",
          "popup_cancel": "Anuluj",
          "result_success_title": "Dyspozycja pobrania opłaty",
          "result_success_description": "Dyspozycja pobrania opłaty została przekazana do Autopay. Próby pobierania opłat za przejazd będą automatycznie powtarzane.",
          "result_success_button": "Przejdź do przejazdów"
        }
    """.trimIndent())
    fun popupCancel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "popup_cancel"))
    fun popupDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "popup_description"))
    fun popupPay(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "popup_pay"))
    fun popupTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "popup_title"))
    fun resultSuccessButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_button"))
    fun resultSuccessDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_description"))
    fun resultSuccessTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_title"))

    /** The popup texts as the trip list presenter reads them. */
    val title: RichText get() = popupTitle()
    val text: RichText get() = popupDescription()
    val confirm: RichText get() = popupPay()
    val cancel: RichText get() = popupCancel()

    /** The result texts as the trip list's payment result reads them. */
    val successTitle: RichText get() = resultSuccessTitle()
    val successInfo: RichText get() = resultSuccessDescription()
    /**
     * destinationText is the label of the button that leads to the trips list, and it reads
     * result_success_button.
     */
    val destinationText: RichText get() = resultSuccessButton()
}
