package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.option.TitleLabelsOption
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun TitleLabelsOption.Widget() {
    // No chevron and a null click handler, so this option shows no indicator and has no tap
    // action.
    ListOption(
        alignment = OptionAlignment.None,
        onClick = null
    ) {
        this@Widget.renderSubComponent()
    }
}
