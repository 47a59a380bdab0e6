/*
 * Draws a contact message thread from a MessageDetailsList, plus a skeleton to show while it
 * loads. The full view stacks one SectionCard per message in a vertically scrolling column, with
 * outer spacing at the top and bottom. Optional fields are skipped when null. Button clicks come
 * back untyped and pass through one filter that forwards only Placeholder ids to widgetCallback.
 */
package pl.dorlelor.square.ui.screen.contact.message.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsList
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.html.HtmlText
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

/**
 * The messages of one thread, newest first, one card each: sender, date, type, title, body and
 * the reply and PDF buttons, whose events go to widgetCallback.
 */
@Composable
fun ContactMessagesDetails(
    model: MessageDetailsList,
    widgetCallback: (Placeholder) -> Unit,
) {
    // Widgets report clicks as Any?, and only Placeholder values reach widgetCallback; anything
    // else, null included, is dropped.
    val onClick: (Any?) -> Unit = { (it as? Placeholder)?.let(widgetCallback) }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(getPadding().spacing.outer))
        model.messages.forEach { message ->
            SectionCard {
                Spacer(Modifier.height(getPadding().spacing.inner))
                SegmentedText(text = message.title, style = AppTheme.typography.h4)
                SegmentedText(text = message.info, style = AppTheme.typography.t2)
                // The message type, type and authorization tip lines are each drawn only when
                // non-null, so a card has from two to five lines above the subtitle.
                message.messageType?.let { SegmentedText(text = it, style = AppTheme.typography.t2) }
                message.type?.let { SegmentedText(text = it, style = AppTheme.typography.t2) }
                message.authorizationInfoTip?.let { SegmentedText(text = it, style = AppTheme.typography.t2) }
                Spacer(Modifier.height(getPadding().spacing.inner))
                SegmentedText(text = message.subtitle, style = AppTheme.typography.h4)
                HtmlText(message.body)
                // The reply button is optional, while the PDF button is always drawn; both share
                // the filtered click handler.
                message.replyButton?.Widget(onClick)
                message.downloadPdfButton.Widget(onClick)
                Spacer(Modifier.height(getPadding().spacing.inner))
            }
        }
        Spacer(Modifier.height(getPadding().spacing.outer))
    }
}

/**
 * A single card of three shimmer bars (160×20, 120×16 and full width ×80 dp) separated by inner
 * spacing; unlike the loaded view, this column does not scroll.
 */
@Composable
fun ContactMessagesDetailsLoading() {
    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(getPadding().spacing.outer))
        SectionCard {
            Spacer(Modifier.height(getPadding().spacing.inner))
            Shimmer(Modifier.width(160.dp).height(20.dp))
            Spacer(Modifier.height(getPadding().spacing.inner))
            Shimmer(Modifier.width(120.dp).height(16.dp))
            Spacer(Modifier.height(getPadding().spacing.inner))
            Shimmer(Modifier.fillMaxWidth().height(80.dp))
            Spacer(Modifier.height(getPadding().spacing.inner))
        }
    }
}
