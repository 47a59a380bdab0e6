/*
 * Holds what the welcome screen shows: a language button whose state is filled in later, a fixed
 * title and subtitle, and the screen's items exposed through ItemsProvider.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button

data class ProfileActivationWelcomeScreenModel(
  val selectLanguageButton: StateHolder<TextAction?>,
  val title: RichText,
  val subtitle: RichText,
  override val items: List<StateProvider>,
) : ItemsProvider
