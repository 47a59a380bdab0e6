package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.OrdersState
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen.TransactionsSection.RateSummaryRow
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.exchange.OrderNotificationList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.OrdersScreen(
    presentation: CurrencyExchangeOrderView
) {
    // The placeholder is shown until loadingState supplies the OrdersState content.
    SkeletonLoading(
        presentation.loadingState,
        placeholder = OrdersLoadingPlaceholder.create()
    ) { content ->

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = appTheme().spacing.screenTop, bottom = appTheme().spacing.screenBottom)
        ) {
            // Inside Column, this is the column scope, so the RenderContext receiver is passed by
            // label.
            Content(this@OrdersScreen, presentation, content)
        }
    }
}

@Composable
private fun Content(
    host: RenderContext,
    presentation: CurrencyExchangeOrderView,
    content: OrdersState
) {
    // Keyed on host and presentation so each callback keeps the same identity across
    // recompositions, and a new host or presentation yields callbacks that do not call the old
    // one.
    val onCreate = remember(host, presentation) {
        { navigateToCreateOrder(host, presentation.formView) }
    }

    // Unlike onCreate's shared formView, a row click builds a form from that row's id.
    val onItemClick = remember(host, presentation) {
        { item: RateSummaryRow -> navigateToCreateOrder(host, presentation.createFormView(item.id)) }
    }

    val onAmountClick = remember(host, presentation) {
        { item: RateSummaryRow ->
            host.navFeature.showWithDefaults(presentation.getAmountFlow(item.id))
        }
    }

    val onAgreement = remember(host, presentation) {
        { host.navigateToNextStep(presentation.agreementView) }
    }

    OrderNotificationList(
        transactions = content,
        onCreate = onCreate,
        onItemClick = onItemClick,
        onAmountClicked = onAmountClick,
        onAgreement = onAgreement
    )
}

/** The order form route in the form the list's callbacks call it, the render context first. */
private fun navigateToCreateOrder(
    host: RenderContext,
    presentation: pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView,
) = host.navigateToCreateOrder(presentation)

/** The orders' loading placeholder: the order list's skeleton (OrdersScreenLambda1 is its lowered form). */
private object OrdersLoadingPlaceholder {
    fun create(): @Composable () -> Unit = { pl.dorlelor.square.ui.screen.exchange.OrderNotificationListLoading() }
}

/** [SkeletonLoading] with the skeleton named placeholder and the loaded model typed as the orders list reads it. */
@Composable
private fun RenderContext.SkeletonLoading(
    single: pl.dorlelor.square.app.common.domain.GuardedTask,
    placeholder: @Composable () -> Unit,
    content: @Composable (OrdersState) -> Unit,
) = SkeletonLoading(single, skeleton = placeholder) { content(it as OrdersState) }

/**
 * The order list with this screen's handlers joined by role, as the notifications screen joins its own: a tapped row opens
 * its order form, a swiped row runs its amount flow, and closing the activation prompt opens the activation agreement.
 */
@Composable
private fun OrderNotificationList(
    transactions: OrdersState,
    onCreate: () -> Unit,
    onItemClick: (RateSummaryRow) -> Unit,
    onAmountClicked: (RateSummaryRow) -> Unit,
    onAgreement: () -> Unit,
) = OrderNotificationList(
    model = transactions,
    onCreateClick = onCreate,
    onItemClick = onItemClick,
    onItemSwipe = onAmountClicked,
    onClose = onAgreement,
)
