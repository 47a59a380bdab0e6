/*
 * Draws a special-offer banner as a full-width row with the surface colour, rounded corners and
 * padding. The row holds a filled special-offer icon, a medium gap, and a column of header,
 * body-styled description and a link button. A click on the link passes the model's button action,
 * a Placeholder, to the caller's listener. The banner does nothing else with that action.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.banners.BannerContent2
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.sizes
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.icon.AppIcon

@Composable
fun SpecialOfferBanner(
    model: BannerContent2,
    modifier: Modifier = Modifier,
    onClickListenerP: (Placeholder) -> Unit
) {
    // The caller's modifier starts the chain, so it applies outside the width, background and
    // padding added here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.backgrounds.surfaceColor,
                shape = RoundedCornerShape(CornerRadius.base)
            )
            .padding(
                horizontal = sizes.padding.medium,
                vertical = sizes.space.medium
            )

    ) {
        // The enabled flag is a constant true and does not depend on anything in the model.
        AppIcon(
            model = AppIcons.Filled.specialOffer,
            enabled = true
        )
        Spacer(modifier = Modifier.width(sizes.space.medium))

        Column {
            // The header keeps SegmentedText's default style, while the description below is set
            // to body style.
            SegmentedText(
                text = model.header
            )

            SegmentedText(
                text = model.description,
                style = AppTheme.typography.bodyTextStyle
            )

            // Keyed on both listener and model, so ButtonLink gets the same lambda across
            // recompositions until either changes; a click passes the button's action.
            val onClick = remember(onClickListenerP, model) {
                { onClickListenerP(model.textButton.action) }
            }

            // The button's label and the action sent on click both come from model.textButton.
            ButtonLink(
                text = model.textButton.text,
                onClickListener = onClick
            )
        }
    }
}
