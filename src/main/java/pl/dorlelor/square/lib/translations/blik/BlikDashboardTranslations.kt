/*
 * Supplies the BLIK dashboard texts as a tree. The outer map owns the name "blik.dashboard" and
 * the Polish JSON, and each nested NamedTranslationNode takes the outer object as parent and has a
 * name that matches one JSON sub-object. Child nodes are created lazily and reused, while every
 * RichText getter or function builds a new SimpleRequest on each call and passes it with
 * TranslationResolver to parseOrFallback. Alias members such as loggedOut, title, copyCode and
 * timeExpired only forward to the key-backed members, so each text is requested under a single
 * key. The timer texts send their numbers as plain-text arguments named after the {{minutes}} and
 * {{seconds}} placeholders in the JSON.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The caller supplies parent, and every nested node below receives this object as its own parent.
 */
class BlikDashboardTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so calling the object with no arguments gives back the object
     * itself rather than a copy.
     */
    operator fun invoke() = this
    override val name: String = "blik.dashboard"

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    val availableOperations: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "available_operations"))

    class BlikDashboardChequesUnavailableDialogTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cheques_unavailable_dialog"
    }

    /**
     * lazy builds the child on first access and returns that same instance on every later access,
     * with this object as the child's parent. The same pattern is used for each child node below.
     */
    val chequesUnavailableDialog: BlikDashboardChequesUnavailableDialogTranslations by lazy {
        BlikDashboardChequesUnavailableDialogTranslations(
            this
        )
    }

    class BlikDashboardAccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "account"

        val caption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "caption"))
    }

    val account: BlikDashboardAccountTranslations by lazy {
        BlikDashboardAccountTranslations(
            this
        )
    }

    /**
     * Groups the texts for a live code. The function members near the top forward to the
     * key-backed properties and timer builders further down, so renaming a key only touches the
     * property that names it.
     */
    class BlikDashboardActiveTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "active"

        /**
         * The active code's texts under the names the BLIK dashboard mapper reads; the copy status
         * texts (copyable_status, not_copyable_status) come with the translation list.
         */
        fun codeDescription() = hint
        /**
         * The numbers arrive as strings the caller has already formatted. For example,
         * secondsLeft("45") sends "45" as the seconds argument for timer_seconds.
         */
        fun secondsLeft(seconds: String) = getTimerSeconds(seconds)
        fun minutesSecondsLeft(minutes: String, seconds: String) = getTimerMinutes(minutes, seconds)
        fun copyCode() = copy
        fun copyableStatus(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "copyable_status"))
        fun notCopyableStatus(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "not_copyable_status"))

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        val copy: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "copy"))

        val refreshCode: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "refresh_code"))

        val refresh: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "refresh"))

        /**
         * Both values are wrapped with createPlainText under the keys "minutes" and "seconds",
         * which match {{minutes}} and {{seconds}} in timer_minutes. For minutes "1" and seconds
         * "05" the request carries exactly those strings. Zero-padding or range limits are the
         * caller's job, because the strings pass through unchanged.
         */
        fun getTimerMinutes(minutes: String, seconds: String) =
            parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this,
                    "timer_minutes",
                    mapOf(
                        "minutes" to createPlainText(minutes.toString()),
                        "seconds" to createPlainText(seconds.toString()),
                    ),
                ),
            )

        /**
         * Sends only the seconds argument, which matches the single {{seconds}} placeholder in
         * timer_seconds. The caller decides when to use this instead of getTimerMinutes.
         */
        fun getTimerSeconds(seconds: String) =
            parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this,
                    "timer_seconds",
                    mapOf(
                        "seconds" to createPlainText(seconds.toString()),
                    ),
                ),
            )

        /**
         * codeDescription returns this value, so the active code's description and hint are one
         * text.
         */
        val hint: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hint"))
    }

    val active: BlikDashboardActiveTranslations by lazy {
        BlikDashboardActiveTranslations(
            this
        )
    }

    /**
     * Holds the four keys of the "blocked" JSON object. The alias properties at the end of the
     * class map them onto the member names the dashboard mappers use.
     */
    class BlikDashboardBlockedTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "blocked"

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        val codePlaceholder: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "code_placeholder"))

        val infotip: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip"))

        val hint: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hint"))

        /** The blocked code item's texts as the dashboard mappers read them (loggedOut: BlikStatus.BLOCKED). */
        val title: RichText get() = header
        val description: RichText get() = codePlaceholder
        val highlightedMessage: RichText get() = infotip
        val message: RichText get() = hint
    }

    val blocked: BlikDashboardBlockedTranslations by lazy {
        BlikDashboardBlockedTranslations(
            this
        )
    }
    /** The code item for BLIK blocked (loggedOut) and for BLIK inactive (loggedIn), as BlikDashboardForm picks them. */
    val loggedOut get() = blocked
    /**
     * Both types are inferred. loggedOut exposes BlikDashboardBlockedTranslations, which has
     * highlightedMessage, and loggedIn exposes BlikDashboardInactiveTranslations, which does not.
     * The two are unrelated classes that share only the member names title, description and
     * message, so code that switches between them cannot treat them as one type.
     */
    val loggedIn get() = inactive

    /**
     * In the "inactive" JSON object, header and code_placeholder carry the same values as in
     * "blocked", but each node still requests its own keys.
     */
    class BlikDashboardInactiveTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "inactive"

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        val codePlaceholder: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "code_placeholder"))

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        /**
         * These mirror the blocked node's title and description aliases, so both states can be
         * read with the same member names.
         */
        val title: RichText get() = header
        val description: RichText get() = codePlaceholder
    }

    val inactive: BlikDashboardInactiveTranslations by lazy {
        BlikDashboardInactiveTranslations(
            this
        )
    }

    class BlikDashboardExpiredTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "expired"

        /**
         * Forwards to timerExpired, so both names yield the text for the timer_expired key.
         */
        fun timeExpired() = timerExpired

        val timerExpired: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "timer_expired"))

        /**
         * timer_expired_dialog and timer_expired_dialog_positive_action are separate keys, so the
         * dialog body and its button text are requested independently.
         */
        val timerExpiredDialog: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "timer_expired_dialog"))

        val timerExpiredDialogPositiveAction: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "timer_expired_dialog_positive_action"),
            )
    }

    val expired: BlikDashboardExpiredTranslations by lazy {
        BlikDashboardExpiredTranslations(
            this
        )
    }

    /**
     * The dialog shown when the BLIK code was generated on another device (key ticket_on_another_device:
     * message, confirm_button; its texts come with the translation list).
     */
    val ticketOnAnotherDeviceDialog by lazy { TicketOnAnotherDeviceTranslations(this) }
    /**
     * Function form that returns the same lazily created instance as ticketOnAnotherDeviceDialog.
     */
    fun ticketOnAnotherDevice() = ticketOnAnotherDeviceDialog

    /**
     * Its name "ticket_on_another_device" is the key that message and confirmButton are requested
     * under. Both are functions rather than properties, but like the getters they build a new
     * request on each call.
     */
    class TicketOnAnotherDeviceTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "ticket_on_another_device"

        fun message(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        fun confirmButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_button"))
    }

    /**
     * One getter per operation label. Each request key matches an entry in the "operations" JSON
     * object, which has seven.
     */
    class BlikDashboardOperationsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "operations"

        val phoneTransfer: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_transfer"))

        val transferRequest: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_request"))

        val receiptShare: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "receipt_share"))

        val receivedTransferRequests: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "received_transfer_requests"))

        val cheques: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cheques"))

        val limits: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "limits"))

        val settings: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "settings"))
    }

    val operations: BlikDashboardOperationsTranslations by lazy {
        BlikDashboardOperationsTranslations(
            this
        )
    }

    /**
     * Keyed by language code, and only "pl" is provided. The nested objects match the child nodes
     * by their name values: account, active, blocked, inactive, expired, operations and
     * cheques_unavailable_dialog. Renaming a node's name, a request key or a JSON key on only one
     * side breaks the link between that getter and its text.
     */
    override val translations: Map<String, String> = mapOf(
        "pl"
            to """{
  "title": "Kod BLIK",
  "available_operations": "Dostępne operacje",
  "cheques_unavailable_dialog": {
    "title": "Brak dostępu do usługi",
    "text": "Dostęp do czeków BLIK jest zablokowany. Możesz go odblokować w bankowości internetowej w zakładce Usługi.",
    "close_button": "Zamknij"
  },
  "account": {
    "caption": "Powiązany rachunek"
  },
  "active": {
    "header": "Kod BLIK",
    "copy": "Skopiuj",
    "refresh_code": "Odśwież kod",
    "refresh": "Odśwież",
    "timer_minutes": "Kod ważny jeszcze:\n{{minutes}} min.{{seconds}} sek.",
    "timer_seconds": "Kod ważny jeszcze:\n{{seconds}} sek.",
    "code_expired": "Upłynął czas ważności kodu",
    "hint": "Przepisz kod w terminalu, bankomacie\nlub sklepie internetowym. Następnie zatwierdź transakcję na telefonie."
  },
  "blocked": {
    "header": "Kod BLIK",
    "code_placeholder": "- - -  - - -",
    "infotip": "Usługa BLIK i dostęp do czeków BLIK na tym urządzeniu są zablokowane. Możesz je odblokować w bankowości internetowej w zakładce Usługi.",
    "hint": "Usługa BLIK na tym urządzeniu jest zablokowana. Możesz odblokować ją w bankowości internetowej\nw zakładce Usługi."
  },
  "inactive": {
    "header": "Kod BLIK",
    "code_placeholder": "- - -  - - -",
    "message": "Usługa BLIK jest nieaktywna. Aktywuj ją w zakładce Usługi."
  },
  "expired": {
    "timer_expired": "Upłynął czas ważności kodu",
    "timer_expired_dialog": "Kod BLIK stracił ważność. Odśwież kod.",
    "timer_expired_dialog_positive_action": "Ok"
  },
  "operations": {
    "phone_transfer": "Przelew na telefon",
    "transfer_request": "Prośba o przelew",
    "receipt_share": "Podział rachunku",
    "received_transfer_requests": "Otrzymane prośby",
    "cheques": "Czeki BLIK",
    "limits": "Limity",
    "settings": "Ustawienia"
  }
}"""
    )
}
