package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * Every item click reaches onClickListener unchanged, all inside one SectionCard.
 */
@Composable
fun SectionCardItems(items: List<Any>, onClickListener: (Any) -> Unit) {
    SectionCard {
        ListItems(items, onClick = onClickListener)
    }
}
