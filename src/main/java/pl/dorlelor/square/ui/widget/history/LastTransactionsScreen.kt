/*
 * Draws a recent-transactions card. The card has an animated header, a separator, an optional
 * special offer banner, then either date-grouped transaction rows or an empty-state message. Under
 * the rows sits a centred "show more" link or a small closing gap. LastTransactionsComponent puts
 * the card behind the Single loader, which draws a shimmer skeleton until the SingleTask gives a
 * TransactionHistoryModel. The click callbacks are handed down unchanged from every entry point.
 * The header, each row and the empty message are wrapped in OnboardingAnchor under their own key,
 * so instant onboarding can point at them.
 */
package pl.dorlelor.square.ui.widget.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.SingleTask
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryModel
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.banners.BannerContent2
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.instantonboarding.OnboardingAnchor
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.FloatingTopContainer
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.RichWidget
import pl.dorlelor.square.ui.widget.list.header.AnimatedHeader
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.widget.list.row.history.HistoryTransactionRow
import pl.dorlelor.square.ui.widget.list.styleguide.banner.SpecialOfferBanner
import pl.dorlelor.square.ui.widget.loader.Single
import pl.dorlelor.square.ui.widget.row.HistoryRowLoading

/**
 * Places the section's date label between two equal small vertical gaps, so each group title has
 * the same space above and below it.
 */
@Composable
internal fun HistoryDateRow(
    title: RichText,
) {
    Spacer(Modifier.height(spacing().vertical.small))
    ListRowDescriptionSmall(title)
    Spacer(Modifier.height(spacing().vertical.small))
}

/**
 * A row tap reports the item's own id to onTransactionClick. An action tap forwards whatever value
 * HistoryTransactionRow hands to onActionClick, which is not necessarily that id.
 */
@Composable
internal fun HistoryRow(
    historyItem: TransactionListModel.TransactionItem,
    modifier: Modifier = Modifier,
    onTransactionClick: (item: Placeholder) -> Unit = {},
    onTransactionActionClick: (item: Placeholder) -> Unit = {},
) {
    HistoryTransactionRow(
        item = historyItem,
        onClick = { onTransactionClick(historyItem.id) },
        modifier = modifier,
        onActionClick = { onTransactionActionClick(it) },
    )
}

/**
 * Draws the sections in list order: each section's date row first, then its transactions. A
 * section with no transactions still shows its date row, with nothing under it.
 */
@Composable
private fun HistorySection(
    list: List<TransactionListModel.ListSection>,
    onTransactionClick: (item: Placeholder) -> Unit,
    onTransactionActionClick: (item: Placeholder) -> Unit
) {
    list.forEach { section ->
        HistoryDateRow(title = section.title)
        // fastForEach walks the list by index instead of through an iterator. It suits the
        // random-access lists the model holds.
        section.transactions.fastForEach { item ->
            OnboardingAnchor(anchor = item.onboardingAnchor) {
                HistoryRow(
                    historyItem = item,
                    modifier = Modifier.padding(vertical = spacing().vertical.small),
                    onTransactionClick = onTransactionClick,
                    onTransactionActionClick = onTransactionActionClick,
                )
            }
        }
    }
}

/**
 * Both the header action and the secondary "show more" link call onShowMoreClick, so the two lead
 * to the same place.
 */
