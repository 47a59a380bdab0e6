package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
{
  "title": "Metoda autoryzacji",
  "method_type_section": {
    "description": "Zarządzaj sposobem zatwierdzania operacji w Twojej bankowości.\n\nPostaw na mobilną autoryzację i szybko potwierdzaj operacje, wpisując 4 cyfrowy PIN w naszej aplikacji mobilnej.",
    "authorization_locked": "Uwaga! Zalogowaliśmy Cię na urządzeniu mobilnym za pośrednictwem przeglądarki internetowej.\nW ramach obecnej sesji, zgodnie z Twoją dyspozycją, zmieniliśmy sposób autoryzacji operacji na mobilną.",
    "label": "Wybrana metoda"
  },
  "current_device_section": {
    "description": "Możesz włączyć/wyłączyć mobilną autoryzację na wybranych urządzeniach, z których korzystasz.",
    "label": "To urządzenie"
  },
  "other_devices_section": {
    "header": "Pozostałe urządzenia"
  },
  "device": {
    "create_date": "Data utworzenia profilu: {{date}}",
    "last_login": "Ostatnie logowanie: {{date}}",
    "currently_logged_in": "Obecnie zalogowany",
    "status_active": "Aktywne",
    "status_blocked": "Zablokowane",
    "tag": "Autoryzacja mobilna"
  },
  "actions": {
    "change": "Zmień",
    "turn_on": "Włącz",
    "turn_off": "Wyłącz",
    "go_to_settings": "Przejdź do ustawień"
  },
  "disable_mobile_authorization_dialog": {
    "title": "Wyłączasz mobilną autoryzację",
    "message": "Czy jesteś pewien, że chcesz wyłączyć mobilną autoryzację na wybranym urządzeniu?",
    "disable": "Wyłącz",
    "cancel": "Anuluj"
  },
  "change_mobile_authorization_state_confirmation_message_pin": {
    "enable": "Podaj PIN, aby potwierdzić włączenie autoryzacji mobilnej.",
    "disable": "Podaj PIN, aby potwierdzić wyłączenie autoryzacji mobilnej."
  },
  "change_mobile_authorization_state_confirmation_message_sms": {
    "enable": "Podaj kod SMS, aby potwierdzić włączenie autoryzacji mobilnej.",
    "disable": "Podaj kod SMS, aby potwierdzić wyłączenie autoryzacji mobilnej."
  },
  "enable_mobile_authorization_success": {
    "message": "Włączyłeś mobilną autoryzację"
  },
  "disable_mobile_authorization_success": {
    "message": "Wyłączyłeś mobilną autoryzację"
  },
  "change_mobile_authorization_state_failure": {
    "message": "Nie możemy wykonać Twojej operacji",
    "info": "Prosimy spróbuj ponownie"
  }
}
*/

