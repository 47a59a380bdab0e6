/*
 * Owns the language-button flow and the screen model built on top of it.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.language.LanguageManager
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.widget.TextAction

internal class WelcomeScreenViewModel(
  mapper: WelcomeScreenItemsFactory,
  languageService: LanguageManager,
  languageRepository: LanguageRepository,
  lifecycle: Lifecycle,
) {

  val stateFlow = MutableStateFlow<TextAction?>(null).apply {
    // With one language or none, the flow stays null and no language button appears. Otherwise the
    // loading runs in the scope that the lifecycle's onStack supplies.
    if (languageRepository.getLanguages().size > 1) {
      lifecycle.onStack.attach {
        it.launch {
          // The stored language wins, and when loadLanguage gives null the language service's
          // current value is used.
          val language = languageRepository.loadLanguage() as Language?
            ?: languageService.observeLanguage().value

          val languageButton = mapper.buildTitle(language)
          emit(languageButton)
        }
      }
    }
  }

  /**
   * This must stay below stateFlow, because initializers run in order and buildModel reads
   * stateFlow through this.
   */
  val screenModel: ProfileActivationWelcomeScreenModel = mapper.buildModel(this)
}
