/*
 * A header holding only a title and an identifier; when no id is passed, each instance gets a
 * newly created placeholder.
 */
package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class TitledHeader(
    val title: RichText,
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.create(),
    state: ListItemSpacing? = null
) : EmptyStateList {

  /**
   * A null state falls back to EmptyStateList's default spacing.
   */
  override val spacing = state ?: super.spacing
}
