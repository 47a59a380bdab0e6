package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class AmountHeader(
    val id: RichText?,
    val title: RichText,
    val amount: RichText,
    val badge: RichText? = null,
    val subtitle: RichText? = null,
    state: ListItemSpacing? = null
) : EmptyStateList {

  /**
   * Passing null, the default, keeps the EmptyStateList spacing instead of a custom one.
   */
  override val spacing = state ?: super.spacing

  /**
   * The cheque rows' form: [secondaryInfo] is the line under the amount (the badge slot) and
   * [tertiaryInfo] the label above the title (the id slot).
   */
  constructor(
    title: RichText,
    amount: RichText,
    subtitle: RichText? = null,
    secondaryInfo: RichText? = null,
    tertiaryInfo: RichText?,
  ) : this(tertiaryInfo, title, amount, secondaryInfo, subtitle)
}
