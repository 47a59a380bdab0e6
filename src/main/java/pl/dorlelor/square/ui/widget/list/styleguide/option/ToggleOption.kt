package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

/**
 * A checkable option row (a deposit's money-back account, a service's status): its labels, and at
 * the end the button its key holds (the change or activate/deactivate action), which hands its
 * id (its action, or the interaction a mapper gave as id: the channel's status) to [onClick]. A row
 * whose key holds no button shows the labels alone.
 */
@Composable
fun ToggleOption(item: CheckableListItem, onClick: (Placeholder) -> Unit) {
    Row(
        Modifier.padding(horizontal = padding.outer.medium, vertical = padding.inner.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item.renderSubComponent(Modifier.weight(1f))
        (item.value as? TextAction)?.let { button ->
            ButtonLink(model = button, alignment = Alignment.CenterEnd) { onClick(button.id) }
        }
    }
}
