/*
 * Supplies the texts of the mobile password settings screens: a Polish JSON bundle stored under
 * the name settings.mobile_password, plus one lazily built child node for each of the bundle's
 * seven top-level objects. Every text property or method on a node builds a SimpleRequest from
 * that node and a leaf key, then hands it to parseOrFallback with a parser, usually
 * TranslationResolver. No text is cached, so each read parses again. Above the nodes, small
 * wrapper classes and forwarding functions regroup the same texts under the names that other
 * screens' code calls. They hold only a reference to this map and resolve texts when their own
 * methods run.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the mobile password texts. Every child node below takes this instance as its parent.
 * Change and Define depend on that, because they cast parent back to this class to reach the
 * authorization node.
 */
class MobilePasswordTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The child nodes' names ("change", "authorization", "type_picker" and so on) are the
     * top-level keys of the JSON bundle below. Each getter's key is a leaf inside the matching
     * object.
     */
    override val name: String = "settings.mobile_password"

    /**
     * Maps a locale code to JSON text, and only "pl" is present. For example, Change.title asks
     * for "title" in the "change" object, while Define.title asks for "title" in "define". These
     * are two separate entries that happen to share a key name.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"accessibility\": {\n    \"hide_password\": \"Ukryj hasło\",\n    \"hide_repeat_password\": \"Ukryj hasło\",\n    \"show_password\": \"Pokaż hasło\",\n    \"show_repeat_password\": \"Pokaż hasło\"\n  },\n  \"change\": {\n    \"title\": \"Zmiana hasła do aplikacji\",\n    \"plain_password_description\": \"Podaj obecne hasło do bankowości mobilnej\",\n    \"plain_password_caption\": \"Hasło\",\n    \"pattern_password_description\": \"Podaj obecny wzór do bankowości mobilnej\",\n    \"action_proceed\": \"Dalej\",\n    \"action_cancel\": \"Zrezygnuj\"\n  },\n  \"type_picker\": {\n    \"title\": \"Zmiana hasła do aplikacji\",\n    \"description\": \"Wybierz sposób, w jaki chcesz logować się do bankowości mobilnej\",\n    \"options_title\": \"Dostępne metody logowania\",\n    \"options_tooltip_title\": \"Sposoby logowania\",\n    \"options_tooltip_message_rich\": \"<b>Hasło</b> - wpisujesz cyfrowe hasło, które samodzielnie ustanowisz<br><b>Wzór graficzny</b> - rysujesz na ekranie telefonu zdefiniowany przez Ciebie wzór\",\n    \"TRADITIONAL_PASSWORD\": \"Hasło\",\n    \"PATTERN\": \"Wzór graficzny\",\n    \"action_proceed\": \"Dalej\",\n    \"action_cancel\": \"Zrezygnuj\"\n  },\n  \"define\": {\n    \"title\": \"Zmiana hasła do aplikacji\"\n  },\n  \"define_plain_password\": {\n    \"description\": \"Ustaw swoje nowe hasło. Podaj obecne hasło do bankowości mobilnej\",\n    \"password_label\": \"Nowe hasło\",\n    \"repeat_password_label\": \"Powtórz nowe hasło\",\n    \"requirements_header\": \"Nowe hasło:\",\n    \"requirements_min_length\": \"powinno składać się z min. 4 znaków,\",\n    \"requirements_duplicated_characters\": \"nie może zawierać dwóch identycznych cyfr występujących obok siebie,\",\n    \"requirements_proceeding_digits\": \"nie powinno składać się z 4 kolejnych cyfr.\",\n    \"password_not_match\": \"Wprowadzone hasła różnią się od siebie\",\n    \"action_proceed\": \"Zatwierdź\",\n    \"action_cancel\": \"Zrezygnuj\"\n  },\n  \"define_pattern_password\": {\n    \"description_first_step\": \"Stwórz nowy wzór z min. 8 znaków. Możesz stworzyć złożony, długi wzór łącząc wiele punktów (4 x 4 okręgów).\",\n    \"description_second_step\": \"Chcemy się upewnić, że dobrze zapamiętasz ten wzór i nie doszło do żadnej pomyłki\",\n    \"pattern_not_match\": \"Powtórzony wzór graficzny różni się od poprzedniego. Spróbuj ponownie.\",\n    \"pattern_min_length\": \"Podany wzór jest za krótki. Powinien mieć co najmniej 8 znaków.\"\n  },\n  \"authorization\": {\n    \"confirmation_message_pin\":  \"Podaj PIN, aby potwierdzić zmianę hasła do aplikacji\",\n    \"confirmation_message_sms\": \"Podaj SMS, aby potwierdzić zmianę hasła do aplikacji\",\n    \"success_message\": \"Zmieniliśmy poprawnie Twoje hasło\",\n    \"success_info\": \"Możesz już używać nowego hasła podczas logowania do bankowości mobilnej.\",\n    \"failure_message\": \"Nie możemy wykonać Twojej operacji\",\n    \"failure_info\": \"Prosimy spróbuj ponownie.\",\n    \"go_to_settings\": \"Przejdź do ustawień\"\n  }\n}"
    )

    /**
     * Each child node is created on its first read and then reused for this instance's lifetime.
     * The lazy delegate's default mode synchronizes that first creation across threads.
     */
    val accessibility by lazy { Accessibility(parent = this) }

    /**
     * This node serves three roles. It backs its own getters, Change's sms/pin confirmation
     * prompts and Define's result texts. The other nodes reach it through their parent cast rather
     * than holding copies.
     */
    val authorization by lazy { Authorization(parent = this) }

    val change by lazy { Change(parent = this) }

    val define by lazy { Define(parent = this) }

    /** The define node as the define flow's Java result factory calls it (define()). */
    fun define() = define

    val definePatternPassword by lazy { DefinePatternPassword(parent = this) }

    val definePlainPassword by lazy { DefinePlainPassword(parent = this) }

    val typePicker by lazy { TypePicker(parent = this) }

    /** The new password's rules and mismatch error as the plain password chains read them: define_plain_password's requirements_* and password_not_match. */
    fun rulesTitle() = definePlainPassword.requirementsHeader
    /**
     * Each of these returns a newly parsed RichText on every call, because the underlying
     * properties are computed getters.
     */
    fun minLengthRule() = definePlainPassword.requirementsMinLength
    fun repeatedDigitsRule() = definePlainPassword.requirementsDuplicatedCharacters
    fun sequentialDigitsRule() = definePlainPassword.requirementsProceedingDigits
    fun passwordsDoNotMatch() = definePlainPassword.passwordNotMatch

    /**
     * The mobile password screens' texts under the names their forms and mappers read
     * (SettingsTranslations.settings()): the change screen (change), the plain password step
     * (define_plain_password), the type picker's options header and tooltip (type_picker), the
     * define screen's toolbar (define). fieldTexts() has no text in the bundle: own keys.
     */
    fun passwordTexts() = PasswordTexts(this)
    /** The plain password fields' labels (define_plain_password), as the plain password form reads them. */
    fun labels() = definePlainPassword
    /**
     * Each call creates a new wrapper. The wrapper keeps only this map and reads the node getters
     * when its own methods are invoked, so texts resolve at use time, not at creation.
     */
    fun plainPassword() = PlainPasswordTexts(this)
    fun passwordTypePicker() = TypePickerTexts(this)
    /**
     * Returns the map itself, so a chain that passes through mobilePassword() stays on this same
     * node.
     */
    fun mobilePassword() = this
    /**
     * Resolves "title" in the define object. This is the same text as define().title.
     */
    fun toolbarTitle() = define.title
    /**
     * Unlike the other wrappers, FieldTexts is a real translation node whose parent is this map.
     * Its requests use the name field_texts with the keys "hint" and "label".
     */
    fun fieldTexts() = FieldTexts(this)

    /** The pattern define step's header as PatternPasswordMapper reads it: define_pattern_password's first / second step description. */
    fun patternDescription() = PatternDescription(this)

    /**
     * Covers two-step pattern entry: initial() gives the first drawing's header and entered() the
     * repeat's. Both resolve again on each call.
     */
    class PatternDescription(private val texts: MobilePasswordTranslations) {
        fun initial() = texts.definePatternPassword.descriptionFirstStep
        fun entered() = texts.definePatternPassword.descriptionSecondStep
    }

    /**
     * Names are shifted against the keys here. header() is change.title, title() is
     * change.plain_password_caption, and headline() is change.plain_password_description.
     */
    class PasswordTexts(private val texts: MobilePasswordTranslations) {
        fun header() = texts.change.title
        fun headline() = texts.change.plainPasswordDescription
        fun title() = texts.change.plainPasswordCaption
        fun submitLabel() = texts.change.actionProceed
        fun cancelLabel() = texts.change.actionCancel
    }

    /**
     * Uses define_plain_password's own action_proceed/action_cancel. These are separate entries
     * from the change object's buttons, so editing one pair leaves the other unchanged.
     */
    class PlainPasswordTexts(private val texts: MobilePasswordTranslations) {
        fun description() = texts.definePlainPassword.description
        fun proceed() = texts.definePlainPassword.actionProceed
        fun cancel() = texts.definePlainPassword.actionCancel
    }

    /**
     * infoMessage() calls getOptionsTooltipMessageRich with its default, so it parses with a new
     * SegmentParser rather than TranslationResolver. infoAction() reuses the tooltip's title as
     * the action text.
     */
    class TypePickerTexts(private val texts: MobilePasswordTranslations) {
        fun header() = texts.typePicker.optionsTitle
        fun infoMessage() = texts.typePicker.getOptionsTooltipMessageRich()
        fun infoAction() = texts.typePicker.optionsTooltipTitle
    }

    class FieldTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "field_texts"
        /**
         * Both methods build a request with this node and the key, then resolve it through
         * TranslationResolver on each call.
         */
        fun hint(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hint"))
        fun label(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))
    }

    /** The define form's inputs ("form"); no bundle holds them, the server's texts fill them. */
    fun form() = Form(parent = this)

    /**
     * patternInput() builds a new PatternInput on every call, with this Form as its parent.
     */
    class Form(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "form"
        fun patternInput() = PatternInput(parent = this)
    }

    /** The pattern input; label() gives the test tag its translation carries, as the input takes it. */
    class PatternInput(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "pattern_input"
        /**
         * Resolves "label" in pattern_input and returns only the testTag of the resulting
         * RichText, discarding the rest of the parsed value.
         */
        fun label(): String = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label")).testTag
    }

    /**
     * Holds the spoken texts for the password mask toggle. Its two getters are exposed again as
     * label() and textValue().
     */
    class Accessibility(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "accessibility"

        /**
         * This is a computed getter: a new SimpleRequest is built and parsed on every read. Every
         * RichText property in these nodes follows the same pattern.
         */
        val hidePassword: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hide_password"))

        val showPassword: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "show_password"))

        /** The password field's show / hide read-outs as the plain password form hands them to its mask toggle. */
        fun label() = showPassword
        /**
         * The pairing is positional: label() yields show_password and textValue() yields
         * hide_password.
         */
        fun textValue() = hidePassword

    }

    /**
     * Holds the confirmation prompts and the result texts. Change exposes the prompts as sms/pin,
     * and Define exposes the results under its success/error names.
     */
    class Authorization(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "authorization"

        val confirmationMessagePin: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirmation_message_pin"))

        val confirmationMessageSms: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirmation_message_sms"))

        val failureInfo: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "failure_info"))

        val failureMessage: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "failure_message"))

        val goToSettings: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))

        val successInfo: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_info"))

        val successMessage: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))

    }

    class Change(override val parent: TranslationNode) : NamedTranslationNode {

        /** The password change's confirmation messages (the authorization node's) by authorization type. */
        val sms get() = (parent as MobilePasswordTranslations).authorization.confirmationMessageSms
        /**
         * Both casts require the parent to be a MobilePasswordTranslations. If the node is built
         * with any other TranslationNode, reading sms or pin throws ClassCastException. Reading
         * authorization also triggers its lazy creation on first use.
         */
        val pin get() = (parent as MobilePasswordTranslations).authorization.confirmationMessagePin

        override val name: String = "change"

        val actionCancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_cancel"))

        val actionProceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_proceed"))

        val patternPasswordDescription: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "pattern_password_description"))

        val plainPasswordCaption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "plain_password_caption"))

        /**
         * Read by PasswordTexts.headline(). pattern_password_description is its counterpart for
         * the pattern method.
         */
        val plainPasswordDescription: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "plain_password_description"))

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * Its only own key is title. All result texts come from the authorization node through result.
     */
    class Define(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "define"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /**
         * The define flow's result texts: the password change result of the authorization node (success and
         * failure message and info; the success button leads on to the settings).
         */
        private val result get() = (parent as MobilePasswordTranslations).authorization
        /**
         * Titles map to *_message keys and messages map to *_info keys. So successTitle is
         * success_message, successMessage is success_info, errorTitle is failure_message and
         * errorMessage is failure_info. Like Change, result casts parent on every read.
         */
        fun successTitle() = result.successMessage
        fun successMessage() = result.successInfo
        fun successButton() = result.goToSettings
        fun errorTitle() = result.failureMessage
        fun errorMessage() = result.failureInfo

    }

    /**
     * Texts for the pattern setup steps. The two step descriptions are reached through
     * patternDescription(), and the min-length and mismatch errors are plain getters.
     */
    class DefinePatternPassword(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "define_pattern_password"

        val descriptionFirstStep: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_first_step"))

        val descriptionSecondStep: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_second_step"))

        val patternMinLength: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "pattern_min_length"))

        val patternNotMatch: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "pattern_not_match"))

    }

    /**
     * Holds the plain password step's fields, buttons and rule list. The root's
     * rulesTitle()/minLengthRule()/... and labels() all forward into this node.
     */
    class DefinePlainPassword(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "define_plain_password"

        val actionCancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_cancel"))

        val actionProceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_proceed"))

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val passwordLabel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_label"))

        val passwordNotMatch: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_not_match"))

        val repeatPasswordLabel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repeat_password_label"))

        /** The two fields' labels as the plain password form reads them (labels().newPassword()). */
        fun newPassword() = passwordLabel
        fun repeatPassword() = repeatPasswordLabel

        /**
         * These are display texts only. Nothing in this node checks a password against the length
         * or digit rules they describe.
         */
        val requirementsDuplicatedCharacters: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "requirements_duplicated_characters"))

        val requirementsHeader: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "requirements_header"))

        val requirementsMinLength: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "requirements_min_length"))

        val requirementsProceedingDigits: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "requirements_proceeding_digits"))

    }

    /**
     * Uses three parsers: TranslationResolver for the plain getters, RichTranslationParser for
     * translate(), and SegmentParser by default for the tooltip message.
     */
    class TypePicker(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "type_picker"

        val actionCancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_cancel"))

        val actionProceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_proceed"))

        /**
         * Looks up any key under type_picker, with params defaulting to an empty map. The bundle's
         * TRADITIONAL_PASSWORD and PATTERN entries have no getter, so a key such as "PATTERN" can
         * be reached through here.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
        }

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val optionsTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "options_title"))

        /**
         * The parser can be injected, and the default creates a new SegmentParser on each call.
         * The stored value contains <b> and <br> markup, and the chosen parser decides how that
         * markup becomes a RichText.
         */
        fun getOptionsTooltipMessageRich(parser: TranslationParser = SegmentParser()): RichText {
            return parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "options_tooltip_message_rich"))
        }

        val optionsTooltipTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "options_tooltip_title"))

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    }

}
