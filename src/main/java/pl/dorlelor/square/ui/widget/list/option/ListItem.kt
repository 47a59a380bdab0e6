package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder

/** One option row ([pl.dorlelor.square.ui.widget.list.styleguide.ListItem]) under the package the mobile payment list imports it from. */
@Composable
fun ListItem(item: Any?, onClick: (Placeholder) -> Unit) = pl.dorlelor.square.ui.widget.list.styleguide.ListItem(item, onClick = onClick)
