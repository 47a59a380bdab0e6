/*
 * Draws one row of the transaction history list with Jetpack Compose. ListHistoryOperation places
 * a category icon on the left, a description cell in the middle with an optional installments
 * action under it, and an optional badge on the right. The whole row and the description cell call
 * the same click callback. Icon gets its style from categoryIcon and uses the disabled tint for
 * rejected transactions. The description cell gets its model from makeHistoryItem, and
 * HistoryTransactionRow forwards its arguments to ListHistoryOperation unchanged.
 */
package pl.dorlelor.square.ui.widget.list.row.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.TransactionItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIconSet
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BackgroundStyle
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.widget.list.option.DescriptionThree
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

@Composable
private fun Icon(item: TransactionItem) {
    // The theme colour is read here, in the composable body, because the remember calculation
    // lambda cannot read composition values itself.
    val iconColor = AppTheme.colors.icon.disabled
    // The style is rebuilt only when the item changes. Its colour becomes the disabled icon colour
    // for REJECTED and null for any other status.
    val presentation = remember(item) {
        categoryIcon(item.transactionCategory).apply {
            color = if (item.transactionStatus == TransactionStatus.REJECTED) iconColor else null
        }
    }

    // The icon size is the history row height, so the icon fills the row's height.
    appIconStyled(
        icon = presentation,
        size = HistoryRowDimens.height,
    )
}

/**
 * Draws the item's action under the description. A Spreadable action becomes a button whose click
 * value is cast to Placeholder and passed to the listener. A Spread action becomes caption text on
 * a rounded background. Any other action draws nothing.
 */
@Composable
fun InstallmentsRow(
    model: TransactionItem.TransactionAction,
    onInstallmentsClickListener: (Placeholder) -> Unit,
) {
    when (model) {
        is TransactionItem.TransactionAction.Spreadable -> {
            // The button hands its action id to the click.
            model.button.Widget(
                onClick = remember(onInstallmentsClickListener) { { onInstallmentsClickListener(it as Placeholder) } },
            )
        }

        is TransactionItem.TransactionAction.Spread -> {
            // Modifier order matters here. The top padding comes before the background, so it
            // stays outside the coloured shape. The vertical and horizontal padding comes after
            // it, so it spaces the text inside the shape.
            Row(
                modifier = Modifier
                    .padding(top = getPadding().component.small)
                    .background(
                        color = AppTheme.colors.backgrounds.secondary.copy(alpha = 0.75f),
                        shape = RoundedCornerShape(CornerRadius.medium),
                    )
                    .padding(
                        vertical = getPadding().component.extraSmall,
                        horizontal = getPadding().screen.small,
                    ),
            ) {
                SegmentedText(
                    text = model.text,
                    style = AppTheme.typography.caption,
                )
            }
        }

        else -> Unit
    }
}

/**
 * Lays out the icon, the description column and the badge in one full-width row. Clicks on the row
 * or on the description cell call onClickListener. Clicks on a Spreadable action's button go to
 * onInstallmentsClickListener, which does nothing by default.
 */
@Composable
fun ListHistoryOperation(
    historyItem: TransactionItem,
    onClickListener: () -> Unit,
    modifier: Modifier = Modifier,
    onInstallmentsClickListener: (Placeholder) -> Unit = {},
) {
    // The horizontal padding comes before clickable, so the clickable area and its ripple cover
    // only the padded inner region. The remembered lambda keeps the same instance across
    // recompositions until onClickListener changes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = getPadding().screen.medium)
            .clickable(onClick = remember(onClickListener) { { onClickListener() } }),
    ) {
        Icon(item = historyItem)
        // A weight of 1f gives the column all the width the icon and badge leave free, so the
        // badge keeps its natural width at the right edge.
        Column(
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .weight(weight = 1f),
        ) {
            // The description cell takes its own onClick, so it is given the same callback to make
            // taps on it act like taps on the row.
            DescriptionThree(
                padding = PaddingValues(start = getPadding().component.small),
                alignment = OptionAlignment.None,
                model = makeHistoryItem(historyItem),
                maxLines = MaxLinesOption.SINGLE,
                onClick = remember(onClickListener) { { onClickListener() } },
            )

            // A null action adds nothing under the description. The Box adds the same start inset
            // that the description cell uses.
            historyItem.action?.let { action ->
                Box(
                    modifier = Modifier.padding(horizontal = getPadding().component.small),
                ) {
                    InstallmentsRow(
                        model = action,
                        onInstallmentsClickListener = onInstallmentsClickListener,
                    )
                }
            }
        }

        // A null badge draws nothing, and the weighted column then reaches the row's end.
        historyItem.badge?.let { badge ->
            SegmentedText(
                text = badge,
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.typography.bodyStrong,
            )
        }
    }
}

