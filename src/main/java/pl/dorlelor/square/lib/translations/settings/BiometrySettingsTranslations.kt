/*
 * Exposes the biometry settings texts as a tree of translation nodes under the given parent, with
 * Polish defaults held as JSON in translations. The root is named settings.biometry. Each section
 * is a nested node that is created on first access and given the root as its parent. Each text is
 * a getter that sends a SimpleRequest of its node and key to parseOrFallback. Getters rebuild the
 * request and parse again on every read, so only the section objects are cached. Description is
 * the only section whose calls take a caller-chosen TranslationParser instead of the resolver.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Tłumaczenia dla Settings/Biometry
 */
class BiometrySettingsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Name of this root node. Every nested section receives this instance as its parent, so the
     * root sits directly above each of them in the parent chain.
     */
    override val name = "settings.biometry"

    /**
     * Each section is built on first access and then reused for the life of this object. By
     * default, by lazy initializes under synchronization, so concurrent first reads still produce
     * one instance.
     */
    val title by lazy { BiometrySettingsTranslations.Title(this) }
    val header by lazy { BiometrySettingsTranslations.Header(this) }
    val status by lazy { BiometrySettingsTranslations.Status(this) }
    val description by lazy { BiometrySettingsTranslations.Description(this) }
    val actions by lazy { BiometrySettingsTranslations.ActionsSection(this) }
    val confirmationMessage by lazy { BiometrySettingsTranslations.ConfirmationMessage(this) }
    /**
     * Alias with no backing field: every read returns the same lazy ConfirmationMessage instance
     * that confirmationMessage holds.
     */
    val confirmation get() = confirmationMessage

    /** The success results' and the turned-off snackbars' texts under the biometry mappers' names. */
    fun faceId() = faceIdAuthorization
    fun touchId() = touchIdAuthorization
    fun genericBiometry() = genericAuthorization
    fun faceIdDisabled() = turnedOffFaceIdSnackbar
    fun touchIdDisabled() = turnedOffTouchIdSnackbar
    fun genericBiometryDisabled() = turnedOffGenericSnackbar
    /**
     * These six lazy sections back the aliases above, so faceId() and faceIdAuthorization return
     * the same object. All six also offer title() and caption(), so callers can show a success
     * result and a turned-off snackbar the same way.
     */
    val touchIdAuthorization by lazy { BiometrySettingsTranslations.TouchIdAuthorization(this) }
    val faceIdAuthorization by lazy { BiometrySettingsTranslations.FaceIdAuthorization(this) }
    val genericAuthorization by lazy { BiometrySettingsTranslations.GenericAuthorization(this) }
    val turnedOffTouchIdSnackbar by lazy { BiometrySettingsTranslations.TurnedOffTouchIdSnackbar(this) }
    val turnedOffFaceIdSnackbar by lazy { BiometrySettingsTranslations.TurnedOffFaceIdSnackbar(this) }
    val turnedOffGenericSnackbar by lazy { BiometrySettingsTranslations.TurnedOffGenericSnackbar(this) }
    /**
     * Texts for the biometric prompt: its title, its subtitle and the label of its negative
     * button.
     */
    val biometryPrompt by lazy { BiometrySettingsTranslations.BiometryPrompt(this) }
    /** The mobile profile's biometry texts ("mobile_profile": title, description, action), as the biometry text provider reads them; no bundle holds them, the server's texts fill them. */
    val mobileProfile by lazy { BiometrySettingsTranslations.MobileProfile(this) }

    /**
     * Unlike the other sections, these getters call parseOrFallback with TranslationResolver as
     * the receiver, rather than passing the resolver as the first argument.
     */
    class MobileProfile(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "mobile_profile"
        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val action: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "action"))
    }

    /**
     * Holds only a pl entry. Its top-level object keys line up with the nested sections' names,
     * and its inner keys line up with the keys their getters request. For example, Title.touchId
     * asks node title for key touch_id, which matches title.touch_id here. There is no
     * mobile_profile object.
     */
    override val translations: Map<String, String> = mapOf("pl" to """{
  "title": {
    "touch_id": "Logowanie odciskiem palca",
    "face_id": "Logowanie Face ID",
    "generic": "Logowanie biometrią"
  },
  "header": {
    "touch_id": "Logowanie do aplikacji za pomocą Touch ID",
    "face_id": "Logowanie do aplikacji za pomocą Face ID",
    "generic": "Logowanie do aplikacji za pomocą danych biometrycznych"
  },
  "status": {
    "active": "Aktywne",
    "inactive": "Nieaktywne"
  },
  "description": {
    "touch_id_rich": "Loguj się do aplikacji wykorzystując odcisk palca zapisany w pamięci telefonu.<br><br>Po aktywacji usługi logowania palcem masz nadal możliwość logowania za pomocą zdefiniowanego wcześniej hasła bądź wzoru graficznego.",
    "face_id_rich": "Face ID umożliwia szybkie logowanie do aplikacji za pomocą funkcji mapowania twarzy, zapisanego w pamięci telefonu.<br><br>Po aktywacji usługi nadal masz możliwość logowania za pomocą zdefiniowanego wcześniej hasła bądź wzoru graficznego.",
    "generic_rich": "Biometria umożliwia szybkie logowanie do aplikacji za pomocą indywidualnych danych zapisanych w pamięci telefonu. Umożliwiają one rozpoznawanie twarzy bądź wykorzystują dane o odcisku palca.<br><br>Po aktywacji usługi nadal masz możliwość logowania za pomocą zdefiniowanego wcześniej hasła bądź wzoru graficznego."
  },
  "actions": {
    "enable": "Włącz",
    "disable": "Wyłącz",
    "cancel": "Zrezygnuj"
  },
  "confirmation_message": {
    "touch_id": "Podaj PIN, aby potwierdzić aktywację usługi logowania Touch ID",
    "face_id": "Podaj PIN, aby potwierdzić aktywację usługi logowania Face ID",
    "generic": "Podaj PIN, aby potwierdzić aktywację usługi logowania biometrią"
  },
  "authorization_touch_id": {
    "successMessage": "Logowanie Touch ID zostało włączone",
    "successInfo": "Od teraz możesz logować się za pomocą Touch ID, zdefiniowanego wcześniej hasła bądź wzoru graficznego."
  },
  "authorization_face_id": {
    "successMessage": "Logowanie Face ID zostało włączone",
    "successInfo": "Od teraz możesz logować się za pomocą Face ID, zdefiniowanego wcześniej hasła bądź wzoru graficznego."
  },
  "authorization_generic": {
    "successMessage": "Logowanie biometrią zostało włączone",
    "successInfo": "Od teraz możesz logować się za pomocą danych biometrycznych, zdefiniowanego wcześniej hasła bądź wzoru graficznego."
  },
  "turned_off_confirmation_snackbar_touch_id": {
    "title": "Touch ID",
    "message": "Logowanie Touch ID zostało wyłączone"
  },
  "turned_off_confirmation_snackbar_face_id": {
    "title": "Face ID",
    "message": "Logowanie Face ID zostało wyłączone"
  },
  "turned_off_confirmation_snackbar_generic": {
    "title": "Logowanie biometryczne",
    "message": "Logowanie biometrią zostało wyłączone"
  },
  "biometry_prompt": {
    "title": "Logowanie biometryczne",
    "subtitle": "Użyj biometrii",
    "negative_button_text": "Anuluj"
  }
}""")

    /**
     * Tytuł strony
     */
    class Title(override val parent: TranslationNode): NamedTranslationNode {
        // Equals the title object key in the JSON. Likewise, each section name below equals its
        // object key, so renaming either side separates a getter from its Polish text.
        override val name = "title"

        // This is a getter, not a stored value: each read builds a new SimpleRequest and parses
        // again, so the result follows whatever the resolver holds at read time.
        val touchId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "touch_id"))
        val faceId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "face_id"))
        val generic: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic"))

        /** The biometry settings presenter's names for the three titles. */
        val faceIdTitle: RichText get() = faceId
        // Aliases only: faceIdTitle reads exactly what faceId reads, and the same holds for the
        // other two.
        val touchIdTitle: RichText get() = touchId
        val genericTitle: RichText get() = generic
    }

    /**
     * Nagłówek na stronie
     */
    class Header(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "header"

        /**
         * The same three variants as Title, but the requests go to the header node. For example,
         * face_id pairs with the Face ID sentence in the header object.
         */
        val touchId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "touch_id"))
        val faceId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "face_id"))
        val generic: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic"))
    }

    /**
     * Stan usługi
     */
    class Status(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "status"

        /**
         * Labels for the two service states. This node does not decide which one applies; the
         * caller picks active or inactive.
         */
        val active: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active"))
        val inactive: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "inactive"))
    }

    /**
     * Opis usługi
     */
    class Description(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "description"

        /**
         * The default argument creates a fresh SegmentParser on each call. The _rich values
         * contain <br><br> between paragraphs, and the parser passed in decides how that markup
         * turns into RichText. A different TranslationParser changes only the parsing step, while
         * the node and the key stay the same.
         */
        fun getTouchIdRich(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "touch_id_rich"))
        fun getFaceIdRich(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "face_id_rich"))
        fun getGenericRich(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "generic_rich"))
    }

    /**
     * Akcje usługi
     */
    class ActionsSection(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "actions"

        /**
         * Button labels under the actions object, with keys enable, disable and cancel.
         */
        val enable: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "enable"))
        val disable: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "disable"))
        val cancel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
    }

    /**
     * Wiadomość potwierdzająca
     */
    class ConfirmationMessage(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "confirmation_message"

        /**
         * PIN prompts that confirm activation, one per biometry type. They are read from the
         * confirmation_message object, whose name differs from the confirmationMessage property on
         * the root.
         */
        val touchId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "touch_id"))
        val faceId: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "face_id"))
        val generic: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "generic"))
    }

    /**
     * Wiadomości autoryzacji usługi
     */
    class TouchIdAuthorization(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "authorization_touch_id"

        /**
         * The keys here are camelCase (successMessage, successInfo), unlike the snake_case keys
         * elsewhere. The request string has to match the JSON key exactly, character for
         * character.
         */
        val successMessage: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successMessage"))
        val successInfo: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successInfo"))
        /**
         * Gives the same title/caption shape as the turned-off snackbar sections: title() returns
         * successMessage and caption() returns successInfo.
         */
        fun title() = successMessage
        fun caption() = successInfo
    }

    /**
     * Same layout as TouchIdAuthorization, but it reads the authorization_face_id object.
     */
    class FaceIdAuthorization(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "authorization_face_id"

        val successMessage: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successMessage"))
        val successInfo: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successInfo"))
        fun title() = successMessage
        fun caption() = successInfo
    }

    /**
     * Same layout as TouchIdAuthorization, but it reads the authorization_generic object.
     */
    class GenericAuthorization(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "authorization_generic"

        val successMessage: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successMessage"))
        val successInfo: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "successInfo"))
        fun title() = successMessage
        fun caption() = successInfo
    }

    /**
     * Komunikaty o wyłączeniu usługi (snackbary)
     */
    class TurnedOffTouchIdSnackbar(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "turned_off_confirmation_snackbar_touch_id"

        /**
         * The property title and the function title() coexist. A call with parentheses resolves to
         * the function, which returns this property, and caption() returns message.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val message: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        fun title() = title
        fun caption() = message
    }

    /**
     * Same layout as TurnedOffTouchIdSnackbar, but it reads
     * turned_off_confirmation_snackbar_face_id.
     */
    class TurnedOffFaceIdSnackbar(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "turned_off_confirmation_snackbar_face_id"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val message: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        fun title() = title
        fun caption() = message
    }

    /**
     * Same layout as TurnedOffTouchIdSnackbar, but it reads
     * turned_off_confirmation_snackbar_generic, whose title is a phrase rather than a product
     * name.
     */
    class TurnedOffGenericSnackbar(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "turned_off_confirmation_snackbar_generic"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val message: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        fun title() = title
        fun caption() = message
    }

    /**
     * Komunikaty prompta logowania
     */
    class BiometryPrompt(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "biometry_prompt"

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val subtitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "subtitle"))
        /**
         * The property is camelCase, but the requested key is snake_case negative_button_text,
         * matching the biometry_prompt object.
         */
        val negativeButtonText: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negative_button_text"))
    }
}
