/*
 * Shows a fixed error result for a blocked PIN. The result holds the caller's header, a
 * description, a red icon with a label, and a single close button. The button carries an action
 * entity, and handleEntity turns that entity back into an authorization destination.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.pinblocade

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

internal class PinBlockadePresenter(header: RichText) : BasePresentation(), ProcessResultPresenter {

  /**
   * The translations are read once, when the presenter is built, so the texts stay fixed for as
   * long as this presenter exists.
   */
  override val resultModel: ProcessResultModel = with(ActivationTranslations) {
    ProcessResultModel(
      result = ProcessResultType.ProcessResultError,
      message = header,
      info = listOf(
        ProcessResultTextItem(pinBlockade().description()),
        ProcessResultWidgetItem(IconStyle.RedIcon(pinBlockade().iconLabel())),
      ),
      destinationButtons = listOf(
        ProcessResultNavigationMessage(
          title = pinBlockade().close(),
          action = ProcessResultEntityDestination(AuthorizationAction2.Close2),
        ),
      ),
    )
  }

  /**
   * Close2 is the action attached to the only button, so pressing it yields Close. Any other
   * entity yields Dismiss instead of raising an error.
   */
  override fun handleEntity(entity: Placeholder): AuthorizationDestination {
    return when (entity) {
      AuthorizationAction2.Close2 -> AuthorizationDestination.Close
      else -> AuthorizationDestination.Dismiss
    }
  }
}