/**
 * Many categories share an icon. For example, POS_RETURN and CASH_DEPOSIT both map to the purchase
 * icon. UNKNOWN and any category not listed map to the transfer icon.
 */
private fun categoryIcon(category: TransactionCategory): BackgroundStyle =
    when (category) {
        TransactionCategory.EXPRESS_ELIXIR -> AppIconSet.Transaction.expressElixir
        TransactionCategory.CASH_PAYOUT -> AppIconSet.Transaction.cashPayout
        TransactionCategory.CASH_PAYMENT -> AppIconSet.Transaction.cashPayment
        TransactionCategory.CARD_OPERATION -> AppIconSet.Transaction.cardOperation

        TransactionCategory.BLIK_OPERATION,
        TransactionCategory.BLIK_P2P,
        TransactionCategory.POS_PURCHASE,
        TransactionCategory.POS_CASHBACK,
        TransactionCategory.CASH_ADVANCE,
        TransactionCategory.CASH_WITHDRAWAL,
        TransactionCategory.WEB_PURCHASE,
        TransactionCategory.POS_RETURN,
        TransactionCategory.WEB_RETURN,
        TransactionCategory.CASH_DEPOSIT -> AppIconSet.Transaction.purchase

        TransactionCategory.FOREIGN_TRANSFER,
        TransactionCategory.TRANSFER,
        TransactionCategory.TAX_TRANSFER,
        TransactionCategory.ZUS_TRANSFER,
        TransactionCategory.PHONE_TRANSFER,
        TransactionCategory.EMAIL_TRANSFER,
        TransactionCategory.FACEBOOK_TRANSFER,
        TransactionCategory.IKASA_TRANSFER,
        TransactionCategory.UNKNOWN -> AppIconSet.Transaction.transfer

        // Currency transfers get their own icon rather than the general transfer icon.
        TransactionCategory.CURRENCY_TRANSFER -> AppIconSet.Transaction.currencyTransfer

        // All three VAT categories share one icon.
        TransactionCategory.VAT_TRANSFER,
        TransactionCategory.VAT_OWN_TRANSFER,
        TransactionCategory.VAT_RECLASSIFICATION -> AppIconSet.Transaction.vatTransfer

        // Prepaid, ticket and parking transfers each get a dedicated icon.
        TransactionCategory.TRANSFER_PREPAID -> AppIconSet.Transaction.prepaid
        TransactionCategory.TRANSFER_VAS_TICKET -> AppIconSet.Transaction.ticket
        TransactionCategory.TRANSFER_VAS_PARKING -> AppIconSet.Transaction.parking

        else -> AppIconSet.Transaction.transfer
    }

// Copy of the item for the description cell with the badge cleared; the row draws the badge itself.
@Composable
private fun makeHistoryItem(historyItem: TransactionItem): TransactionItem =
    TransactionItem(
        title = historyItem.title,
        subtitle = historyItem.subtitle,
        amount = historyItem.amount ?: "".toRichText(),
        transactionId = historyItem.transactionId,
        badge = "".toRichText(),
        transactionStatus = historyItem.transactionStatus,
        transactionCategory = historyItem.transactionCategory,
        testTag = historyItem.testTag,
    )

/** [ListHistoryOperation] under the name and argument names the last transactions list passes. */
@Composable
fun HistoryTransactionRow(
    item: TransactionItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onActionClick: (Placeholder) -> Unit = {},
) = ListHistoryOperation(item, onClick, modifier, onActionClick)
