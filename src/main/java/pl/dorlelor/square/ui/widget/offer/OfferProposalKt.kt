/*
 * Renders an offer proposal card as a vertical column: a headline caption, a status tag, up to two
 * optional body texts and an optional link button. Each optional part of CardItem2 is drawn only
 * when non-null, and the button forwards its clicks to onIgnore.
 */
package pl.dorlelor.square.ui.widget.offer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.view.tag.TagView

@Composable
internal fun OfferProposal(
    modifier: Modifier = Modifier,
    offerProposal: CardItem2,
    onIgnore: (Placeholder) -> Unit = {}
) {
  // Start and top take the primary padding while end takes the secondary horizontal value; no
  // bottom padding is set, so the trailing spacers supply the bottom gap.
  Column(
      modifier = modifier.padding(
          start = getPadding().primary.horizontal,
          top = getPadding().primary.vertical,
          end = getPadding().secondary.horizontal
      )
  ) {
    SegmentedText(
        offerProposal.caption,
        style = AppTheme.typography.headline
    )

    Spacer(modifier = Modifier.height(getPadding().primary.gap))

    TagView(offerProposal.status)

    Spacer(modifier = Modifier.height(getPadding().primary.gap))

    // A null description or description2 emits nothing and leaves no spacer in its place, so the
    // texts that remain stack directly.
    offerProposal.description?.let {
      SegmentedText(
          it,
          style = AppTheme.typography.body
      )
    }

    offerProposal.description2?.let {
      SegmentedText(
          it,
          style = AppTheme.typography.body
      )
    }

    offerProposal.actionButton?.let {
      ButtonLinkModel(
          model = it,
          onClick = onIgnore
      )
    }

    Spacer(modifier = Modifier.height(getPadding().primary.gap))

    // Without an action button an extra gap keeps the card's bottom spacing.
    if (offerProposal.actionButton == null) {
      Spacer(modifier = Modifier.height(getPadding().primary.gap))
    }
  }
}
