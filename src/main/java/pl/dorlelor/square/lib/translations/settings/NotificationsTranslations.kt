/*
 * Supplies the texts for the notification settings screen from an embedded JSON document, keyed by
 * language code. Each text property builds a SimpleRequest from the node it is declared on and a
 * JSON key, and passes it to TranslationResolver.parseOrFallback, which returns RichText. Nested
 * classes mirror the JSON's nested objects: each one reports its object key as its name and keeps
 * the outer map as its parent. The outer class holds one lazily created instance of each nested
 * class, and every text getter resolves again on each read because none of them has a backing
 * field.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Purpose of this class is to provide translations for the notification settings section of the app.
 */
class NotificationsTranslations internal constructor(
    override val parent: TranslationNode,
) : TranslationMap {

    /**
     * The map has a single entry, "pl", whose value is a JSON object. The keys requested by the
     * getters below (for example main_switch, or title inside header) are the ones this JSON
     * contains, so renaming a key in only one place puts the code and the JSON out of step. A new
     * language would need its own entry with the same nesting.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"title\": \"Powiadomienia w aplikacji\",\n  \"header\": {\n    \"title\": \"Powiadomienia\",\n    \"description\" : \"Je\u017celi zale\u017cy ci na bezpiecze\u0144stwie oraz informacjach produktowych, pami\u0119taj aby zawsze mie\u0107 w\u0142\u0105czone powiadomienia.\"\n  },\n  \"main_switch\": \"Otrzymywanie powiadomie\u0144\",\n  \"required_section_title\": \"Typy powiadomie\u0144\",\n  \"transaction_switch\": {\n    \"title\": \"Transakcje i zdarzenia\",\n    \"description\": \"wp\u0142yw na rachunek, niezrealizowane transakcje, niepotwierdzone przelewy, odrzucone transakcje kart\u0105, BLIKIEM\"\n  },\n  \"security_switch\": {\n    \"title\": \"Informacje dotycz\u0105ce bezpiecze\u0144stwa\",\n    \"description\": \"dodanie nowego urz\u0105dzeni mobilnego, logowanie do bankowo\u015bci internetowej\"\n  },\n  \"payment_switch\": {\n    \"title\": \"Przypomnienie o p\u0142atno\u015bciach\",\n    \"description\": \"zbli\u017caj\u0105ce si\u0119 terminy sp\u0142aty rat kredyt\u00f3w, kart kredytowych, zako\u0144czenie zlece\u0144 sta\u0142ych\"\n  },\n  \"message_switch\": {\n    \"title\": \"Informacje o otrzymanych wiadomo\u015bciach\",\n    \"description\": \"otrzymanie nowej wiadomo\u015bci z banku\"\n  },\n  \"additional_section_title\": \"Ustawienia powiadomie\u0144\",\n  \"hour_switch\": {\n    \"title\": \"Powiadomienia od 6.00 do 22.00\",\n    \"description\": \"masz mo\u017cliwo\u015b\u0107 ustawienia czy powiadomienia maj\u0105 przychodzi\u0107 ca\u0142\u0105 dob\u0119 czy tylko od 6.00 do 22.00\"\n  },\n  \"ringtone_switch\": \"D\u017awi\u0119k\",\n  \"vibration_switch\": \"Wibracje\",\n  \"dialog\": {\n    \"title\": \"Masz wy\u0142\u0105czone powiadomienia na Twoim urz\u0105dzeniu\",\n    \"message\": \"Je\u015bli chcesz dostawa\u0107 od nas powiadomienia w aplikacji, w\u0142\u0105cz opcj\u0119 powiadomie\u0144 w ustawieniach swojego urz\u0105dzenia.\",\n    \"button\": \"W\u0142\u0105cz\"\n  }\n}"
    )

    /**
     * This is a computed getter, so each read returns the same dotted identifier. Nested nodes
     * instead report a single JSON key as their name.
     */
    override val name: String
        get() = "settings.notifications"

    /**
     * The top-level "title" key is also used inside header. The request tells them apart only by
     * the node passed as its first argument.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Groups the two texts under the JSON "header" object. Instances are created only inside this
     * module, and the outer map exposes one through the header property.
     */
    class HeaderTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "header"

        // Uses the same key string as the outer title. Passing this header node rather than the
        // outer map is what selects the nested value.
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        // Builds a fresh request on every read, like every text getter here.
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * Top-level key, so it is resolved against the outer map itself.
     */
    val mainSwitch: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "main_switch"))

    /**
     * This title sits before the transaction, security, payment and message switch objects in the
     * JSON.
     */
    val requiredSectionTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "required_section_title"))

    /**
     * Each switch class declared after this one has the same shape: a name equal to its JSON
     * object key plus title and description texts.
     */
    class TransactionSwitchTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "transaction_switch"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * Matches the JSON "security_switch" object.
     */
    class SecuritySwitchTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "security_switch"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * Matches the JSON "payment_switch" object.
     */
    class PaymentSwitchTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "payment_switch"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * Matches the JSON "message_switch" object.
     */
    class MessageSwitchTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "message_switch"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * This title sits before the hour, ringtone and vibration entries in the JSON.
     */
    val additionalSectionTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "additional_section_title"))

    /**
     * Matches the JSON "hour_switch" object. Its title and description are plain strings, so the
     * hours they mention are not parameters.
     */
    class HourSwitchTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "hour_switch"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    }

    /**
     * Unlike the other switches, ringtone and vibration are plain string keys, so they expose a
     * single text with no nested class.
     */
    val ringtoneSwitch: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ringtone_switch"))

    val vibrationSwitch: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "vibration_switch"))

    /**
     * Unlike the switch classes, this one exposes three texts: title, message and button.
     */
    class DialogTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String
            get() = "dialog"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val button: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))

    }

    /**
     * The lazy delegate builds the header node on its first read and reuses that instance for
     * later reads; by default it does so under synchronization. Passing this as the parent links
     * the nested node to this map.
     */
    val header: HeaderTranslations by lazy { HeaderTranslations(this) }

    val transactionSwitch: TransactionSwitchTranslations by lazy { TransactionSwitchTranslations(this) }

    val securitySwitch: SecuritySwitchTranslations by lazy { SecuritySwitchTranslations(this) }

    val paymentSwitch: PaymentSwitchTranslations by lazy { PaymentSwitchTranslations(this) }

    val messageSwitch: MessageSwitchTranslations by lazy { MessageSwitchTranslations(this) }

    val hourSwitch: HourSwitchTranslations by lazy { HourSwitchTranslations(this) }

    /**
     * This is the last nested accessor. Like the others, it creates its node at most once for each
     * NotificationsTranslations instance.
     */
    val dialog: DialogTranslations by lazy { DialogTranslations(this) }

}
