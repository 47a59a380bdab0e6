/*
 * Turns each language-change notification into a reset of the given language manager.
 */
package pl.dorlelor.square.app.feature.language

class LanguageInitializer(
    private val languageService: LanguageManager
) : LanguageChangeListener {

    override fun onLanguageChanged() {
        languageService.reset()
    }
}
