package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.exchange.NotificationForm
import pl.dorlelor.square.ui.screen.exchange.NotificationFormSkeleton
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun CreateNotificationScreen(renderContext: RenderContext, view: NotificationFormView) {
    setupTitle(renderContext, view.title)
    Form(renderContext, view)
}

@Composable
private fun Form(
    renderContext: RenderContext,
    view: NotificationFormView,
) {
    // The skeleton shows until loadingState yields a model. Everything below runs only once a
    // model exists.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        view.loadingState,
        skeleton = { NotificationFormSkeleton() },
    ) { model ->

        val openAuthorization = remember(renderContext, view) {
            {
                getNavFeature(renderContext).showWithDefaults(
                    view = view.rateState,
                    result = { result ->
                        handleFlowResult(renderContext, result)
                    }
                )
            }
        }

        // Confirming the popup opens the notifications list flow. Any result from that flow,
        // whatever its value, then navigates to the list route.
        val showPopup = remember(renderContext, view) {
            {
                // After the popup is confirmed, the notifications list is shown
                getPopupHost(renderContext).showWithClick(view.dialogs, {
                    getNavFeature(renderContext).showWithDefaults(
                        view = view.notificationsList,
                        result = {
                            renderContext.getHost().navigate(
                                "pl.dorlelor.user.home.tab_services.services.currencyExchange.notifications.list"
                            )
                        }
                    )
                })
            }
        }

        // The first picker is bound to toCurrencyPicker and the second to fromCurrencyPicker.
        val openFirstPicker = remember(renderContext, view) {
            {
                navigateToSinglePick(
                    renderContext = renderContext,
                    selectionView = view.toCurrencyPicker
                )
            }
        }

        val openSecondPicker = remember(renderContext, view) {
            {
                navigateToSinglePick(
                    renderContext = renderContext,
                    selectionView = view.fromCurrencyPicker
                )
            }
        }

        // Tapping does nothing while the view has no datePicker, so the form can offer the date
        // field before a picker exists.
        val openDatePicker = remember(view, renderContext) {
            {
                val datePicker = view.datePicker
                if (datePicker != null) {
                    renderContext.pushDatePicker(datePicker)
                }
            }
        }

        NotificationForm(
            model = model,
            openAuthorization = openAuthorization,
            showPopup = showPopup,
            openFirstPicker = openFirstPicker,
            openSecondPicker = openSecondPicker,
            openDatePicker = openDatePicker,
        )

        PublishObservableEffect(
            observable = model.snackbarModel,
            onEffect = remember(renderContext) {
                {
                    // The retry action is empty, so the snackbar only informs.
                    getNavFeature(renderContext).showSnackbarRetry(it) { }
                }
            }
        )
    }
}

fun RenderContext.navigateToCreateNotification(presentation: NotificationFormView) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_services.services.currencyExchange.notifications.create") {
            // The screen requires a navigation bar and can always be dismissed.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        content = RendererFactory.createDefault(
            presentation = presentation,
            content = { view ->
                val renderContext = this
                CreateNotificationScreen(renderContext, view)
            }
        ),
    )
}

/**
 * The lowered call form the compiled render lambda (CreateNotificationComposables)
 * makes: runs this screen with the lambda's composer, the way a compiled composable lambda is
 * invoked. The flags name this screen's argument slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun CreateNotificationScreenEntry(
    renderContext: RenderContext,
    presentation: NotificationFormView,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { CreateNotificationScreen(renderContext, presentation) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}

// The form contract's members under the names this screen reads (NotificationFormViewModel says what each one is).

/** The screen's title: the create or edit title the view model fixes at construction. */
private val NotificationFormView.title get() = amountField

private val NotificationFormView.loadingState get() = getLoadingState()

/** The first picker: the buy currency picker. */
private val NotificationFormView.toCurrencyPicker get() = getToCurrencyPicker()

/** The second picker: the sell currency picker. */
private val NotificationFormView.fromCurrencyPicker get() = getFromCurrencyPicker()

/** The task run once the delete dialog is confirmed: it cancels the notification, then the screen returns to the list. */
private val NotificationFormView.notificationsList get() = currencyState

/** Runs [view] with the feature's default error handling and hands its result to [result]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    view: pl.dorlelor.square.app.common.domain.GuardedTask,
    result: (Any?) -> Unit,
) = load(view, doOnSuccess = result)

private fun RenderContext.getHost() = host

private fun navigateToSinglePick(renderContext: RenderContext, selectionView: pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView) =
    navigateToSinglePick(renderContext, initPresentation = selectionView)

/**
 * The form widget with this screen's callbacks in its slots: submit (the rate task) on the confirm button, the delete
 * dialog on the destructive link, the buy and sell currency pickers, the date picker on the settings row. The model is
 * what the loading task yields, the form state.
 */
@Composable
private fun NotificationForm(
    model: Any?,
    openAuthorization: () -> Unit,
    showPopup: () -> Unit,
    openFirstPicker: () -> Unit,
    openSecondPicker: () -> Unit,
    openDatePicker: () -> Unit,
) = NotificationForm(
    model = model as pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormState,
    onConfirmClick = openAuthorization,
    onPrimaryClick = showPopup,
    onBuyCurrencyChangeClick = openFirstPicker,
    onSellCurrencyChangeClick = openSecondPicker,
    onSettingsClick = openDatePicker,
)

/** The form state's snackbar holder, read from the loaded model (the form state). */
private val Any?.snackbarModel
    get() = (this as pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormState).snackbarModel

/** Each snackbar the form state publishes is handed to [onEffect]. */
@Composable
private fun PublishObservableEffect(
    observable: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any?>,
    onEffect: (pl.dorlelor.square.app.widget.SnackbarModel) -> Unit,
) = PublishObservableEffect(observable) { onEffect(it as pl.dorlelor.square.app.widget.SnackbarModel) }
