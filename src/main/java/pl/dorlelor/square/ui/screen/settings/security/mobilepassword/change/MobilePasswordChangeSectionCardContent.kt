/*
 * Draws the one card of the mobile password change placeholder: a loading header, then a loading
 * option description framed by two separators. Unlike the channel card, it pads the description
 * with fixed spacers and closes with a second separator.
 */
package pl.dorlelor.square.ui.screen.settings.security.mobilepassword.change

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

@Composable
internal fun ColumnScope.MobilePasswordChangeSectionCardContent() {
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    ListHeaderLoading()
    Spacer(
        modifier = Modifier.height(
            getPadding().vertical.item
        )
    )
    Separators.StartingLeft()
    // Both spacers share this one 8 dp value, so the space above and below the description always
    // matches.
    val descriptionSpacing = 8.dp
    Spacer(
        modifier = Modifier.height(descriptionSpacing)
    )
    ListOptionDescriptionLoading()
    Spacer(
        modifier = Modifier.height(descriptionSpacing)
    )
    // This closing separator ends the card, with no spacer after it.
    Separators.StartingLeft()
}
