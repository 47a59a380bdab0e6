/*
 * Supplies Polish texts for blocked-access screens: account blocks for several audiences, a
 * money-laundering block, mobile-channel blocks, two fraud cases and a close button.
 * BlockadeTranslations holds one JSON document per language code. Three lazily created nested
 * nodes read the "mobile_channel_turned_off", "fraud_blockade" and "fraud_blik" objects, each with
 * header, message and phone_number. Every getter wraps a node and a fixed key in a SimpleRequest
 * and passes it to TranslationResolver.parseOrFallback without parameters, and the short-named
 * methods at the end only forward to those getters or return the groups.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlockadeTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so it can be called like a function.
     */
    operator fun invoke() = this
    /**
     * Dotted map name; the nested groups add only their own segment and reach this map through
     * parent.
     */
    override val name = "profile.blockade"

    /**
     * Only "pl" is present. The three nested objects share the same three keys, and
     * "mobile_channel_turned_off" and "fraud_blockade" hold identical texts, yet they are distinct
     * objects, each read by its own group node. Keys here must match the string literals in the
     * getters exactly.
     */
    override val translations =
        mapOf(
            "pl" to
                "{\n" +
                "  \"blocked_by_user_header\": \"Dostęp do bankowości został zablokowany.\",\n" +
                "  \"blocked_by_user_message\": \"Aby odblokować konto, prosimy o kontakt z infolinia Banku pod numerem telefonu +48 00 000 00 01. Nasi konsultanci sa do Państwa dyspozycji przez cała dobę.\",\n" +
                "  \"blocked_by_user_message_noble\": \"Aby ją odblokować zadzwoń do nas: +48 00 000 00 02 lub odwiedź naszą placówkę. Bankowość internetową możesz odblokować samodzielnie na naszej stronie logowania.\",\n" +
                "  \"blocked_by_user_message_private\": \"Aby ją odblokować zadzwoń do nas: +48 00 000 00 03 lub odwiedź naszą placówkę. Bankowość internetową możesz odblokować samodzielnie na naszej stronie logowania.\",\n" +
                "  \"blocked_by_user_message_company\": \"Aby ją odblokować zadzwoń do nas: +48 000 000 004 lub odwiedź placówkę.\",\n" +
                "  \"blocked_by_anti_money_laundering_level_3_message\": \"Przepraszamy, ale nie możesz zalogować się do bankowości elektronicznej.\",\n" +
                "  \"blocked_mobile_channel_by_user_header\": \"Dostęp zablokowany!\",\n" +
                "  \"blocked_mobile_channel_by_user_message\": \"Odblokuj dostęp przez Bankowość internetową\",\n" +
                "  \"mobile_channel_turned_off\": {\n" +
                "    \"header\": \"Zablokowaliśmy dostęp do Twojej aplikacji mobilnej.\",\n" +
                "    \"message\": \"Możesz go odblokować dzwoniąc pod numer\",\n" +
                "    \"phone_number\": \"+48 000 000 005\"\n" +
                "  },\n" +
                "  \"fraud_blockade\": {\n" +
                "    \"header\": \"Zablokowaliśmy dostęp do Twojej aplikacji mobilnej.\",\n" +
                "    \"message\": \"Możesz go odblokować dzwoniąc pod numer\",\n" +
                "    \"phone_number\": \"+48 000 000 005\"\n" +
                "  },\n" +
                "  \"fraud_blik\": {\n" +
                "    \"header\": \"Odrzuciliśmy transakcję ze względów bezpieczeństwa.\",\n" +
                "    \"message\": \"Zablokowaliśmy Twój dostęp do Bankowości Mobilnej i Internetowej. Jeśli chcesz dowiedzieć się więcej, zadzwoń na naszą Infolinię. Za połączenie zapłacisz zgodnie ze stawką swojego operatora.\",\n" +
                "    \"phone_number\": \"000 000 006\"\n" +
                "  },\n" +
                "  \"close\": \"Wyjdź\"\n" +
                "}\n"
        )

    /**
     * Each group property is lazy: the node is built on first access with this map as parent, and
     * the same instance is returned afterwards.
     */
    val mobileChannelTurnedOffGroup by lazy { MobileChannelTurnedOffTranslations(this) }

    val fraudBlockadeGroup by lazy { FraudBlockadeTranslations(this) }

    val fraudBlikGroup by lazy { FraudBlikTranslations(this) }

    /**
     * Getters are ordered by method name, not by JSON order, and each passes its key verbatim as a
     * literal.
     */
    fun getAntiMoneyLaunderingLevel3Message() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_anti_money_laundering_level_3_message"))

    fun getBlockedByUserHeader() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_user_header"))

    /**
     * The plain, noble, private and company variants are separate keys. No code here picks among
     * them, so the caller chooses which one to show.
     */
    fun getBlockedByUserMessage() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_user_message"))

    fun getBlockedByUserMessageCompany() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_user_message_company"))

    fun getBlockedByUserMessageNoble() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_user_message_noble"))

    fun getBlockedByUserMessagePrivate() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_by_user_message_private"))

    /**
     * These two blocked-mobile-channel texts are top-level keys, separate from the
     * mobile_channel_turned_off group.
     */
    fun getBlockedMobileChannelByUserHeader() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_mobile_channel_by_user_header"))

    fun getBlockedMobileChannelByUserMessage() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocked_mobile_channel_by_user_message"))

    fun getClose() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "close"))

    /**
     * All three group classes are built the same way, with a fixed name, three getters and three
     * aliases; only name decides which nested object is read.
     */
    class FraudBlikTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "fraud_blik"

        fun getHeader() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        fun getMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun getPhoneNumber() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "phone_number"))


        // Aliases: header(), message() and phone() call getHeader(), getMessage() and
        // getPhoneNumber().
        fun header() = getHeader()
        fun message() = getMessage()
        fun phone() = getPhoneNumber()
    }

    /**
     * Node for "fraud_blockade"; in the "pl" bundle its texts equal those of
     * mobile_channel_turned_off, but its lookups go to its own object.
     */
    class FraudBlockadeTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "fraud_blockade"

        fun getHeader() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        fun getMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun getPhoneNumber() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "phone_number"))


        fun header() = getHeader()
        fun message() = getMessage()
        fun phone() = getPhoneNumber()
    }

    /**
     * Node for "mobile_channel_turned_off", built lazily through mobileChannelTurnedOffGroup.
     */
    class MobileChannelTurnedOffTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "mobile_channel_turned_off"

        fun getHeader() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        fun getMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun getPhoneNumber() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "phone_number"))


        fun header() = getHeader()
        fun message() = getMessage()
        fun phone() = getPhoneNumber()
    }


    /**
     * Aliases over the top-level getters. antiMoneyLaunderingHeader forwards to
     * getAntiMoneyLaunderingLevel3Message, the only key for that case.
     */
    fun closeText() = getClose()
    fun accountLockedHeader() = getBlockedByUserHeader()
    fun accountLockedMessage() = getBlockedByUserMessage()
    fun accountLockedNobleMessage() = getBlockedByUserMessageNoble()
    fun accountLockedPrivateMessage() = getBlockedByUserMessagePrivate()
    fun accountLockedCompanyMessage() = getBlockedByUserMessageCompany()
    fun antiMoneyLaunderingHeader() = getAntiMoneyLaunderingLevel3Message()
    fun channelLockedHeader() = getBlockedMobileChannelByUserHeader()
    fun channelLockedMessage() = getBlockedMobileChannelByUserMessage()
    /**
     * These three return the lazy group nodes themselves rather than texts, so callers chain
     * calls, e.g. fraudBlik().phone().
     */
    fun channelTurnedOff() = mobileChannelTurnedOffGroup
    fun fraudBlockade() = fraudBlockadeGroup
    fun fraudBlik() = fraudBlikGroup
}
