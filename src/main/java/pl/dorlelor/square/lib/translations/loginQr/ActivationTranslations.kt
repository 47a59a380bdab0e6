/*
 * Serves the Polish texts of the QR-login activation flow: an agreement screen and a rejection
 * error. ActivationTranslations is a TranslationMap named "login_qr.activation" that holds the raw
 * JSON for each language code. Its two lazily created child nodes expose each text as a RichText
 * property. Each property calls TranslationResolver.parseOrFallback with a SimpleRequest of the
 * node and a JSON key. The short functions are aliases that hand the same properties to callers
 * under other names.
 */
package pl.dorlelor.square.lib.translations.loginQr

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Its child nodes are built with this map as parent, so their requests hang under this map.
 */
class ActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "login_qr.activation"

    class AgreementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * The name matches the "agreement" object in the JSON below, and every key requested by
         * this node's getters exists inside that object.
         */
        override val name: String = "agreement"
        /**
         * A getter, not a stored value: every read builds a new request and resolves it again.
         */
        val agreementsSectionBody: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreements_section_body"))

        val agreementsSectionTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreements_section_title"))

        val checkboxTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "checkbox_title"))

        val proceed: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val cancel: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel"))

        /** The agreement screen's texts as the activation mapper reads them: section header, description, consent, accept / reject. */
        fun header() = agreementsSectionTitle
        fun description() = agreementsSectionBody
        fun consent() = checkboxTitle
        fun acceptButton() = proceed
        fun rejectButton() = cancel
    }

    class ActivationErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "error"
        /** The texts as the result dialogs read them. */
        fun title() = title
        /**
         * Kotlin keeps function and property names apart, so description() returns the property
         * below rather than calling itself.
         */
        fun description() = description
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * The map is keyed by language code, and only "pl" is present. trimIndent strips the common
     * leading whitespace from the raw string, which leaves the JSON content unchanged.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "agreement": {
                "agreements_section_body": "Złóż oświadczenie, aby móc korzystać z nowego sposobu logowania do bankowości internetowej. Informacje o nim wysłaliśmy na Twojego mejla.",
                "agreements_section_title": "Oświadczenie",
                "checkbox_title": "Oświadczam, że chcę korzystać z nowej metody logowania do bankowości internetowej – logowanie poprzez zeskanowanie kodu QR z wykorzystaniem bankowości mobilnej. Potwierdzam otrzymanie i zapoznanie się z informacjami o tym sposobie logowania.",
                "proceed": "Dalej",
                "cancel" : "Zrezygnuj",
                "title": "Zgoda na logowanie kodem QR"
              },
              "error": {
                "title": "Operacja odrzucona",
                "description": "Nie zrealizujemy tej operacji.",
                "go_to_dashboard": "Przejdź do pulpitu"
              }
            }""".trimIndent()
    )
    /**
     * Built once on first read with this map as parent; later reads and activation() return that
     * same instance.
     */
    val agreement: AgreementTranslations by lazy { AgreementTranslations(this) }
    /** The agreement node, as the activation mapper reaches it (agreement().activation()). */
    fun activation() = agreement

    /**
     * Follows the same lazy, single-instance rule as agreement, and terminated() returns it.
     */
    val error: ActivationErrorTranslations by lazy { ActivationErrorTranslations(this) }

    /** The error shown when the QR-login agreement is turned down. */
    fun terminated() = error

}
