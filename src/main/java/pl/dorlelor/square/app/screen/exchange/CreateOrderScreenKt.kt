package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.Link
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.pushForResult
import pl.dorlelor.square.ui.screen.exchange.OrderForm
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.popup.showPopup

@Composable
private fun CreateOrderScreen(context: RenderContext, presentation: OrderFormView) {
   setupTitle(context, presentation.getAmountField())
   Form(context, presentation)
}

@Composable
private fun Form(context: RenderContext, presentation: OrderFormView) {
   // The placeholder shows until loading yields a model, and only then is the form built.
   pl.dorlelor.square.ui.widget.loader.SkeletonLoading(presentation.getLoadingState(), placeholder = { Placeholder() }) { model ->
      OrderForm(
         model,
         remember(context, presentation) {
            {
               // The submit flow's outcome goes to the shared flow-result handling instead of
               // being handled here.
               getNavFeature(context).pushForResult(presentation.submit()) { result ->
                  context.handleFlowResult(result)
               }
            }
         },
         remember(context, presentation) {
            {
               // Ask for confirmation, run the cancel flow and go back to the order list
               getPopupHost(context).showPopup(presentation.getCancelDialog(), {
                  getNavFeature(context).pushForResult(presentation.cancel()) {
                     // Any result of the cancel flow, success or not, pops the back stack to the
                     // orders list, so the form is left even if the cancel fails.
                     context.getBackStack().popTo("pl.dorlelor.user.home.tab_services.services.currencyExchange.orders.list")
                  }
               })
            }
         },
         remember(context, presentation) {
            { link: Link ->
               context.openExternalService(presentation.getExternalService(link))
            }
         },
         remember(context, presentation) {
            {
               context.navigateToSinglePick(presentation.getCurrencyPicker())
            }
         },
         remember(context, presentation) {
            {
               context.navigateToSinglePick(presentation.getAccountPicker())
            }
         },
         remember(presentation, context) {
            {
               val datePicker = presentation.getDatePicker()
               // Without a date picker from the presentation, the date tap does nothing.
               if (datePicker != null) {
                  context.pushDatePicker(datePicker)
               }
            }
         },
      )
      // Each snackbar the model publishes is pushed as its own navigation entry. The handler is
      // kept per context so it is not rebuilt on every recomposition.
      PublishObservableEffect(
         model.getSnackbars(),
         remember<CoroutineScope.(SnackbarModel) -> Unit>(context) {
            {
               getNavFeature(context).push(it) {}
            }
         },
      )
   }
}

fun RenderContext.navigateToCreateOrder(presentation: OrderFormView) {
   // The orders list route targeted by the cancel pop sits beside this screen's route.
   renderWithOptions(
      NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.orders.create") {
         withFeatures(NavigationBarFeature(), AlwaysDismissible)
      },
      createRenderer(presentation) { CreateOrderScreen(this, it) }
   )
}

/**
 * The lowered call form the compiled render lambda (CreateOrderComposables)
 * makes: runs this screen with the lambda's composer, the way a compiled composable lambda is
 * invoked. The flags name this screen's argument slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun createOrderScreen(
   renderContext: RenderContext,
   presentation: OrderFormView,
   composer: androidx.compose.runtime.Composer,
   changed: Int,
) {
   val content: @Composable () -> Unit = { CreateOrderScreen(renderContext, presentation) }
   (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}

// The order form contract's members under the names this screen calls (CurrencyOrderViewModel says what each one is).

/** The submit task: it registers the order and yields the summary flow. */
private fun OrderFormView.submit() = getRateState()

/** The delete dialog asked before the order is cancelled. */
private fun OrderFormView.getCancelDialog() = getDialogs()

/** The task that cancels (deletes) the edited order. */
private fun OrderFormView.cancel() = getCurrencyState()

/** The currency picker: the bought currency's. */
private fun OrderFormView.getCurrencyPicker() = getToCurrencyPicker()

/** The form's skeleton while the order form loads (the compiled screen's placeholder lambda shows OrderFormLoading). */
@Composable
private fun Placeholder() = pl.dorlelor.square.ui.screen.exchange.OrderFormLoading()
