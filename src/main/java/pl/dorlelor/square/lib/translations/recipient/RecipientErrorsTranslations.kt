/*
 * Maps account-number validation errors for defined recipients to texts under recipient.errors,
 * with pl as the only locale. Four getters each resolve one long key through
 * TranslationResolver.parseOrFallback, and four short properties expose the same results under the
 * names tax, zus, krus and oldZus.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RecipientErrorsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "recipient.errors"

    /**
     * The key is the shared field_recipient_account_number_defined_recipients_ prefix plus
     * krus_child; only that suffix tells the entries apart.
     */
    fun getRecipientKrusChildError() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "field_recipient_account_number_defined_recipients_krus_child")
    )

    fun getOldZusAccountError() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "field_recipient_account_number_defined_recipients_old_zus")
    )

    fun getTaxAccountError() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "field_recipient_account_number_defined_recipients_tax")
    )

    /** The errors under the names the recipient resolvers read. */
    val tax get() = getTaxAccountError()
    /**
     * These custom getters have no backing field, so each read resolves again; zus reads the
     * _zus_child key, oldZus reads _old_zus, and tax reads the plain _tax key rather than
     * _tax_child.
     */
    val zus get() = getZusChildAccountError()
    val krus get() = getRecipientKrusChildError()
    val oldZus get() = getOldZusAccountError()

    fun getZusChildAccountError() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "field_recipient_account_number_defined_recipients_zus_child")
    )

    /**
     * All five keys share the long field_recipient_account_number_defined_recipients_ prefix, so a
     * getter's literal must carry the full prefix and the exact suffix to match.
     */
    override val translations = mapOf(
        "pl" to """
{
  "field_recipient_account_number_defined_recipients_krus_child": "Nie masz możliwości dodania odbiorcy zdefiniowanego z numerem konta do KRUS.",
  "field_recipient_account_number_defined_recipients_old_zus": "Wprowadź poprawny numer rachunku ZUS.",
  "field_recipient_account_number_defined_recipients_tax": "Numer konta jest niepoprawny.",
  "field_recipient_account_number_defined_recipients_tax_child": "Nie masz możliwości dodania odbiorcy zdefiniowanego z numerem konta do urzędu skarbowego.",
  "field_recipient_account_number_defined_recipients_zus_child": "Nie masz możliwości dodania odbiorcy zdefiniowanego z numerem konta do ZUS."
}""".trimIndent()
    )


}
