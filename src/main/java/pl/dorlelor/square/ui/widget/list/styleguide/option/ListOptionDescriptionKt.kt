package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.option.TitleLabelsOption
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.ListOptionDivider
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun TitleLabelsOption.Widget() {
    // No divider and a null click handler, so this option draws no separator and has no tap
    // action.
    ListOption(
        divider = ListOptionDivider.None,
        onClick = null
    ) {
        this@Widget.renderSubComponent()
    }
}
