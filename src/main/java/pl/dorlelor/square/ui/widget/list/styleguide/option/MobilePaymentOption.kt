/*
 * Renders a mobile payment list entry as a padded column: a row holding the entry's card image and
 * its sub-component, then, only for enabled entries, a payment button below it. The button reports
 * the entry's id through onClick. The private extension properties read the item's value and
 * enabled fields; the image cast runs on each read of imageSource.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.option.MobilePaymentsListItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.GPayButton
import pl.dorlelor.square.ui.widget.list.option.cardImage
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun MobilePaymentsListItem.Widget(onClick: (Placeholder) -> Unit) {
    // The same medium padding token is read separately for each axis.
    Column(modifier = Modifier.padding(horizontal = getPadding().horizontal.m, vertical = getPadding().vertical.m)) {
        Row {
            cardImage(
                imageSource = imageSource,
                isEnabled = isEnabled
            )
            // The gap between the image and the sub-component is a width taken from the small
            // vertical padding value.
            Spacer(modifier = Modifier.width(getPadding().vertical.s))
            renderSubComponent()
        }
        // The payment button is only offered for an enabled option
        if (isEnabled) {
            Spacer(modifier = Modifier.height(getPadding().vertical.m))
            // The callback receives the item's id rather than the item, so callers must map the id
            // back to their option.
            GPayButton(
                onClickListener = { onClick(id) }
            )
        }
    }
}

/** The card art is the entry's value (see [MobilePaymentsListItem]). */
private val MobilePaymentsListItem.imageSource get() = value as ImageSource

/**
 * One flag drives both the image's enabled state and whether the button appears, so the two stay
 * consistent.
 */
private val MobilePaymentsListItem.isEnabled get() = enabled
