/*
 * Holds the Polish texts for the benefits program's agreement-registration form and exposes each
 * one as a getter. Every getter builds a SimpleRequest with this map as context and a key from the
 * JSON, then passes it to parseOrFallback with TranslationResolver; none of them takes params. The
 * functions at the end rename the getters without adding requests of their own.
 */
package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * A flat map with no nested nodes, so every request uses this instance as context.
 */
class RegisterAgreementsTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name get() = "benefits_program.register_agreements"

    /**
     * Only the "pl" locale is provided; trimIndent strips the raw string's shared indentation. All
     * keys are top-level, matching the flat getters below.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Program poleceń",
              "account_section_title": "Konto do wypłaty środków",
              "agreement_section_title": "Zaakceptuj regulamin usługi",
              "agreement_section_checkbox_text": "Oświadczam, że otrzymałem Regulamin promocji “Polecam Proste Zasady”",
              "agreement_section_footer": "Zgody oznaczone * są wymagane do kontynuowania procesu",
              "accept_regulations_error": "Zaznacz pole akceptacji Regulaminu promocji.",
              "cancel": "Zrezygnuj",
              "proceed": "Zatwierdź"
            }
        """.trimIndent()
    )

    val title
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "title")
        )

    val accountSectionTitle
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "account_section_title")
        )

    val agreementSectionTitle
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "agreement_section_title")
        )

    val agreementSectionCheckboxText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "agreement_section_checkbox_text")
        )

    val agreementSectionFooter
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "agreement_section_footer")
        )

    /**
     * Text for the case where the consent box is unchecked; consentError below returns it.
     */
    val acceptRegulationsError
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "accept_regulations_error")
        )

    val cancel
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "cancel")
        )

    /**
     * proceed is also exposed as acceptButton and cancel as cancelButton, so the property and
     * function names differ in wording.
     */
    val proceed
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "proceed")
        )

    /** The texts under the names the registration presenter and form read them by. */
    fun toolbarTitle() = title
    /**
     * Each alias is a function, not a property, and calls its getter again, so repeated calls
     * rebuild the request each time.
     */
    fun productPickerTitle() = accountSectionTitle
    fun documentsHeader() = agreementSectionTitle
    fun consentCheckbox() = agreementSectionCheckboxText
    fun documentsFooter() = agreementSectionFooter
    fun consentError() = acceptRegulationsError
    fun acceptButton() = proceed
    fun cancelButton() = cancel
}
