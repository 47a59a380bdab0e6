/*
 * Keeps screen-rendering composable lambdas as single shared instances, exposed as static fields
 * through @JvmField. Navigation code can then reference one object instead of building a new
 * lambda at each use.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.screen.confirmation.PinConfirmationScreen
import pl.dorlelor.square.app.screen.confirmation.UnknownConfirmationScreen
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.OrderVirtualCardProgressScreen
import pl.dorlelor.square.app.screen.result.ProcessResultScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object NavigationUtilSingletons {
  /**
   * Takes no argument and renders UnknownConfirmationScreen in the receiver context.
   */
  @JvmField val lambda_1: @Composable RenderContext.() -> Unit = {
    UnknownConfirmationScreen()
  }


  /**
   * Passes both the receiver context and the presenter on to ProcessResultScreen.
   */
  @JvmField val lambda_2: @Composable RenderContext.(ProcessResultPresenter) -> Unit = {
    ProcessResultScreen(this, it)
  }


  @JvmField val lambda_3: @Composable RenderContext.(AuthorizationScreen) -> Unit = {
    PinConfirmationScreen(this, it)
  }


  /**
   * Has the same body as lambda_3 but is a separate instance, so the two are not equal by
   * reference.
   */
  @JvmField val lambda_4: @Composable RenderContext.(AuthorizationScreen) -> Unit = {
    PinConfirmationScreen(this, it)
  }


  @JvmField val lambda_5: @Composable RenderContext.(VirtualCardOrderScreen) -> Unit = {
    OrderVirtualCardProgressScreen(it)
  }

}
