/*
 * Provides the Polish texts for the reward collection screen, where the shop regulations must be
 * accepted before confirming. The bundle benefits_program.collect_agreements keeps the title, the
 * two buttons and the regulations error at the top level. It also holds two nested objects,
 * description_section and terms_section, which are read through lazily built NamedTranslationNode
 * children. Each getter sends this map or a child, plus one key, to parseOrFallback via
 * TranslationResolver. The alias functions only forward to those getters or return the child
 * nodes.
 */
package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CollectAgreementsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "benefits_program.collect_agreements"
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Program poleceń",
  "description_section": {
    "title": "Potwierdzenie odbioru nagrody",
    "reward": "Nagroda",
    "information": "Informacja o nagrodzie"
  },
  "terms_section": {
    "title": "Zaakceptuj regulamin",
    "checkbox_text": "Akceptuję regulamin sklepu*",
    "footer": "Zgody oznaczone * są wymagane do kontynuowania procesu"
  },
  "accept_regulations_error": "Zaznacz pole akceptacji Regulaminu sklepu.",
  "cancel": "Zrezygnuj",
  "proceed": "Zatwierdź"
}""".trimIndent()
    )

    /**
     * The child is created on first access and then reused, so rewardSection() always hands out
     * this same instance.
     */
    val descriptionSection by lazy { DescriptionSectionTranslations(this) }

    val termsSection by lazy { TermsSectionTranslations(this) }

    /**
     * Its text, "Zaznacz pole akceptacji Regulaminu sklepu.", asks the user to tick the
     * regulations box. The trailing * in checkbox_text marks it as the required consent that the
     * footer explains.
     */
    fun getAcceptRegulationsError(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "accept_regulations_error"))

    fun getCancel(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))

    fun getProceed(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

    fun getTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * The texts under the names the reward collection screen reads (BenefitsProgramTranslations.collect()):
     * the reward section is description_section, the agreements section terms_section, the buttons
     * proceed / cancel, and the unticked-regulations error accept_regulations_error.
     */
    fun title() = getTitle()
    fun confirmButton() = getProceed()
    fun cancelButton() = getCancel()
    fun validationError() = getAcceptRegulationsError()
    fun rewardSection() = descriptionSection
    fun agreementsSection() = termsSection

    class DescriptionSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "description_section"

        fun getInformation(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "information"))

        fun getReward(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "reward"))

        /**
         * This asks for the key title, just as the outer getTitle does, but from the node named
         * description_section. There the bundle holds "Potwierdzenie odbioru nagrody" instead of
         * the top-level "Program poleceń".
         */
        fun getTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /** The section's title, the reward's name label and its description label, as the screen reads them. */
        fun header() = getTitle()
        fun nameLabel() = getReward()
        fun descriptionLabel() = getInformation()
    }

    class TermsSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This names the terms_section object. Its title key also exists at the top level and in
         * description_section, and only the node passed in the request tells the three apart.
         */
        override val name: String = "terms_section"

        fun getCheckboxText(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "checkbox_text"))

        fun getFooter(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "footer"))

        fun getTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /** The section's title, its footer note and the regulations checkbox's label, as the screen reads them. */
        fun header() = getTitle()
        fun info() = getFooter()
        /**
         * Returns the checkbox text ending in *, the marker that the footer ties to required
         * consents.
         */
        fun checkboxLabel() = getCheckboxText()
    }
}
