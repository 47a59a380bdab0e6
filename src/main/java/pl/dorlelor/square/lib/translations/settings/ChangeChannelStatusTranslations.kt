/*
 * Holds the Polish texts for screens that turn the internet, phone and mobile banking channels on
 * or off, and hands each one out as RichText. The root map carries the JSON under its dotted name.
 * Each nested node keeps its parent and a name equal to a JSON object key, so a SimpleRequest
 * pairs a node with a leaf key beneath it, and TranslationResolver.parseOrFallback turns that
 * request into the text. Two views reach the same tree: per-channel classes with one getter per
 * key, and the generic StatusTexts, StateTexts and Notice nodes, which take the channel or step
 * name as a value. Nodes hold only their parent, their name and lazily made children, so getters
 * can be called in any order.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this subtree. The parent is whatever node the caller passes, and every child passes this
 * map as its own parent, which ties every request below back to this map's JSON.
 */
class ChangeChannelStatusTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Only the root carries a dotted name; nested nodes carry single-segment names such as
     * internet_channel, turn_off or authorization.
     */
    override val name: String = "settings.change_channel_status"
    /**
     * Only a pl entry is given. The JSON sits in a raw string, where Kotlin processes no escapes,
     * so the \n\n in the mobile turn-off infotip reaches the JSON parser as backslash sequences
     * and only becomes two line breaks there. A renamed or moved key here must be changed in every
     * SimpleRequest that names it.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "button_activate": "Włącz",
  "button_deactivate": "Wyłącz",
  "button_cancel": "Zrezygnuj",
  "confirmation_dialog": {
    "title": "Potwierdzasz wyłączenie kanału",
    "proceed_button": "Wyłącz",
    "cancel_button": "Anuluj"
  },
  "internet_channel": {
    "screen_title": "Bankowość internetowa",
    "turn_on": {
      "description": "Włączenie kanału bankowość internetowa umożliwi wykonywanie operacji w bankowości internetowej.",
      "infotip": "Odblokowanie BI umożliwi logowanie się do BI dotychczasowym hasłem.",
      "confirmation_message": "Podaj PIN, aby potwierdzić włączenie kanału bankowości internetowej",
      "authorization": {
        "successMessage": "Włączyliśmy dostęp do Twojej bankowości internetowej",
        "successInfo": "Od teraz możesz logować się do BI dotychczasowym hasłem."
      }
    },
    "turn_off": {
      "title": "Czy na pewno chcesz wyłączyć dostęp do bankowości internetowej?",
      "description": "Wyłączenie dostępu spowoduje brak możliwości korzystania zalogowania się i wykonania operacji w bankowości internetowej.",
      "infotip": "Ponowne włączenie dostępu do bankowości internetowej jest możliwe z poziomu bankowości mobilnej.",
      "confirmation_message": "Podaj PIN, aby potwierdzić wyłączenie kanału bankowości internetowej",
      "authorization": {
        "successMessage": "Wyłączyliśmy dostęp do Twojej bankowości internetowej",
        "successInfo": "Ponowne włączenie dostępu do bankowości internetowej jest możliwe z poziomu bankowości mobilnej."
      },
      "confirmation_dialog_message": "Bankowość internetowa"
    }
  },
  "phone_channel": {
    "screen_title": "Bankowość telefoniczna",
    "turn_on": {
      "description": "Włączenie kanału bankowości telefonicznej zapewni Ci 24 godzinny dostęp do Twoich środków i konta oraz zapewni możliwość zlecenia licznych dyspozycji.",
      "infotip": "Wyłączenie dostępu do bankowości telefonicznej będzie możliwe z poziomu bankowości mobilnej oraz internetowej.",
      "confirmation_message": "Podaj PIN, aby potwierdzić włączenie kanału bankowości telefonicznej",
      "authorization": {
        "successMessage": "Włączyliśmy dostęp do Twojej bankowości telefonicznej",
        "successInfo": "Od teraz masz możliwość korzystania z obsługi Twojego konta przez konsultanta lub automatyczny serwis, czynny przez 24 godziny na dobę, 7 dni w tygodniu."
      }
    },
    "turn_off": {
      "title": "Czy na pewno chcesz wyłączyć dostęp do bankowości telefonicznej?",
      "description": "Wyłączenie spowoduje brak możliwości korzystania z obsługi Twojego konta przez konsultanta lub automatyczny serwis, czynny przez 24 godziny na dobę, 7 dni w tygodniu.",
      "infotip": "Ponowne włączenie dostępu do bankowości telefonicznej jest możliwe z poziomu bankowości mobilnej oraz internetowej.",
      "confirmation_message": "Podaj PIN, aby potwierdzić wyłączenie kanału bankowości telefonicznej",
      "authorization": {
        "successMessage": "Wyłączyliśmy dostęp do Twojej bankowości telefonicznej",
        "successInfo": "Ponowne włączenie dostępu do bankowości telefonicznej jest możliwe z poziomu bankowości mobilnej oraz internetowej."
      },
      "confirmation_dialog_message": "Bankowość telefoniczna"
    }
  },
  "mobile_channel": {
    "screen_title": "Bankowość mobilna",
    "turn_on": {
      "description": "Włączenie kanału bankowości mobilnej zapewni Ci 24 godzinny dostęp do Twoich środków i konta oraz zapewni możliwość zlecenia licznych dyspozycji.",
      "infotip": "Wyłączenie dostępu do bankowości mobilnej będzie możliwe z poziomu bankowości mobilnej oraz internetowej.",
      "confirmation_message": "Podaj PIN, aby potwierdzić włączenie kanału bankowości mobilnej",
      "authorization": {
        "successMessage": "Włączyliśmy dostęp do Twojej bankowości mobilnej",
        "successInfo": "Od teraz masz możliwość korzystania z obsługi Twojego konta przez konsultanta lub automatyczny serwis, czynny przez 24 godziny na dobę, 7 dni w tygodniu."
      }
    },
    "turn_off": {
      "title": "Czy na pewno chcesz wyłączyć dostęp do bankowości mobilnej?",
      "description": "Wyłączenie spowoduje brak możliwości korzystania z bankowości na tym urządzeniu.",
      "infotip": "Uwaga! Zablokowanie bankowości mobilnej spowoduje automatyczne wylogowanie z aplikacji.\n\nPonowne włączenie dostępu do bankowości mobilnej na tym urządzeniu będzie możliwe z poziomu bankowości internetowej.",
      "confirmation_message": "Podaj PIN, aby potwierdzić wyłączenie kanału bankowości mobilnej",
      "confirmation_dialog_message": "Bankowość mobilna"
    }
  }
}"""
    )

    /**
     * The button keys sit directly under the root object, so the request node is the map itself.
     * Each call resolves the text afresh, and the same holds for the two getters below.
     */
    fun getButtonActivate(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "button_activate"))
    fun getButtonCancel(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "button_cancel"))
    fun getButtonDeactivate(): RichText =
        TranslationResolver.parseOrFallback(SimpleRequest(this, "button_deactivate"))

    /**
     * Built once, on first read, under lazy's default synchronized mode, then shared. cancelDialog
     * returns this same instance, so both names read the same confirmation_dialog keys.
     */
    val confirmationDialog by lazy { ConfirmationDialog(this) }
    val cancelDialog get() = confirmationDialog
    /** The status screen's buttons under the names its mapper reads: turn off, turn on, give up. */
    val unsubscribeButton get() = getButtonDeactivate()
    val resumeButton get() = getButtonActivate()
    val cancelButton get() = getButtonCancel()

    /**
     * Each channel node is created once per root on first access. Its texts are still resolved on
     * every getter call, because the node stores no strings.
     */
    val internetChannel by lazy { InternetChannel(this) }

    val phoneChannel by lazy { PhoneChannel(this) }

    val mobileChannel by lazy { MobileChannel(this) }

    /**
     * The channel status screen's texts, as the channel status text providers read them: active() the internet
     * channel's, blocked() the mobile one's, disabled() the phone one's (the providers' own PIN prompts name these
     * channels); current() the texts of turning the channel off, pending() of turning it on. The action label is the
     * turning off's infotip; the help text the confirmation dialog's message; the notice the authorization's result.
     */
    fun active() = StatusTexts(this, "internet_channel")
    /**
     * Unlike the lazy channel nodes, each call builds a new StatusTexts. It holds only its parent
     * and name, so repeated copies behave alike.
     */
    fun blocked() = StatusTexts(this, "mobile_channel")
    fun disabled() = StatusTexts(this, "phone_channel")

    /**
     * Generic view of one channel object. The name is the channel key passed by active(),
     * blocked() or disabled(), so the same methods serve all three channels.
     */
    class StatusTexts(override val parent: TranslationNode, override val name: String) : NamedTranslationNode {
        // The channel object has no infotip of its own, so this builds a fresh turn_off node
        // through current() and asks it for infotip. For example, blocked().actionLabel() resolves
        // the path mobile_channel, turn_off, infotip.
        fun actionLabel(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(current(), "infotip"))
        // turn_off and turn_on exist under every channel in the JSON, so current() and pending()
        // find an object for any of the three channels.
        fun current() = StateTexts(this, "turn_off")
        fun pending() = StateTexts(this, "turn_on")
    }

    /**
     * One step (turn_off or turn_on) of a channel, with the name passed in. In the JSON, title and
     * confirmation_dialog_message appear only under turn_off, so title() and help() find a key
     * there and not under turn_on.
     */
    class StateTexts(override val parent: TranslationNode, override val name: String) : NamedTranslationNode {
        fun title(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        fun description(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))
        fun footer(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "footer"))
        /**
         * Resolves to the bare channel name, for example Bankowość telefoniczna for the phone
         * channel's turn_off, rather than to a sentence.
         */
        fun help(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_dialog_message"))
        fun link(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "link"))
        /**
         * Returns a new authorization node under this step. In the JSON, mobile_channel's turn_off
         * has no authorization object.
         */
        fun notice() = Notice(this)
    }

    /**
     * The name is fixed to authorization, so the node resolves against whichever step node is its
     * parent.
     */
    class Notice(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "authorization"
        /**
         * subtitle() reads successInfo and warning() reads successMessage; each call builds its
         * request from this node.
         */
        fun subtitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))
        fun warning(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))
    }

    /**
     * Maps the top-level confirmation_dialog object: a title plus proceed and cancel labels, with
     * property aliases above for the footer mapper.
     */
    class ConfirmationDialog(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "confirmation_dialog"
        /** The turn-off confirmation's texts under the names the status footer mapper reads. */
        @get:JvmName("titleText")
        val title get() = getTitle()
        /**
         * Like title, these aliases re-resolve on each read, by calling the functions below.
         */
        val confirmation get() = getProceedButton()
        val dismiss get() = getCancelButton()

        fun getCancelButton(): RichText =
            TranslationResolver.parseOrFallback(SimpleRequest(this, "cancel_button"))

        fun getProceedButton(): RichText =
            TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed_button"))

        fun getTitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

    }

    /**
     * Per-channel view with one getter per JSON key. Its turn_on and turn_off children are lazy,
     * so each InternetChannel keeps at most one of each.
     */
    class InternetChannel(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "internet_channel"

        /**
         * screen_title sits on the channel object itself, beside turn_on and turn_off.
         */
        fun getScreenTitle(): RichText =
            TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

        val turnOn by lazy { InternetTurnOn(this) }

        val turnOff by lazy { InternetTurnOff(this) }

        /**
         * This class and InternetTurnOff use the plain names turn_on and turn_off. The Internet
         * prefix only separates the Kotlin classes; the parent link is what ties them to
         * internet_channel.
         */
        class InternetTurnOn(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_on"

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            /**
             * The success texts for this step sit under its own authorization object, so turn_on
             * and turn_off each get their own pair.
             */
            val authorization by lazy { InternetTurnOnAuthorization(this) }

            class InternetTurnOnAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "authorization"

                fun getSuccessInfo(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))

                fun getSuccessMessage(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))

            }

        }

        /**
         * This object carries title and confirmation_dialog_message, which turn_on lacks, so it
         * has two more getters than InternetTurnOn.
         */
        class InternetTurnOff(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_off"

            fun getConfirmationDialogMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_dialog_message"))

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            fun getTitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

            /**
             * Made lazily once per InternetTurnOff, under the path internet_channel, turn_off,
             * authorization.
             */
            val authorization by lazy { InternetTurnOffAuthorization(this) }

            class InternetTurnOffAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "authorization"

                fun getSuccessInfo(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))

                fun getSuccessMessage(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))

            }

        }

    }

    /**
     * Same shape and keys as InternetChannel, bound to phone_channel. A change to this channel's
     * keys in the JSON needs the matching change in this class.
     */
    class PhoneChannel(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "phone_channel"

        fun getScreenTitle(): RichText =
            TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

        val turnOn by lazy { PhoneTurnOn(this) }

        val turnOff by lazy { PhoneTurnOff(this) }

        /**
         * Made lazily once per PhoneChannel. Its authorization is lazy in turn, which gives the
         * chain phone_channel, turn_on, authorization.
         */
        class PhoneTurnOn(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_on"

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            val authorization by lazy { PhoneTurnOnAuthorization(this) }

            class PhoneTurnOnAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "authorization"

                fun getSuccessInfo(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))

                fun getSuccessMessage(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))

            }

        }

        /**
         * Like InternetTurnOff, this has title and confirmation_dialog_message on top of the keys
         * its turn_on sibling shares.
         */
        class PhoneTurnOff(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_off"

            fun getConfirmationDialogMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_dialog_message"))

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            fun getTitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

            val authorization by lazy { PhoneTurnOffAuthorization(this) }

            /**
             * The successInfo under this node matches the turn_off infotip word for word in the
             * JSON, so both getters show the same sentence.
             */
            class PhoneTurnOffAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "authorization"

                fun getSuccessInfo(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))

                fun getSuccessMessage(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))

            }

        }

    }

    /**
     * Same layout as the other two channels, except that its turn_off child has no authorization
     * property.
     */
    class MobileChannel(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "mobile_channel"

        fun getScreenTitle(): RichText =
            TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

        val turnOn by lazy { MobileTurnOn(this) }

        val turnOff by lazy { MobileTurnOff(this) }

        class MobileTurnOn(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_on"

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            val authorization by lazy { MobileTurnOnAuthorization(this) }

            /**
             * Success texts for turning mobile banking on; this is the only authorization node
             * under mobile_channel.
             */
            class MobileTurnOnAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "authorization"

                fun getSuccessInfo(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successInfo"))

                fun getSuccessMessage(): RichText =
                    TranslationResolver.parseOrFallback(SimpleRequest(this, "successMessage"))

            }

        }

        /**
         * Has no authorization property, matching the JSON, where mobile_channel's turn_off has
         * none. The infotip it resolves spans two paragraphs, split by the \n\n from the JSON.
         */
        class MobileTurnOff(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "turn_off"

            fun getConfirmationDialogMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_dialog_message"))

            fun getConfirmationMessage(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation_message"))

            fun getDescription(): RichText =
                TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            fun getInfotip(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "infotip"))

            /**
             * The title key exists only in the turn_off objects, which is why only the TurnOff
             * classes offer getTitle().
             */
            fun getTitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        }

    }

}
