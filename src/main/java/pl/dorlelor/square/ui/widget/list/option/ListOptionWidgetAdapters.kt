package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption

/** [listOptionWidget] under the name the BLIK active cheques' add button calls it by: a tap hands on the option's id. */
@Composable
fun ListOptionWidget(config: ImageDescriptionOption, dispatch: (Placeholder) -> Unit) =
    listOptionWidget(model = config, onItemClick = dispatch)
