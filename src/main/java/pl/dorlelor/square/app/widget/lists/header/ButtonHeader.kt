package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.asStateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button

class ButtonHeader constructor(
    val title: RichText,
    val subtitle: RichText? = null,
    val trailingText: RichText? = null,
    val extra: ClickableMessageModel? = null,
    val button: StateHolder<*>,
    state: ListItemSpacing? = null
) : EmptyStateList {

  /**
   * A null state keeps the EmptyStateList default spacing.
   */
  override val spacing = state ?: super.spacing

  /**
   * Takes a nullable Button and converts it with toStateHolder(). Calls that omit button resolve
   * here, because the primary constructor has no default for it.
   */
  constructor(
      title: RichText,
      subtitle: RichText? = null,
      trailingText: RichText? = null,
      extra: ClickableMessageModel? = null,
      button: Button? = null,
      state: ListItemSpacing? = null
  ) : this(
      title = title,
      subtitle = subtitle,
      trailingText = trailingText,
      extra = extra,
      button = button.asStateHolder(),
      state = state
  )
}
