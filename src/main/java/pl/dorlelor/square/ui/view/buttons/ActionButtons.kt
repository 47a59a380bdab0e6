package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.BrandedResources

/**
 * The product details' "more actions" button: an [IconButton] (45 dp square) showing [widgetResources], tagged
 * with [text], the model's show-more tag.
 */
@Composable
fun ActionButton(widgetResources: BrandedResources, text: Tag, onClick: () -> Unit) =
    IconButton(appIcon = widgetResources, testTag = text, onClickListener = onClick)

/** A [TextAction] as a [SecondaryNormalButton]; a click reports the action's placeholder to [onClick]. */
@Composable
fun secondaryNormalButtonModel(data: TextAction, onClick: (Placeholder) -> Unit) =
    SecondaryNormalButton(model = data, onClick = onClick)
