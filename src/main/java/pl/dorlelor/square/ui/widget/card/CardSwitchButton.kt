package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.view.tagged

/**
 * The button that turns a product card to its other face: the card's switch icon, tagged with
 * [text]; a tap calls [onClickListener].
 */
@Composable
fun CardSwitchButton(
    text: Tag,
    onClickListener: () -> Unit,
    icon: BrandedResources,
) = AppIcon(Modifier.tagged(text).clickable(onClick = onClickListener), icon)
