/*
 * Provides the success and error texts shown after adding, editing or deleting a defined
 * recipient, under the node recipient.authorization with pl as the only locale. Most getters send
 * a bare key to TranslationResolver.parseOrFallback. Three getters take a recipient label, wrap it
 * with createPlainText and pass it in the request's argument map, whose key names the {{...}}
 * placeholder in the matching JSON string. Add and edit each have a generic error pair and an
 * already-exists pair, and each pair is a message plus an info line.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RecipientAuthorizationTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "recipient.authorization"

    fun getAddErrorInfo() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_error_info")
    )

    /**
     * Already-exists variant of the add error info; in pl its text is the same as the edit
     * already-exists info, while the generic add_error_info gives the longer retry sentence.
     */
    fun getAddErrorInfoAlreadyExists() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_error_info_already_exists")
    )

    fun getAddErrorMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_error_message")
    )

    fun getAddErrorMessageAlreadyExists() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_error_message_already_exists")
    )

    fun getAddSuccessInfo() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_success_info")
    )

    fun getAddSuccessMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "add_success_message")
    )

    /**
     * The argument key definedRecipient must equal the {{definedRecipient}} placeholder in
     * added_to_defined_recipients_info; for a label such as "Rent", that value is supplied under
     * that key as plain text for the placeholder.
     */
    fun getAddedToDefinedRecipientsInfo(definedRecipient: String) = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "added_to_defined_recipients_info",
            mapOf("definedRecipient" to createPlainText(definedRecipient.toString()))
        )
    )

    /**
     * Plain button label with no arguments, kept in this node beside the result texts.
     */
    fun getCreateDefinedRecipient() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "create_defined_recipient")
    )

    fun getDeleteErrorInfo() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "delete_error_info")
    )

    fun getDeleteErrorMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "delete_error_message")
    )

    /**
     * Same shape as getAddedToDefinedRecipientsInfo, but the argument is keyed recipient to match
     * {{recipient}} in delete_success_info.
     */
    fun getDeleteSuccessInfo(recipient: String) = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "delete_success_info",
            mapOf("recipient" to createPlainText(recipient.toString()))
        )
    )

    fun getDeleteSuccessMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "delete_success_message")
    )

    /**
     * Generic edit error info; the edit_error_*_already_exists getters below read a separate pair
     * for the already-exists case.
     */
    fun getEditErrorInfo() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "edit_error_info")
    )

    fun getEditErrorInfoAlreadyExists() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "edit_error_info_already_exists")
    )

    fun getEditErrorMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "edit_error_message")
    )

    fun getEditErrorMessageAlreadyExists() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "edit_error_message_already_exists")
    )

    /**
     * Also uses the recipient argument key, which fills {{recipient}} in edit_success_info; the
     * name is shared with getDeleteSuccessInfo, but each getter resolves its own template.
     */
    fun getEditSuccessInfo(recipient: String) = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "edit_success_info",
            mapOf("recipient" to createPlainText(recipient.toString()))
        )
    )

    fun getEditSuccessMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "edit_success_message")
    )

    /**
     * Templates mark their arguments with {{name}} placeholders that the parameterised getters
     * fill through their argument maps; entries without placeholders are read with no arguments.
     */
    override val translations = mapOf(
        "pl" to """
{
  "add_success_message": "Odbiorca został poprawnie dodany.",
  "add_success_info": "Odbiorca zdefiniowany został pomyślnie dodany.",
  "add_error_message": "Odbiorca zdefiniowany nie mógł zostać dodany.",
  "add_error_info": "Przy wprowadzaniu danych odbiorcy zdefiniowanego wystąpił błąd. Spróbuj ponownie.",
  "add_error_message_already_exists": "Nie dodaliśmy odbiorcy do Twojej listy odbiorców.",
  "add_error_info_already_exists": "Spróbuj ponownie.",
  "edit_success_message": "Odbiorca został poprawnie edytowany.",
  "edit_success_info": "Pomyślnie edytowano odbiorcę zdefiniowanego {{recipient}}.",
  "edit_error_message": "Odbiorca zdefiniowany nie mógł zostać edytowany.",
  "edit_error_info": "Nie udało się edytować odbiorcy zdefiniowanego. Spróbuj ponownie.",
  "edit_error_message_already_exists": "Nie zmieniliśmy danych odbiorcy.",
  "edit_error_info_already_exists": "Spróbuj ponownie.",
  "delete_success_message": "Odbiorca został poprawnie usunięty.",
  "delete_success_info": "Pomyślnie usunięto odbiorcę zdefiniowanego {{recipient}}.",
  "delete_error_message": "Odbiorca zdefiniowany nie mógł zostać usunięty.",
  "delete_error_info": "Nie udało się usunąć odbiorcy zdefiniowanego. Spróbuj ponownie.",
  "added_to_defined_recipients_info": "Dodaliśmy nowego odbiorcę zdefiniowanego: {{definedRecipient}}",
  "added_to_defined_recipients_error": "Dodanie {{definedRecipient}} do odbiorców zdefiniowanych nie było możliwe. Prosimy spróbuj ponownie później.",
  "create_defined_recipient": "Dodaj nowego odbiorcę"
}""".trimIndent()
    )

}