@Composable
fun LastTransactions(
    modifier: Modifier = Modifier,
    transactionHistoryModel: TransactionHistoryModel,
    onShowMoreClick: () -> Unit = {},
    onTransactionClick: (item: Placeholder) -> Unit = {},
    onTransactionActionClick: (item: Placeholder) -> Unit = {},
    onBannerClick: (item: Placeholder) -> Unit = {},
) {
    FloatingTopContainer(
        modifier = modifier,
    ) {
        Column {
            // The header is anchored by the key of the model's widget, so onboarding can highlight
            // the whole header.
            OnboardingAnchor(anchor = transactionHistoryModel.widget.onboardingAnchor) {
                AnimatedHeader(
                    model = transactionHistoryModel.widget,
                    action = transactionHistoryModel.headerAction,
                    onActionClick = onShowMoreClick,
                )
            }
            Separators.Horizontal()
            val banner = transactionHistoryModel.banner
            // The banner is drawn only when the model has one. It gets top padding to stand clear
            // of the separator, but no bottom padding; the rows' leading spacer or the empty
            // message follows it directly.
            if (banner != null) {
                Banner(
                    model = banner,
                    modifier = Modifier.padding(
                        start = spacing().horizontal.medium,
                        end = spacing().horizontal.medium,
                        top = spacing().vertical.medium,
                    ),
                    onAction = onBannerClick,
                )
            }
            // An empty transaction list swaps out both the rows and the "show more" link for
            // emptyMessage. The banner is decided separately, so an empty list with a banner gives
            // header, separator, banner, then the empty message.
            if (transactionHistoryModel.transactions.isNotEmpty()) {
                Spacer(Modifier.height(spacing().vertical.small))
                HistorySection(
                    list = transactionHistoryModel.transactions,
                    onTransactionClick = onTransactionClick,
                    onTransactionActionClick = onTransactionActionClick,
                )
                // With a secondary button the link closes the card. Without one, a small
                // fixed-height gap closes it instead, so the last row does not touch the container
                // edge.
                if (transactionHistoryModel.secondaryButton != null) {
                    ShowMoreLabel(
                        historySection = transactionHistoryModel,
                        onShowMoreClick = onShowMoreClick,
                    )
                } else {
                    Spacer(Modifier.requiredHeight(spacing().vertical.small))
                }
            } else {
                NoTransactionsLabel(
                    placeholder = transactionHistoryModel.emptyMessage,
                )
            }
        }
    }
}

/**
 * Single draws LastTransactionsLoading while the task is pending. Once the task has a result, it
 * draws LastTransactions with the loaded model and the same callbacks.
 */
@Composable
fun RenderContext.LastTransactionsComponent(
    single: SingleTask<TransactionHistoryModel>,
    onShowMoreClick: () -> Unit = {},
    onTransactionClick: (item: Placeholder) -> Unit = {},
    onTransactionActionClick: (item: Placeholder) -> Unit = {},
    onBannerClick: (item: Placeholder) -> Unit = {},
) {
    ScreenComponent {
        Single(
            task = single,
            renderLoading = {
                LastTransactionsLoading()
            },
        ) {
            LastTransactions(
                transactionHistoryModel = it,
                onShowMoreClick = onShowMoreClick,
                onTransactionClick = onTransactionClick,
                onTransactionActionClick = onTransactionActionClick,
                onBannerClick = onBannerClick,
            )
        }
    }
}

@Composable
fun LastTransactionsLoading(sectionCount: Int = 3, rowCount: Int = 3) {
    FloatingTopContainer {
        Column {
            Spacer(Modifier.requiredHeight(spacing().vertical.medium))
            ListHeaderHistoryLoading()
            Spacer(Modifier.requiredHeight(spacing().vertical.medium))
            Separators.Horizontal()

            // Each placeholder section: a skeleton date line followed by skeleton rows
            repeat(sectionCount) {
                // Stands in for a date label: a 150dp bar one text line high. padding with one
                // value pads all four sides, so the vertical medium spacing also sets its
                // horizontal inset.
                Shimmer(
                    modifier = Modifier
                        .padding(spacing().vertical.medium)
                        .requiredHeight(Dimens.lineHeight)
                        .width(150.dp),
                )

                repeat(rowCount) {
                    HistoryRowLoading()
                }
            }

            // Closing gap, so the last loading row does not touch the container's bottom edge.
            Spacer(Modifier.requiredHeight(spacing().vertical.medium))
        }
    }
}

/**
 * Anchors the empty-state text under its own key, so onboarding can point at it when there are no
 * transactions.
 */
