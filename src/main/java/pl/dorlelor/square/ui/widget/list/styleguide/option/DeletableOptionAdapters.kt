package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem

/** An attachment row ([DeletableOptionItem.Widget]) in the form the message form calls it: its delete button hands its id to [callback]. */
@Composable
fun Widget(data: DeletableOptionItem, callback: (Placeholder) -> Unit) = data.Widget(onClickListener = callback)
