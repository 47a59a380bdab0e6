package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ModelListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ObservableListWidget
import pl.dorlelor.square.ui.util.collectAsState

@Composable
fun ObservableListWidget.Widget(onClick: (Placeholder) -> Unit) {
    // Renders the model's current collected value; onClick is passed straight through.
    ListItem(item = model.collectAsState().value, onClick = onClick)
}

/** The list item that observes its model: the mappers build it as ModelListItem. */
typealias ObservableListWidget = ModelListItem
