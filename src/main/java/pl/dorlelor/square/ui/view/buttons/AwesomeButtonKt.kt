package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.util.collectAsState

/**
 * Renders the model's Font Awesome icon as an IconButton. The enabled state comes from the model's
 * isEnabled flow.
 */
@Composable
fun AwesomeIconModel.Widget(onClickListener: () -> Unit, modifier: Modifier = Modifier, focusable: Boolean = false) {
    val resources: BrandedResources = ModelHolder(ImageSource.FontAwesomeImage(awesomeIcon))
    // Branding has to be applied before the resources are handed to IconButton below.
    resources.branding = contentDescriptor

    IconButton(
        modifier = modifier,
        appIcon = resources,
        enabled = isEnabled.collectAsState().value,
        testTag = contentDescriptor.label,
        onClickListener = onClickListener
    )
}

/** [Widget] under the name the icon input draws its trailing button by. */
@Composable
fun AwesomeIconModel.IconButton(onClickListener: () -> Unit) = Widget(onClickListener)

/** [Widget] in the call form of the drawers' close button: the model first, the click as onClick. */
@Composable
fun AwesomeButton(model: AwesomeIconModel, onClick: () -> Unit, modifier: Modifier = Modifier, focusable: Boolean = false) =
    model.Widget(onClick, modifier, focusable)
