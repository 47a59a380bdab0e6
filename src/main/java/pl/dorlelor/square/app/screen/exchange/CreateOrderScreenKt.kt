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
import pl.dorlelor.square.app.widget.Placeholder as Link
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.pushForResult
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.popup.showPopupDialog as showPopup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.CurrencyOrderFormState
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLinkDestructive
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.exchange.BuySellSection
import pl.dorlelor.square.ui.widget.exchange.CurrentRate
import pl.dorlelor.square.ui.widget.exchange.OrderNotificationSettingsSection
import pl.dorlelor.square.ui.widget.picker.ProductSourceDestinationPicker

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

// The screen's other names, over the contract and the widgets the sibling exchange screens use.

/** The edited order's list entry: the screen's host, whose named pop returns to the orders list. */
private fun RenderContext.getBackStack() = host

private fun pl.dorlelor.square.ui.nav.NavHost.popTo(name: String) = pop(name)

/**
 * The account (product) row's link: the row's id is its exchange side, and the contract opens the
 * account opening for that side's currency as an external service (as the transaction form's rows do).
 */
private fun OrderFormView.getExternalService(link: Link) = getRateDetails(link)

private fun RenderContext.openExternalService(presentation: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen) =
   pl.dorlelor.square.app.screen.externalservice.navigateToExternalService(this, presentation)

/** The second picker: the sold currency's (the contract declares it after the bought one, as the screen calls them). */
private fun OrderFormView.getAccountPicker() = getFromCurrencyPicker()

/** The form state's snackbar holder, read from the loaded model (the form state). */
private fun Any?.getSnackbars() = (this as CurrencyOrderFormState).snackbarModel

/** Each snackbar is shown with the retry handler given. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.push(snackbar: SnackbarModel, onRetry: (Any?) -> Unit) =
   showSnackbarRetry(snackbar, onRetry)

/** Each snackbar the form state publishes is handed to [onEffect]. */
@Composable
private fun PublishObservableEffect(
   observable: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any?>,
   onEffect: CoroutineScope.(SnackbarModel) -> Unit,
) = PublishObservableEffect(observable) { onEffect(it as SnackbarModel) }

/**
 * The order form: the notification form's sections (amounts, current rate, the expected rate with its date and
 * notification methods) plus the source and destination account rows (OrderFormLoading's skeleton is the
 * notification form's plus a picker), the edit mode's delete link and the submit button. The slots, in the
 * order the screen hands them: submit, delete (the dialog), an account row's link (its id), the bought and
 * the sold currency pickers, the expiry date.
 */
@Composable
private fun OrderForm(
   model: Any?,
   onSubmitClick: () -> Unit,
   onDeleteClick: () -> Unit,
   onLinkClick: (Link) -> Unit,
   onBuyCurrencyChangeClick: () -> Unit,
   onSellCurrencyChangeClick: () -> Unit,
   onDateClick: () -> Unit,
) {
   val form = model as CurrencyOrderFormState
   val focusManager = LocalFocusManager.current
   val deleteButton = form.inputError
   Column(
      modifier = Modifier
         .fillMaxSize()
         .verticalScroll(rememberScrollState())
         .padding(top = getPadding().spacing.top, bottom = getPadding().spacing.bottom)
   ) {
      BuySellSection(
         buyAmountInputModel = form.buyAmount,
         sellAmountInputModel = form.sellAmount,
         buyCurrencyButtonModel = form.buyChangeCurrencyButton.collectAsState().value as TextAction,
         sellCurrencyButtonModel = form.sellChangeCurrencyButton.collectAsState().value as TextAction,
         swapButtonModel = form.swapButton,
         onBuy = onBuyCurrencyChangeClick,
         onSell = onSellCurrencyChangeClick,
         shouldShowLabel = form.enabled,
      )
      CurrentRate(
         rate = form.currentExchangeRate.collectAsState().value as AccountNumberModel,
         title = form.currentExchangeRateInfo.collectAsState().value as RichText,
      )
      @Suppress("UNCHECKED_CAST")
      OrderNotificationSettingsSection(
         title = form.settingsHeader,
         expectedRate = form.expectedRate,
         expectedRateCurrency = form.expectedRateCurrency as StateHolder<RichText>,
         validDate = form.validDate,
         notificationTypeHeader = form.notificationTypeHeader,
         notificationTypes = form.notificationTypes as List<ToggleItem>,
         onDateClick = onDateClick,
      )
      ProductSourceDestinationPicker(
         sourceModel = form.sourceModel,
         destinationModel = form.destinationModel,
         onCreateSourceAccountClickListener = { onLinkClick(form.sourceModel.id) },
         onCreateDestinationAccountClickListener = { onLinkClick(form.destinationModel.id) },
      )
      if (deleteButton != null) {
         ScreenComponent {
            ButtonLinkDestructive(
               modifier = Modifier.fillMaxWidth(),
               text = deleteButton.text,
               enabled = deleteButton.isEnabled.collectAsState().value,
               onClickListener = {
                  onDeleteClick()
                  focusManager.clearFocus(force = true)
               },
            )
         }
      } else {
         Spacer(modifier = Modifier.height(getPadding().spacing.bottom))
      }
      ScreenComponent {
         PrimaryFullWidthButton(
            text = form.confirm.text,
            enabled = form.confirm.isEnabled.collectAsState().value,
            onClick = {
               onSubmitClick()
               focusManager.clearFocus(force = true)
            },
         )
      }
   }
}
