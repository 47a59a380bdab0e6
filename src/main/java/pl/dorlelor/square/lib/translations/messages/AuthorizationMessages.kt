/*
 * Holds the Polish texts for the authorization message screens as one JSON string, and exposes
 * each entry as a RichText getter. The root map is named messages.authorization. Its two child
 * nodes, add and send, take it as parent and carry the names of the matching JSON objects, so each
 * getter's key is looked up inside that object. Each getter passes RichTranslationParser and a
 * SimpleRequest of its node and key to parseOrFallback. The child nodes are built lazily on first
 * access and then reused.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AuthorizationMessages(override val parent: TranslationNode) : TranslationMap {
    override val name = "messages.authorization"
    /**
     * Built on first read and kept after that; passing this as parent ties the node to this map's
     * JSON.
     */
    val add: AddMessages by lazy { AddMessages(this) }
    val send: SendMessages by lazy { SendMessages(this) }

    /**
     * Keyed by language code, and only pl is given; the object names add and send must equal the
     * name fields of the nested classes, and each getter's key must exist inside its object.
     */
    override val translations: Map<String, String> =
            mapOf(
"pl" to """{
  "send": {
    "success_message": "Wysłaliśmy Twoją wiadomość",
    "success_info": "Odpowiedź otrzymasz w ciągu 48 godzin. Znajdziesz ją w zakładce Wiadomości.\nOdpisujemy 7 dni w tygodniu, w godzinach 7.00 do 22.00.",
    "rejected_message": "Nie udało nam się wysłać Twojej wiadomości",
    "try_again": "Spróbuj ponownie.",
    "proceed": "Powrót do logowania"
  },
  "add": {
    "success_message": "Wysłaliśmy Twoją wiadomość",
    "success_info": "Odpowiedź otrzymasz w ciągu 48 godzin. Znajdziesz ją w zakładce Wiadomości.\nOdpisujemy 7 dni w tygodniu, w godzinach 7.00 do 22.00.\nWiadomość odkłada się na liście wiadomości jako wiadomość wysłana.",
    "rejected_message": "Nie udało nam się wysłać Twojej wiadomości",
    "rejected_info": "Spróbuj ponownie lub skontaktuj się z naszą infolinią.",
    "back_to_messages": "Przejdź do listy wiadomości",
    "back_to_dashboard": "Przejdź do pulpitu"
  }
}"""
            )
    /**
     * Covers the add flow, which has rejected_info and two navigation texts where the send flow
     * has try_again and proceed.
     */
    class AddMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "add"
        fun getSuccessMessage() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "success_message"))
        fun getSuccessInfo() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "success_info"))
        fun getRejectedMessage() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "rejected_message"))
        fun getRejectedInfo() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "rejected_info"))
        fun getBackToMessages() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "back_to_messages"))
        fun getBackToDashboard() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "back_to_dashboard"))
    }
    /**
     * Shares three keys with AddMessages, but the texts differ: here success_info lacks the last
     * sentence about the sent-messages list.
     */
    class SendMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "send"
        fun getSuccessMessage() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "success_message"))
        fun getSuccessInfo() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "success_info"))
        fun getRejectedMessage() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "rejected_message"))
        fun getTryAgain() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "try_again"))
        fun getProceed() : RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "proceed"))
    }
}
