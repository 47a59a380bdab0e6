/*
 * Draws the currency-exchange notification form from a NotificationFormState, and skeleton
 * placeholders while that state loads. NotificationForm reads plain fields and observable holders
 * from the model, collecting each holder so that changes recompose the screen. It passes every
 * user action out through its callbacks rather than changing the model. The body is one scrolling
 * column: amounts and currencies, the current rate, the notification settings, an optional
 * secondary button and the confirm button.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormState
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
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Every callback defaults to a no-op, so a caller can pass only the model. onSettingsClick is
 * wired to the date field of the settings section.
 */
@Composable
fun NotificationForm(
    model: NotificationFormState,
    modifier: Modifier = Modifier,
    onConfirmClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onBuyCurrencyChangeClick: () -> Unit = {},
    onSellCurrencyChangeClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
) {
    // Read here, during composition, because a composition local cannot be read inside the click
    // lambdas.
    val focusManager = LocalFocusManager.current

    // Copied into a local so the null check below smart-casts it for use inside the button block.
    val primaryButton = model.primaryButton
    val scrollState = rememberScrollState()

    // The caller's modifier is appended after scroll and padding, so it acts on the padded,
    // scrolling column instead of replacing those steps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(
                top = getPadding().spacing.top,
                bottom = getPadding().spacing.bottom,
            )
            .then(modifier)
    ) {
        // Each currency button holder is collected and its value cast to TextAction, so the holder
        // must only ever hold that type. Labels on the amount fields appear only in edit mode.
        BuySellSection(
            buyAmountInputModel = model.buyAmount,
            sellAmountInputModel = model.sellAmount,
            buyCurrencyButtonModel = model.buyChangeCurrencyButton.collectAsState()
                .value as TextAction,
            sellCurrencyButtonModel = model.sellChangeCurrencyButton.collectAsState()
                .value as TextAction,
            swapButtonModel = model.swapButton,
            onBuy = onBuyCurrencyChangeClick,
            onSell = onSellCurrencyChangeClick,
            shouldShowLabel = model.isEditMode
        )
        // Same rule here: the rate holder must hold an AccountNumberModel and the info holder a
        // RichText.
        CurrentRate(
            rate = model.currentExchangeRate.collectAsState().value as AccountNumberModel,
            title = model.currentExchangeRateInfo.collectAsState().value as RichText,
        )
        OrderNotificationSettingsSection(
            title = model.settingsHeader,
            expectedRate = model.expectedRate,
            expectedRateCurrency = model.expectedRateCurrency as StateHolder<RichText>,
            validDate = model.validDate,
            notificationTypeHeader = model.notificationTypeHeader,
            notificationTypes = model.notificationTypes as List<ToggleItem>,
            onDateClick = onSettingsClick
        )
        // Without a secondary action, a spacer the height of the bottom spacing takes its place
        // above the confirm button.
        if (primaryButton != null) {
            ScreenComponent {
                // The enabled flag is collected, so the button follows its holder. After
                // onPrimaryClick runs, focus is cleared with force, which drops it from any input,
                // such as an amount field.
                ButtonLinkDestructive(
                    modifier = Modifier.fillMaxWidth(),
                    text = primaryButton.text,
                    enabled = primaryButton.isEnabled.collectAsState().value,
                    onClickListener = {
                        onPrimaryClick()
                        focusManager.clearFocus(force = true)
                    }
                )
            }
        } else {
            Spacer(modifier = Modifier.height(getPadding().spacing.bottom))
        }
        ScreenComponent {
            // Like the secondary button, the confirm callback runs first and focus is cleared
            // afterwards.
            PrimaryFullWidthButton(
                text = model.confirmButton.text,
                enabled = model.confirmButton.isEnabled.collectAsState().value,
                onClick = {
                    onConfirmClick()
                    focusManager.clearFocus(force = true)
                }
            )
        }
    }
}

@Composable
fun NotificationFormLoading() {
    // The placeholder layout comes from NotificationFormLambdas.content, handed to the shared
    // full-column skeleton.
    fullColumnSkeleton(content = NotificationFormLambdas.content)
}

/**
 * Skeleton shown while the order form state is loading: the notification form placeholder plus a
 * picker.
 */
@Composable
fun OrderFormLoading() {
    fullColumnSkeleton(content = OrderFormLambdas.content)
}

/** [NotificationFormLoading] under the name the create-notification screen shows its skeleton by. */
@Composable
fun NotificationFormSkeleton() = NotificationFormLoading()
