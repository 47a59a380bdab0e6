/*
 * Describes the texts of the BLIK activation screen as a tree. The root node holds a Polish JSON
 * bundle and the top-level keys, and the nested NamedTranslationNode classes stand for the JSON's
 * nested objects, each built with its parent node. Leaf texts are getters that send a
 * SimpleRequest with their node and a key to parseOrFallback. Section nodes are created lazily,
 * once per root. ResultTranslations is a plain adapter over the success section, and the infotip
 * node sits outside the bundle.
 */
package pl.dorlelor.square.lib.translations.blik

import org.intellij.lang.annotations.Language
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlikActivationTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "blik.activation"

    /**
     * Only Polish is bundled. The key strings in the getters are the field names in JSON_PL, and
     * the section names match its nested objects, so the two sides must be kept in step.
     */
    override val translations: Map<String, String> = mapOf("pl" to JSON_PL)

    val screenTitle : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))
    /**
     * by lazy creates the section node on first access and then reuses it for this root, but its
     * texts are still resolved again on every read.
     */
    val source : SourceTranslations by lazy { SourceTranslations(this) }
    val disclaimer : DisclaimerTranslations by lazy { DisclaimerTranslations(this) }
    val shortcut : ShortcutTranslations by lazy { ShortcutTranslations(this) }
    val proceed : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "proceed"))
    val resign : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "resign"))
    val success : SuccessTranslations by lazy {SuccessTranslations(this)}
    /**
     * The success texts as BlikAuthorizationFormFactory reads them. No text names the shortcut, so the message
     * with a shortcut is the plain info too.
     */
    val result get() = ResultTranslations(success)

    /**
     * The orange infotip BlikActivationBinder shows when the picked account may not join BLIK P2P
     * ("infotip"); the bundle does not hold it, the server's texts fill it.
     */
    fun infotip() = InfotipTranslations(this)

    /**
     * Unlike the lazy sections, every infotip() call creates a new instance, and its one key is
     * "text".
     */
    class InfotipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "infotip"

        fun text(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))
    }

    /**
     * Maps result-screen roles onto success keys: title reads "message", message reads "info",
     * doneButton reads "close" and continueButton reads "go_to_blik". It is only a wrapper, not a
     * translation node, and each read of result makes a new one.
     */
    class ResultTranslations(private val success: SuccessTranslations) {
        val title get() = success.message
        val message get() = success.info
        val messageWithShortcut get() = success.info
        val doneButton get() = success.close
        val continueButton get() = success.goToBlik
    }

    class SourceTranslations(override val parent: TranslationNode) : NamedTranslationNode{
        override val name: String = "source"

        val header : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val description : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
        /**
         * The bundled Polish text says BLIK cannot be activated without a PLN account.
         */
        val sourceAccountErrorMessage : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "source_account_error_message"))
    }

    class DisclaimerTranslations(override val parent: TranslationNode) : NamedTranslationNode{
        override val name: String = "disclaimer"

        val header : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        /**
         * In the bundled texts, assigned_number labels a number that is already bound, and
         * assign_number is the action text for binding one.
         */
        val assignedNumber : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "assigned_number"))
        val assignNumber : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "assign_number"))

        /**
         * This is the only text in the file read through a parser the caller chooses; it defaults
         * to a new SegmentParser on each call, while every other getter here uses
         * TranslationResolver. Its bundled value holds <b> and <br> tags.
         */
        fun getDescriptionRich(parser: TranslationParser = SegmentParser()) : RichText =
            parseOrFallback(parser, SimpleRequest(this, "description_rich"))
    }

    class ShortcutTranslations(override val parent: TranslationNode) : NamedTranslationNode{
        override val name: String = "shortcut"

        val header : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val description : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
        /**
         * The label of the checkbox that adds a shortcut to the BLIK service.
         */
        val checkbox : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "checkbox"))
    }

    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode{
        override val name: String = "success"

        val message : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
        val info : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info"))
        /**
         * A longer variant of info that also says the phone number was registered.
         * ResultTranslations does not expose it, so callers read it from success directly.
         */
        val infoAssignedPhone : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info_assigned_phone"))

        val goToBlik : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik"))
        val close : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "close"))
    }

    private companion object {
        @Language("json")
        private val JSON_PL = """
            {
              "screen_title": "Aktywacja BLIKA",
              "source": {
                "header": "Konto do powiązania z usługą BLIK",
                "description": "Wybierz konto, które chcesz powiązać z BLIK.\nZ tego rachunku będą realizowane płatności kodami BLIK.",
                "source_account_error_message": "Nie możesz aktywować usługi BLIK, ponieważ nie masz konta PLN."
              },
              "disclaimer": {
                "header": "Powiązanie numeru z usługą Przelew na telefon BLIK",
                "description_rich": "Jeśli chcesz otrzymywać <b>Przelewy na telefon BLIK, Prośby o przelew BLIK, Prośby podziału rachunku BLIK</b>, powiąż swój numer telefonu ze wskazanym rachunkiem.<br><br>Jeśli wcześniej powiązałeś już ten numer telefonu z innym rachunkiem (np. w innym banku), teraz zostanie on zastąpiony wskazanym rachunkiem – od teraz na ten rachunek będziesz otrzymywał wszystkie Przelewy BLIK.<br><br>Informacje o usłudze BLIK znajdziesz na stronie banku w regulaminie rachunków, kart debetowych oraz bankowości elektronicznej.",
                "assigned_number": "Numer telefonu powiązany z BLIK",
                "assign_number": "Powiąż numer"
              },
              "shortcut" : {
                "header": "Szybkie skróty",
                "description" : "Chcesz płacić szybko i wygodnie? Dodaj usługę do szybkich skrótów w naszej aplikacji.",
                "checkbox": "Dodaj szybki skrót do usługi BLIK"
              },
              "proceed": "Dalej",
              "resign": "Zrezygnuj",
              "success": {
                "message": "Aktywowaliśmy usługę BLIK",
                "info": "Możesz już płacić w sklepach, w internecie, korzystać z czeków BLIK oraz wysyłać przelewy na telefon.",
                "info_assigned_phone": "Zarejestrowaliśmy też Twój numer telefonu. Możesz już płacić w sklepach, w internecie oraz korzystać z czeków BLIK, Przelewów na telefon BLIK i Prośby o przelew BLIK.",
                "go_to_blik": "Przejdź do BLIK",
                "close": "Zamknij"
              }
            }
            """.trimIndent()
    }
}
