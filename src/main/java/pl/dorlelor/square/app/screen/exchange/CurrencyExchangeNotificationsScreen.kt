/*
 * Renders the currency exchange notifications list. While presentation.loadingState is pending, a
 * skeleton list is drawn. Once it yields a TransactionsScreen, that model is laid out in a
 * scrolling, padded column. Content builds four handlers from the presentation and passes them to
 * the shared OrderNotificationList, so every navigation leaves through RenderContext: creating and
 * editing open a notification form, details open a currency flow through the nav feature, and
 * activation opens the agreement screen. The private functions below only adapt names and types
 * between this screen and the shared widgets.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView
import pl.dorlelor.square.ui.nav.feature.show
import pl.dorlelor.square.ui.screen.exchange.OrderNotificationListLoading
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.activation.navigateToAgreement
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.exchange.OrderNotificationList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.CurrencyExchangeNotificationsScreen(
    presentation: CurrencyExchangeNotificationView
) {
    SkeletonLoading(
        state = presentation.loadingState,
        skeleton = { OrderNotificationListSkeleton() },
        content = { screen ->
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState())
                    .padding(
                        top = getPadding().gap.m,
                        bottom = getPadding().gap.xl
                    )
            ) {
                // Inside Column's lambda, the receiver is the column scope, so the RenderContext
                // is named with the qualified this and passed explicitly, because Content is not
                // an extension.
                Content(
                    renderContext = this@CurrencyExchangeNotificationsScreen,
                    presentation = presentation,
                    screen = screen
                )
            }
        }
    )
}

@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: CurrencyExchangeNotificationView,
    screen: TransactionsScreen
) {
    // Creation reuses the presentation's single formView. Editing builds a new form from the
    // tapped row's id, so each row's edit is tied to that row.
    val onCreateClick = { navigateToCreateNotification(renderContext, presentation.formView) }
    val onEditClick = { item: TransactionsScreen.TransactionsSection.RateSummaryRow ->
        navigateToCreateNotification(renderContext, presentation.createFormView(item.id))
    }
    // The row id selects the flow that getCurrencyFlow returns. That flow is shown through the nav
    // feature rather than through the create-notification route.
    val onDetailsClick = { item: TransactionsScreen.TransactionsSection.RateSummaryRow ->
        renderContext.getNavFeature().show(presentation.getCurrencyFlow(item.id))
    }
    val onActivateClick = { renderContext.navigateToAgreement(presentation.agreementView) }

    OrderNotificationList(
        screen = screen,
        onCreateClick = onCreateClick,
        onEditClick = onEditClick,
        onDetailsClick = onDetailsClick,
        onActivateClick = onActivateClick
    )
}

// The screen's calls in the forms they are written in.

/** The loading state yields the notifications screen. */
@Composable
private fun RenderContext.SkeletonLoading(
    state: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (TransactionsScreen) -> Unit,
) {
    // The loaded value is cast to TransactionsScreen, so the loading state must complete with that
    // type. Any other value throws ClassCastException when the content is rendered.
    SkeletonLoading(state, skeleton = skeleton) { content(it as TransactionsScreen) }
}

@Composable
private fun OrderNotificationListSkeleton() = OrderNotificationListLoading()

/**
 * A plain-parameter form of the RenderContext extension, so the lambdas in Content, which hold the
 * context as a value, can call it by this name.
 */
private fun navigateToCreateNotification(renderContext: RenderContext, presentation: NotificationFormView) =
    renderContext.navigateToCreateNotification(presentation)

/**
 * The notification list with this screen's handlers joined by role: a tapped row is edited, a swiped
 * row runs its flow, and closing the activation prompt opens the activation agreement.
 */
@Composable
private fun OrderNotificationList(
    screen: TransactionsScreen,
    onCreateClick: () -> Unit,
    onEditClick: (TransactionsScreen.TransactionsSection.RateSummaryRow) -> Unit,
    onDetailsClick: (TransactionsScreen.TransactionsSection.RateSummaryRow) -> Unit,
    onActivateClick: () -> Unit,
) {
    // Both row handlers share one type, so the named arguments are what keep click and swipe in
    // their roles. Swapping them would still compile.
    OrderNotificationList(
        model = screen,
        onCreateClick = onCreateClick,
        onItemClick = onEditClick,
        onItemSwipe = onDetailsClick,
        onClose = onActivateClick,
    )
}
