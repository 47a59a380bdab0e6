/*
 * Lists the commands that welcome-screen buttons carry. OpenProposalLink and
 * ShowNewCustomerProducts carry the data the presenter passes on.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct

internal sealed class WelcomeScreenCommand : ActionItem {

  /**
   * ShowHome is attached to the atms-labelled link, and the presenter maps it to the ATMs
   * dashboard.
   */
  object ShowHome : WelcomeScreenCommand()

  object ShowContact : WelcomeScreenCommand()

  object ShowAtms : WelcomeScreenCommand()

  object ShowOrders : WelcomeScreenCommand()

  class OpenProposalLink(val proposalLink: String) : WelcomeScreenCommand()

  class ShowNewCustomerProducts(val newCustomerProducts: List<NewCustomerProduct>) :
    WelcomeScreenCommand()

  object ShowLanguage : WelcomeScreenCommand()
}
