package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * One section of list widgets (a header and its rows, as the basket entry details build them) in its
 * own card; a click hands on the id the row's widget reports.
 */
@Composable
fun renderList(section: Any?, onClick: (Placeholder) -> Unit) = SectionCard { StyleguideList(section, onClick) }