class AuthorizationMethodDashboard(
    parent: TranslationNode,
) : TranslationMap {

    override val parent = parent

    /**
     * Each nested node's name equals a top-level key in this JSON. Renaming a key on either side
     * stops its strings from resolving.
     */
    override val name = "settings.authorization_method_dashboard"

    /**
     * Only a Polish entry exists. This is a raw string, so "\n" stays a literal backslash-n for
     * the JSON parser to turn into a line break. The block comment above repeats this JSON and
     * should be kept identical to it.
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "Metoda autoryzacji",
  "method_type_section": {
    "description": "Zarządzaj sposobem zatwierdzania operacji w Twojej bankowości.\n\nPostaw na mobilną autoryzację i szybko potwierdzaj operacje, wpisując 4 cyfrowy PIN w naszej aplikacji mobilnej.",
    "authorization_locked": "Uwaga! Zalogowaliśmy Cię na urządzeniu mobilnym za pośrednictwem przeglądarki internetowej.\nW ramach obecnej sesji, zgodnie z Twoją dyspozycją, zmieniliśmy sposób autoryzacji operacji na mobilną.",
    "label": "Wybrana metoda"
  },
  "current_device_section": {
    "description": "Możesz włączyć/wyłączyć mobilną autoryzację na wybranych urządzeniach, z których korzystasz.",
    "label": "To urządzenie"
  },
  "other_devices_section": {
    "header": "Pozostałe urządzenia"
  },
  "device": {
    "create_date": "Data utworzenia profilu: {{date}}",
    "last_login": "Ostatnie logowanie: {{date}}",
    "currently_logged_in": "Obecnie zalogowany",
    "status_active": "Aktywne",
    "status_blocked": "Zablokowane",
    "tag": "Autoryzacja mobilna"
  },
  "actions": {
    "change": "Zmień",
    "turn_on": "Włącz",
    "turn_off": "Wyłącz",
    "go_to_settings": "Przejdź do ustawień"
  },
  "disable_mobile_authorization_dialog": {
    "title": "Wyłączasz mobilną autoryzację",
    "message": "Czy jesteś pewien, że chcesz wyłączyć mobilną autoryzację na wybranym urządzeniu?",
    "disable": "Wyłącz",
    "cancel": "Anuluj"
  },
  "change_mobile_authorization_state_confirmation_message_pin": {
    "enable": "Podaj PIN, aby potwierdzić włączenie autoryzacji mobilnej.",
    "disable": "Podaj PIN, aby potwierdzić wyłączenie autoryzacji mobilnej."
  },
  "change_mobile_authorization_state_confirmation_message_sms": {
    "enable": "Podaj kod SMS, aby potwierdzić włączenie autoryzacji mobilnej.",
    "disable": "Podaj kod SMS, aby potwierdzić wyłączenie autoryzacji mobilnej."
  },
  "enable_mobile_authorization_success": {
    "message": "Włączyłeś mobilną autoryzację"
  },
  "disable_mobile_authorization_success": {
    "message": "Wyłączyłeś mobilną autoryzację"
  },
  "change_mobile_authorization_state_failure": {
    "message": "Nie możemy wykonać Twojej operacji",
    "info": "Prosimy spróbuj ponownie"
  }
}""",
    )

    /**
     * A getter with no backing field, so every read sends a new request to TranslationResolver and
     * nothing is cached here. The same holds for every get() below.
     */
    val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    class MethodTypeSection(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "method_type_section"

        val description get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val authorizationLocked get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "authorization_locked"))

        val label get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label"))

        /** The section's texts under the names the dashboard mapper reads. */
        val header get() = description
        val lockedInfo get() = authorizationLocked


    }

    /**
     * Built once per dashboard on first access. Kotlin's default lazy is synchronized, so
     * concurrent first reads still share one instance.
     */
    val methodTypeSection by lazy { MethodTypeSection(this) }

    class CurrentDeviceSection(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "current_device_section"

        val description get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val label get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label"))

        val header get() = label
        val subheader get() = description


    }

    val currentDeviceSection by lazy { CurrentDeviceSection(this) }

    class OtherDevicesSection(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "other_devices_section"

        val header get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))


    }

    val otherDevicesSection by lazy { OtherDevicesSection(this) }

    /**
     * The Kotlin name says Section, but the JSON key is "device". The name below must stay
     * "device".
     */
    class DeviceSection(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "device"

        /**
         * The map key "date" must match the {{date}} placeholder in "create_date", or the value is
         * not substituted. The text goes through createPlainText before it is handed over.
         */
        fun createDate(date: String) =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "create_date", mapOf("date" to date.toString())))

        /**
         * Same rule as createDate: "date" fills {{date}} in "last_login".
         */
        fun lastLogin(date: String) =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "last_login", mapOf("date" to date.toString())))

        val currentlyLoggedIn get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "currently_logged_in"))

        val statusActive get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "status_active"))

        val statusBlocked get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "status_blocked"))

        val tag get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tag"))

        /** The device row's texts under the names the dashboard mapper reads. */
        fun addedOn(date: String) = createDate(date)
        fun lastLoginOn(date: String) = lastLogin(date)
        val loggedInNow get() = currentlyLoggedIn
        val statusInactive get() = statusBlocked
        val confirmationsEnabled get() = tag


    }

    val deviceSection by lazy { DeviceSection(this) }

    class ActionsSection(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "actions"

        val change get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "change"))

        val turnOn get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "turn_on"))

        val turnOff get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "turn_off"))

        val goToSettings get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_settings"))

        val changeMethod get() = change
        /** The result's closing button, which returns to the settings dashboard. */
        val close get() = goToSettings
        val enableConfirmations get() = turnOn
        val disableConfirmations get() = turnOff


    }

    val actionsSection by lazy { ActionsSection(this) }

    class DisableDialog(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "disable_mobile_authorization_dialog"

        /**
         * Resolved against this node, so it reads disable_mobile_authorization_dialog.title, not
         * the top-level "title".
         */
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        /**
         * Separate from actions.turn_off even though both currently read "Wyłącz". Editing one
         * does not change the other.
         */
        val disable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "disable"))

        val cancel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel"))

        val confirm get() = disable


    }

    val disableDialog by lazy { DisableDialog(this) }

    /**
     * This node and SmsConfirmationMessage expose the same keys "enable" and "disable". Only the
     * node name decides whether the PIN or the SMS wording is returned.
     */
    class PinConfirmationMessage(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "change_mobile_authorization_state_confirmation_message_pin"

        val enable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "enable"))

        val disable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "disable"))


    }

    val pinConfirmationMessage by lazy { PinConfirmationMessage(this) }

    /**
     * Counterpart of PinConfirmationMessage. Its keys must stay "enable" and "disable" so both can
     * be used the same way.
     */
    class SmsConfirmationMessage(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "change_mobile_authorization_state_confirmation_message_sms"

        val enable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "enable"))

        val disable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "disable"))


    }

    val smsConfirmationMessage by lazy { SmsConfirmationMessage(this) }

    /** The mobile authorization state change's confirmation messages by authorization type. */
    val sms get() = smsConfirmationMessage
    val pin get() = pinConfirmationMessage

    /**
     * Enable and disable success are separate nodes, each holding just "message".
     */
    class EnableSuccess(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "enable_mobile_authorization_success"

        val title get() = message

        val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))


    }

    val enableSuccess by lazy { EnableSuccess(this) }

    class DisableSuccess(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "disable_mobile_authorization_success"

        val title get() = message

        val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))


    }

    val disableSuccess by lazy { DisableSuccess(this) }

    /**
     * Unlike success, a single node serves failures of both enabling and disabling.
     */
    class FailureMessages(parent: TranslationNode) : NamedTranslationNode {

        override val parent = parent

        override val name = "change_mobile_authorization_state_failure"

        val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val info get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))

        val title get() = message


    }

    val failureMessages by lazy { FailureMessages(this) }

    /** The dashboard's nodes under the names its mappers read. */
    val methodType get() = methodTypeSection
    val currentDevice get() = currentDeviceSection
    val otherDevices get() = otherDevicesSection
    val deviceItem get() = deviceSection
    val actions get() = actionsSection
    val appAuthorizationDialog get() = disableDialog
    val methodChangeError get() = failureMessages
    /** The method change screen's title (settings.authorization_method_change title), as its presenter reads it here. */
    val changeAuthorizationMethodTitle get() = Translations.SettingsTranslations.authorizationMethodChange.title

    /**
     * The dialog shown before mobile authorization is turned off on the last device that has it
     * (key sms_authorization_dialog; its texts come with the translation list).
     */
    val smsAuthorizationDialog by lazy { SmsAuthorizationDialog(this) }

    class SmsAuthorizationDialog(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "sms_authorization_dialog"

        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val confirm get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm"))

        val cancel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel"))
    }


}
