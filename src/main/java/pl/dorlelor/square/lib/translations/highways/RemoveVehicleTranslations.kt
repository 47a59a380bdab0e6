/*
 * Holds the Polish texts for removing a vehicle: the confirmation popup and the result screen,
 * stored as one JSON object keyed by language. Getters resolve single keys through the shared
 * resolver. The two methods that take a parameter pass a value for the matching {{...}}
 * placeholder. The short aliases at the end only forward to those getters, so the dialog and the
 * result screen can read them under generic names.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Implements a translation map whose parent is supplied by the caller; each accessor resolves its
 * text again on every call.
 */
class RemoveVehicleTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "highways.remove_vehicle"

    /**
     * The params keys licensePlate and vehicle_data are spelled exactly like the placeholder names
     * inside the double braces. The caller's string is wrapped with createPlainText before it is
     * passed in.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "remove_popup_title": "Usuwasz pojazd",
              "remove_popup_prompt": "Czy na pewno chcesz usunąć pojazd {{licensePlate}} z listy pojazdów?",
              "remove_popup_remove": "Usuń",
              "remove_popup_cancel": "Anuluj",
              "result_success_title": "Usunęliśmy pojazd {{vehicle_data}}",
              "result_success_description": "Twój pojazd został usunięty z usługi Autopay. Możesz ponownie dodać pojazd w sekcji Pojazdy.",
              "result_success_button": "Przejdź do Autostrad",
              "result_failed_title": "Nie udało się usunąć pojazdu",
              "result_failed_description": "Pracujemy nad przywróceniem pełnej funkcjalności.",
              "result_failure_go_to_highways_button": "Przejdź do Autostrad"
            }
        """.trimIndent()
    )

    // Key: remove_popup_prompt
    fun getRemovePopupPrompt(licensePlate: String): RichText =
        parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(
                context = this,
                key = "remove_popup_prompt",
                params = mapOf(
                    "licensePlate" to createPlainText(licensePlate),
                )
            )
        )

    // Key: remove_popup_title
    val removePopupTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "remove_popup_title"))

    // Key: remove_popup_remove
    val removePopupRemove: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "remove_popup_remove"))

    // Key: remove_popup_cancel
    val removePopupCancel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "remove_popup_cancel"))
    
    // Key: result_success_title
    fun getResultSuccessTitle(vehicle_data: String): RichText =
        parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(
                context = this,
                key = "result_success_title",
                params = mapOf(
                    "vehicle_data" to createPlainText(vehicle_data),
                )
            )
        )

    // Key: result_success_description
    val resultSuccessDescription: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "result_success_description"))

    // Key: result_success_button
    val resultSuccessButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "result_success_button"))

    /** The success texts as the removed vehicle's result screen reads them. */
    fun format(vehicleData: String): RichText = getResultSuccessTitle(vehicleData)
    /**
     * Returns the same fixed text as resultSuccessDescription and takes no parameters.
     */
    fun value(): RichText = resultSuccessDescription
    /**
     * Forwards to the result_success_button text.
     */
    fun label(): RichText = resultSuccessButton

    /** The remove popup's texts as the vehicle list's confirmation dialog reads them. */
    fun title(): RichText = removePopupTitle
    /**
     * For licensePlate ABC123, the request carries licensePlate mapped to the plain text ABC123,
     * which matches the {{licensePlate}} slot in the prompt.
     */
    fun message(licensePlate: String): RichText = getRemovePopupPrompt(licensePlate)
    /**
     * The confirm label comes from remove_popup_remove.
     */
    fun confirm(): RichText = removePopupRemove
    /**
     * The cancel label comes from remove_popup_cancel.
     */
    fun cancel(): RichText = removePopupCancel
}
