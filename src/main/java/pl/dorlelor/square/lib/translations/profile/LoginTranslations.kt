/*
 * Supplies the Polish texts of the login screen, including the biometric prompt and its error
 * messages, under the "profile.login" map. Top-level properties each resolve one JSON key on every
 * read. BiometryTypeSection resolves the two biometry names inside "biometry_type", and
 * BiometryLoginPrompt wraps the map to hand out prompt texts by role. The aliases at the end give
 * other names to the same properties, so several aliases resolve the same key.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoginTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this instance, so login() and login reach the same node; BiometryTypeSection
     * declares the same operator for its own instance.
     */
    operator fun invoke() = this

    override val name: String = "profile.login"

    override val translations: Map<String, String> = translationInPolish()

    val header: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    val signIn: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sign_in"))
    val passwordLabel: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_label"))

    /**
     * Its name "biometry_type" selects the nested object in the JSON. faceId and touchId each read
     * one label from that object.
     */
    class BiometryTypeSection(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "biometry_type"

        val faceId: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "face_id"))
        val touchId: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "touch_id"))
    }

    /**
     * Created once on first access; biometricButton below returns this section object itself, not
     * a text.
     */
    val biometryType by lazy { BiometryTypeSection(this) }
    /**
     * The iOS and Android titles are separate keys. Only the Android title feeds
     * BiometryLoginPrompt.title(), so editing the iOS text does not change that prompt's title.
     */
    val biometryLoginPromptTitleIos: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_login_prompt_title_ios"))
    val biometryLoginPromptTitleAndroid: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_login_prompt_title_android"))
    val biometryLoginPromptSubtitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_login_prompt_subtitle"))
    val biometryLoginPromptNegativeButtonText: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_login_prompt_negative_button_text"))
    val biometrySnackbarTitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_snackbar_title"))
    /**
     * Neither lock message has an alias below, so callers must read these two properties by their
     * own names.
     */
    val biometryLockedDueToTooManyAttemptsMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_locked_due_to_too_many_attempts_message"))
    val biometryLockedPermanentlyDueToTooManyAttemptsMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_locked_permanently_due_to_too_many_attempts_message"))
    val biometryPromptGeneralErrorMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_prompt_general_error_message"))
    val biometryGeneralErrorMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "biometry_general_error_message"))

    /**
     * The prompt as PlatformTextProvider lays it out: one title and subtitle, and the negative button's text per
     * platform. The bundle has one cancel text for both platforms, and the Android title is the prompt's title here.
     */
    val biometryLoginPrompt by lazy { BiometryLoginPrompt(this) }

    /**
     * Keeps a reference to the map and reads through its getters on each call, so no text is
     * cached in this wrapper.
     */
    class BiometryLoginPrompt(private val login: LoginTranslations) {
        fun ios() = login.biometryLoginPromptNegativeButtonText
        fun android() = login.biometryLoginPromptNegativeButtonText
        fun title() = login.biometryLoginPromptTitleAndroid
        fun subtitle() = login.biometryLoginPromptSubtitle
    }

    /**
     * Callers read faceId or touchId from this section node rather than getting a single string.
     */
    val biometricButton get() = biometryType
    /** The text password form's sign-in button, as the login model mapper names it: its action is the password login. */
    val biometricLogin get() = signIn
    /**
     * corruptedStorageError and expiredStorageError both return the general error message, so they
     * show the same text, and editing that one key changes both.
     */
    val errorTitle get() = biometrySnackbarTitle
    val corruptedStorageError get() = biometryGeneralErrorMessage
    val expiredStorageError get() = biometryGeneralErrorMessage
    /**
     * Points at the prompt-specific key, which is separate from the general message used by the
     * two storage errors.
     */
    val biometricPromptError get() = biometryPromptGeneralErrorMessage
}

/**
 * Each key string passed in the getters above must appear here. biometry_type is the only nested
 * object; every other value is a flat string at the top level.
 */
private fun translationInPolish() = mapOf(
    "pl" to """
        {
          "header": "Witaj w Fennmark",
          "sign_in": "Zaloguj",
          "password_label": "Wpisz hasło",
          "biometry_type": {
            "face_id": "FaceID",
            "touch_id": "TouchID"
          },
          "biometry_login_prompt_title_ios": "Zaloguj się do aplikacji za pomocą odcisku palca",
          "biometry_login_prompt_title_android": "Logowanie biometryczne",
          "biometry_login_prompt_subtitle": "Zaloguj się do aplikacji",
          "biometry_login_prompt_negative_button_text": "Anuluj",
          "biometry_snackbar_title": "Logowanie biometryczne",
          "biometry_locked_due_to_too_many_attempts_message": "Zbyt wiele prób logowania biometrycznego. Spróbuj ponownie później.",
          "biometry_locked_permanently_due_to_too_many_attempts_message": "Zbyt wiele prób logowania biometrycznego. Czytnik biometrii został wyłączony.",
          "biometry_prompt_general_error_message": "Nie udało się uruchomić logowania biometrycznego",
          "biometry_general_error_message": "Nie udało się skorzystać z logowania biometrycznego"
        }

    """.trimIndent()
)