@Composable
private fun NoTransactionsLabel(placeholder: RichText) {
    OnboardingAnchor(anchor = placeholder.onboardingAnchor) {
        RichWidget(placeholder)
    }
}

@Composable
private fun ShowMoreLabel(
    historySection: TransactionHistoryModel,
    onShowMoreClick: () -> Unit
) {
    // Falls back to an empty rich text if the secondary button or its text is null.
    // LastTransactions calls this only when secondaryButton is non-null, so in practice only a
    // null text reaches the fallback.
    val secondaryButtonText = historySection
        .secondaryButton
        ?.text ?: "".toRichText()

    // appClickable comes before padding in the chain, so the whole padded, full-width area counts
    // as the tap target, not just the text.
    SegmentedText(
        text = secondaryButtonText,
        textAlign = TextAlign.Center,
        style = Theme.textStyles.link,
        modifier = Modifier
            .fillMaxWidth()
            .appClickable(onClick = { onShowMoreClick() })
            .padding(
                vertical = spacing().vertical.medium,
                horizontal = spacing().horizontal.medium,
            ),
    )
}

/**
 * The component in the form the credit details screen calls it: the history task as items and the
 * four clicks in the order [LastTransactions] takes them (show more, a row, the row's action, which
 * spreads the transaction, and the banner's action).
 */
@Composable
fun LastTransactionsComponent(
    renderContext: RenderContext,
    items: SingleTask<TransactionHistoryModel>,
    onHistoryClick: () -> Unit,
    onItemClick: (Placeholder) -> Unit,
    onSpreadClick: (Placeholder) -> Unit,
    onActionClick: (Placeholder) -> Unit,
) = renderContext.LastTransactionsComponent(items, onHistoryClick, onItemClick, onSpreadClick, onActionClick)

/**
 * [LastTransactions] in the lowered form the dashboard's history lambda calls it by: the same
 * arguments in the same order, then the composer and the changed and default flags (a null
 * modifier is the default one).
 */
internal fun LastTransactionsScreen(
    modifier: Modifier?,
    transactionHistoryModel: TransactionHistoryModel,
    onShowMoreClick: () -> Unit,
    onTransactionClick: (item: Placeholder) -> Unit,
    onTransactionActionClick: (item: Placeholder) -> Unit,
    onBannerClick: (item: Placeholder) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    default: Int,
) {
    // A null modifier becomes the plain Modifier before LastTransactions is called.
    val content: @Composable () -> Unit = {
        LastTransactions(
            modifier ?: Modifier,
            transactionHistoryModel,
            onShowMoreClick,
            onTransactionClick,
            onTransactionActionClick,
            onBannerClick,
        )
    }
    // The content lambda is invoked directly with the caller's composer. Of the changed flags,
    // only the lowest bit is passed on.
    @Suppress("UNCHECKED_CAST")
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed and 1)
}

// A row's or a text's onboarding anchor: the key the instant onboarding registers it under (the
// mapper keys only the first transaction; a text carries its label).
private val Keyed.onboardingAnchor: String? get() = key

/** The section's banner: the special offer banner, the only widget a [BannerContent2] has. */
@Composable
private fun Banner(model: BannerContent2, modifier: Modifier, onAction: (Placeholder) -> Unit) =
    SpecialOfferBanner(model, modifier, onAction)

/** [LastTransactions] for the loader's untyped model: the last transactions section it loads. */
@Composable
private fun LastTransactions(
    transactionHistoryModel: Any?,
    onShowMoreClick: () -> Unit,
    onTransactionClick: (item: Placeholder) -> Unit,
    onTransactionActionClick: (item: Placeholder) -> Unit,
    onBannerClick: (item: Placeholder) -> Unit,
) = LastTransactions(
    transactionHistoryModel = transactionHistoryModel as TransactionHistoryModel,
    onShowMoreClick = onShowMoreClick,
    onTransactionClick = onTransactionClick,
    onTransactionActionClick = onTransactionActionClick,
    onBannerClick = onBannerClick,
)
