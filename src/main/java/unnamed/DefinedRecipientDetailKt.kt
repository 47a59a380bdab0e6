/*
 * Draws a recipient's transfer section: a card holding a header title, an optional account number
 * row with a copy button, and a list of transfer options. Data flows from
 * DefinedRecipientTransferSection down through TitleRow, AccountNumberRow and ButtonRows, and
 * clicks go back up through the callbacks it receives. The loading composables draw shimmer
 * placeholders shaped like those rows. DefinedRecipientDetailLoading instead hands
 * DefinedRecipientSingletons.skeletonContent to fullColumnSkeleton.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.richTextOf
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.overflowPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.headerBox
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.option.listOptionWidget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun AccountNumberRow(
    accountNumber: String,
    onCopyAccountNumber: () -> Unit
) {
    // Only the bottom gets the large vertical padding, since the title row above supplies its own
    // vertical spacing; the loading row uses regular padding on both top and bottom instead.
    val verticalPadding = getPadding().vertical.large
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getPadding().horizontal.regular,
                end = getPadding().horizontal.regular,
                bottom = verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
            richTextOf(accountNumber),
            style = AppTheme2.typography.subBlock
        )
        // The weighted spacer takes up all leftover width, so the copy button always sits at the
        // row's end, however short the number is.
        Spacer(Modifier.weight(1.0f))
        IconButton(
            icon = AppTheme.copyIcon,
            compact = true,
            tag = Tag.of(""),
            onClick = onCopyAccountNumber
        )
    }
}

@Composable
fun AccountNumberRowLoading() {
    val verticalPadding = getPadding().vertical.regular
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.regular, vertical = verticalPadding)
            .fillMaxWidth()
    ) {
        Shimmer(
            Modifier
                .width(200.dp)
                .height(PaddingTokens.paddingMedium)
        )
        Spacer(Modifier.weight(1.0f))
        // The Row sets no vertical alignment, so this Box centres the 18dp copy-button placeholder
        // against the taller text shimmer.
        Box(Modifier.align(Alignment.CenterVertically)) {
            // square placeholder for the copy button
            Shimmer(
                Modifier
                    .width(18.dp)
                    .height(18.dp)
            )
        }
    }
}

@Composable
private fun ButtonRows(
    buttons: List<ImageDescriptionOption>,
    onTransferButtonClick: (ImageDescriptionOption) -> Unit
) {
    // Each option is preceded by its own separator, so the first one also divides the options from
    // the account number or title above; an empty list draws nothing.
    for (index in buttons.indices) {
        val button = buttons[index]
        Separators.StartingLeft()
        listOptionWidget(button, onTransferButtonClick)
    }
}

@Composable
fun ButtonRowsLoading() {
    // (1..3).count() is 3, so three placeholder options are drawn, each with the same leading
    // separator that ButtonRows uses.
    repeat((1..3).count()) {
        Separators.StartingLeft()
        ListOptionDescriptionLoading()
    }
}

@Composable
fun DefinedRecipientDetailLoading() {
    fullColumnSkeleton(content = DefinedRecipientSingletons.skeletonContent)
}

@Composable
fun DefinedRecipientTransferSection(
    accountNumber: String?,
    header: RichText,
    transferButtons: List<ImageDescriptionOption>,
    onCopyAccountNumber: () -> Unit,
    onTransferButtonClick: (ImageDescriptionOption) -> Unit
) {
    ScreenComponent {
        ComponentCard {
            // Children stack in a fixed order: the title, then the account number row only when
            // present, then the options.
            Column(Modifier.padding(top = getPadding().vertical.extraLarge)) {
                TitleRow(header)
                // When the account number is null, the row and its copy button are left out, and
                // the options follow the title directly.
                if (accountNumber != null) {
                    AccountNumberRow(accountNumber, onCopyAccountNumber)
                }
                ButtonRows(transferButtons, onTransferButtonClick)
            }
        }
    }
}

@Composable
private fun HeaderTitleContent(
    header: RichText
) {
    Row(
        modifier = Modifier.padding(
            top = getPadding().vertical.regular,
            bottom = getPadding().vertical.regular
        )
    ) {
        Box(Modifier.overflowPadding(0.dp, HeaderTitleDefaults.overflow)) {
            SegmentedText(
                header,
                style = AppTheme2.typography.listHeader
            )
        }
    }
}

@Composable
private fun TitleRow(
    header: RichText
) {
    // headerBox receives the horizontal inset, while HeaderTitleContent adds regular top and
    // bottom padding inside it.
    headerBox(horizontalPadding = getPadding().horizontal.regular) {
        HeaderTitleContent(header)
    }
}

/**
 * The title row's defaults. The project gives no value for the title's vertical overflow, so the title keeps
 * its own bounds (no overflow).
 */
private object HeaderTitleDefaults {
    val overflow = 0.dp
}
