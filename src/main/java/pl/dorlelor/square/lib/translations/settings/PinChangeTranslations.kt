/*
 * Exposes the settings PIN change texts as a tree of nodes whose names mirror the bundled Polish
 * JSON. The map is the root, each nested class is one JSON object under it, and each RichText
 * property names one string key. Reading a property builds a SimpleRequest from its node and key
 * and hands it to TranslationResolver.parseOrFallback, so nothing is cached here and every read
 * asks the resolver again. Child nodes are created lazily from their parent and kept for the
 * parent's lifetime. On top of the JSON-shaped members sit alias functions and the ResultSuccess
 * and ResultFailure wrappers, which rename entries for the PIN change screens.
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
 * Root of the tree: the given parent is the node above this map, and each step node gets this map
 * as its parent. The raw JSON string starts at column zero, so trimIndent only drops the empty
 * first line after the opening quotes and removes no indentation.
 */
class PinChangeTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling the instance as a function, as in pinChange(), returns the same instance, so call
     * sites can use either form.
     */
    operator fun invoke() = this
    /**
     * Name of this root node; unlike the child nodes' single JSON keys it is dotted, and the
     * bundled JSON's top-level keys are the names of the nodes directly under it.
     */
    override val name: String = "settings.pin_change"
    // Bundled default translations, keyed by language code
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """
{
  "login_or_alias_step": {
    "screen_title": "Zmiana PIN-u do aplikacji",
    "header": "Podaj login lub alias do bankowości internetowej",
    "buttons": {
      "proceed": "Dalej",
      "dismiss": "Zrezygnuj"
    },
    "login_input": {
      "label": "Login",
      "default_value": "Login"
    },
    "accordion": {
      "title": "Nie pamiętasz loginu",
      "hidden_text": "Aby odzyskać swój login skontaktuj się z infolinią ExampleFin.",
      "hidden_button": "Zadzwoń"
    },
    "validations": {
      "empty_login": "Wpisz login lub alias"
    }
  },
  "password_step": {
    "screen_title": "Zmiana PIN-u do aplikacji",
    "header": "Podaj hasło do bankowości internetowej",
    "password_input": {
      "label": "Hasło"
    },
    "accordion": {
      "title": "Nie pamiętasz hasła",
      "hidden_text": "Aby odzyskać swoje hasło skontaktuj się z infolinią ExampleFin.",
      "hidden_button": "Zadzwoń"
    },
    "buttons": {
      "proceed": "Dalej",
      "dismiss": "Zrezygnuj"
    },
    "resolve_block_phone_call": "+48 000 000 000",
    "validations": {
      "empty_password_field": "Wpisz hasło"
    }
  },
  "new_pin_step": {
    "screen_title": "Zmiana PIN-u do aplikacji",
    "description": "Ustaw nowy kod PIN dla aplikacji mobilnej. Pamiętaj, że Twój kod nie może składać się z kolejnych cyfr oraz powinien zawierać min. 3 różne cyfry.",
    "description_uniform_pin": "Wpisz nowy 4-cyfrowy kod PIN, którym zatwierdzisz operacje w bankowości mobilnej. PIN nie może się składać z kolejnych cyfr i musi zawierać min. 3 różne cyfry.",
    "uniform_pin_info": "Tym kodem PIN będziesz zatwierdzać operacje na tym urządzeniu oraz na wszystkich innych urządzeniach, na których korzystasz z naszej aplikacji mobilnej.",
    "new_pin_label": "Nowy kod PIN",
    "new_pin_confirmation_label": "Potwierdź kod PIN",
    "accessibility": {
      "hide_new_pin": "Ukryj kod PIN",
      "hide_new_pin_confirmation": "Ukryj kod PIN",
      "show_new_pin": "Pokaż kod PIN",
      "show_new_pin_confirmation": "Pokaż kod PIN"
    },
    "validation_errors": {
      "different_pins": "Wprowadzone kody różnią się od siebie"
    },
    "buttons": {
      "proceed": "Zatwierdź",
      "cancel": "Zrezygnuj"
    }
  },
  "result_success_screen": {
    "title": "Kod PIN został zmieniony",
    "title_uniform_pin": "Zmieniliśmy Twój kod PIN ",
    "text": "Kod PIN do Twojej aplikacji mobilnej został poprawnie zmieniony.",
    "text_uniform_pin": "Korzystaj z nowego kodu PIN w naszej aplikacji mobilnej na wszystkich Twoich urządzeniach. Nie udostępniaj go innym osobom.",
    "go_to_settings": "Przejdź do ustawień",
    "go_to_dashboard": "Przejdź do pulpitu"
  },
  "result_failure_screen": {
    "retry": "Spróbuj ponownie",
    "go_to_dashboard": "Przejdź do pulpitu"
  },
  "sms_confirmation_message": "Podaj kod SMS, aby potwierdzić zmianę kodu PIN do aplikacji."
}""".trimIndent()
        )
    /**
     * sms_confirmation_message is a top-level JSON key, so the request is made on the map itself
     * rather than on a step node.
     */
    val smsConfirmationMessage: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "sms_confirmation_message"))
    /**
     * Short alias with RichText inferred; it goes through smsConfirmationMessage and so resolves
     * again on each read.
     */
    val sms get() = smsConfirmationMessage
    /**
     * Login or alias step: screen title and header, plus four sub-nodes for the accordion,
     * buttons, login input and validation message, each named after its JSON object.
     */
    class LoginOrAliasStep(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "login_or_alias_step"
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val screenTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))
        /**
         * Its name is the same accordion key the password step uses; the two are told apart only
         * by their parent node.
         */
        class LoginStepAccordion(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "accordion"
            val hiddenButton: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hidden_button"))
            val hiddenText: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hidden_text"))
            val title: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }
        class LoginStepButtons(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "buttons"
            val dismiss: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "dismiss"))
            val proceed: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed"))
        }
        class LoginInput(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "login_input"
            val label: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "label"))
        }
        class LoginValidations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "validations"
            val emptyLogin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "empty_login"))
        }
        /**
         * Each sub-node is built once on first access with this step as parent; by lazy defaults
         * to synchronized, so concurrent first reads still share one instance.
         */
        val accordion: LoginStepAccordion by lazy { LoginStepAccordion(this) }
        val buttons: LoginStepButtons by lazy { LoginStepButtons(this) }
        val loginInput: LoginInput by lazy { LoginInput(this) }
        val validations: LoginValidations by lazy { LoginValidations(this) }
    }
    /**
     * Password step mirrors the login step's shape but has no screen title property; the root's
     * passwordTitle() requests that key on this node instead.
     */
    class PasswordStep(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "password_step"
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        class PasswordStepAccordion(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "accordion"
            val hiddenButton: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hidden_button"))
            val hiddenText: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hidden_text"))
            val title: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }
        class PasswordStepButtons(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "buttons"
            val dismiss: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "dismiss"))
            val proceed: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed"))
        }
        class PasswordInput(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "password_input"
            val label: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "label"))
        }
        class PasswordValidations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "validations"
            val emptyPasswordField: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "empty_password_field"))
        }
        val accordion: PasswordStepAccordion by lazy { PasswordStepAccordion(this) }
        val buttons: PasswordStepButtons by lazy { PasswordStepButtons(this) }
        val passwordInput: PasswordInput by lazy { PasswordInput(this) }
        val validations: PasswordValidations by lazy { PasswordValidations(this) }
    }
    /**
     * New PIN step: JSON-named properties and lazy sub-nodes, plus alias functions that return
     * those same values under the names its form, presenter and mapper use.
     */
    class NewPinStep(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "new_pin_step"
        /** The step's screen title, as the new PIN presenter reads it for its toolbar. */
        fun header() = screenTitle
        val descriptionUniformPin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description_uniform_pin"))
        val newPinConfirmationLabel: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "new_pin_confirmation_label"))
        val newPinLabel: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "new_pin_label"))
        val screenTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))
        val uniformPinInfo: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "uniform_pin_info"))
        /**
         * Mask toggle read-outs; the bundled Polish JSON gives one text for both hide keys and
         * another for both show keys, so the new PIN and confirmation toggles read alike in that
         * language.
         */
        class NewPinAccessibility(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "accessibility"
            val hideNewPin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hide_new_pin"))
            val hideNewPinConfirmation: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "hide_new_pin_confirmation"))
            val showNewPin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "show_new_pin"))
            val showNewPinConfirmation: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "show_new_pin_confirmation"))

            /**
             * The four read-outs as the new PIN form hands them to its two mask toggles (show, then hide): hint() / label()
             * for the new PIN, errorText() / placeholder() for its confirmation.
             */
            fun hint() = showNewPin
            fun label() = hideNewPin
            fun errorText() = showNewPinConfirmation
            fun placeholder() = hideNewPinConfirmation
        }
        class NewPinValidationErrors(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "validation_errors"
            val differentPins: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "different_pins"))
            /** The mismatch text as the new PIN form reads it (errors().mismatch()). */
            fun mismatch() = differentPins
        }
        class NewPinButtons(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "buttons"
            val cancel: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cancel"))
            val proceed: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed"))
            /** The buttons as the new PIN mapper reads them (confirm() = proceed). */
            fun confirm() = proceed
            /**
             * Kotlin allows a function and a property with one name; inside the body, cancel
             * resolves to the property, so cancel() returns the same text as reading cancel.
             */
            fun cancel() = cancel
        }
        /**
         * Sub-nodes created once per step instance with this step as parent, like the other steps'
         * children.
         */
        val accessibility: NewPinAccessibility by lazy { NewPinAccessibility(this) }
        val validationErrors: NewPinValidationErrors by lazy { NewPinValidationErrors(this) }
        val buttons: NewPinButtons by lazy { NewPinButtons(this) }

        /**
         * The step's texts as the new PIN form and mapper read them: the two fields' labels (newPinCard() /
         * confirmCard()), their mask read-outs (fields()), the mismatch error (errors()), the description and the
         * uniform PIN info row (info() / brandInfo(), the uniform PIN texts this class exposes) and the buttons.
         */
        fun newPinCard() = newPinLabel
        fun confirmCard() = newPinConfirmationLabel
        fun fields() = accessibility
        fun errors() = validationErrors
        fun info() = descriptionUniformPin
        fun brandInfo() = uniformPinInfo
        /**
         * Returns the lazy buttons node itself, so buttons() and the buttons property give the
         * same instance.
         */
        fun buttons() = buttons
    }
    /**
     * Success screen properties cover the uniform PIN title and text and both buttons; the plain
     * title and text keys are requested by ResultSuccess on this node.
     */
    class ResultSuccessScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "result_success_screen"
        val goToDashboard: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "go_to_dashboard"))
        val goToSettings: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "go_to_settings"))
        val textUniformPin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "text_uniform_pin"))
        val titleUniformPin: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title_uniform_pin"))
    }
    /**
     * Failure screen holds only its two button texts, matching its JSON object.
     */
    class ResultFailureScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "result_failure_screen"
        val goToDashboard: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "go_to_dashboard"))
        val retry: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "retry"))
    }
    /**
     * Step nodes, each created once on first access with this map as parent; their names are the
     * JSON's top-level object keys.
     */
    val loginOrAliasStep: LoginOrAliasStep by lazy { LoginOrAliasStep(this) }
    val newPinStep: NewPinStep by lazy { NewPinStep(this) }
    val passwordStep: PasswordStep by lazy { PasswordStep(this) }
    val resultFailureScreen: ResultFailureScreen by lazy { ResultFailureScreen(this) }
    val resultSuccessScreen: ResultSuccessScreen by lazy { ResultSuccessScreen(this) }
    /** The steps' toolbar titles under the names the PIN change presenters read (newPin().header(), toolbar().passwordTitle()). */
    fun newPin() = newPinStep
    /**
     * Returns the map itself so toolbar().passwordTitle() reads as a toolbar lookup; it adds no
     * level to the node tree.
     */
    fun toolbar() = this
    /**
     * Requests screen_title on the password step node, the key PasswordStep has no property for; a
     * new request is built and resolved on each call.
     */
    fun passwordTitle(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(passwordStep, "screen_title"))
    /**
     * The result screens as the PIN change result mapper reads them: success title and text, its buttons to the
     * settings and to the dashboard; the failure's retry and the dashboard as its other (cancel) button.
     */
    val success by lazy { ResultSuccess(resultSuccessScreen) }
    val failure by lazy { ResultFailure(resultFailureScreen) }
    /**
     * Wraps the success node rather than extending it: title and description request title and
     * text on that node directly, while retryButton forwards to goToSettings and closeButton to
     * goToDashboard.
     */
    class ResultSuccess(private val screen: ResultSuccessScreen) {
        val title: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(screen, "title"))
        val description: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(screen, "text"))
        val retryButton get() = screen.goToSettings
        val closeButton get() = screen.goToDashboard
    }
    /**
     * Failure wrapper: retryButton forwards to retry and cancelButton to goToDashboard, each
     * resolving again through the screen node on every read.
     */
    class ResultFailure(private val screen: ResultFailureScreen) {
        val retryButton get() = screen.retry
        val cancelButton get() = screen.goToDashboard
    }
}
