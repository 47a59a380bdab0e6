package pl.dorlelor.square.lib.translations.login

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The four texts of the profile-activation prompt (ActivationViewState). The app embeds no
 * default text for this section, so the texts come from the downloaded translations; until then each
 * getter shows its key.
 */
class LoginActivation(override val parent: TranslationNode) : TranslationMap {

    override val name = "login.activation"

    override val translations = emptyMap<String, String>()

    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

    val subtitle: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "subtitle"))

    val primaryButton: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "primary_button"))

    val secondaryButton: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "secondary_button"))
}
