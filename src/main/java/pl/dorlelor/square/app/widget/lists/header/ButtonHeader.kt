/*
 * Builds a list header from a title, an optional subtitle, trailing text, a clickable extra and a
 * button held as a state holder. All three secondary constructors funnel into the primary one. A
 * plain Button, possibly null, is converted with asStateHolder. The alias form takes the first
 * non-null of its many title arguments and throws through requireNotNull when every one is null.
 * The tooltip form passes no button.
 */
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
   * A null state keeps the spacing given by EmptyStateList's default.
   */
  override val spacing = state ?: super.spacing

  /**
   * The tooltip constructor reaches this overload by casting null to Button?, so that its call
   * matches this parameter type rather than the primary's non-null StateHolder.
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

  /**
   * The same header under the argument names the feature mappers pass: the title as text, label,
   * headline, content and the others; the spacing as spacing.
   */
  constructor(
      title: RichText? = null,
      subtitle: RichText? = null,
      button: Button? = null,
      spacing: ListItemSpacing? = null,
      text: RichText? = null,
      label: RichText? = null,
      headline: RichText? = null,
      headerText: RichText? = null,
      textData: RichText? = null,
      leftTitle: RichText? = null,
      data: RichText? = null,
      content: RichText? = null,
  ) : this(
      title = requireNotNull(title ?: text ?: label ?: headline ?: headerText ?: textData ?: leftTitle ?: data ?: content),
      subtitle = subtitle,
      button = button.asStateHolder(),
      state = spacing,
  )

  /** The header with its info tooltip ([extra]) and no button (the card repayment options' headers). */
  constructor(title: RichText, tooltip: ClickableMessageModel) : this(title = title, extra = tooltip, button = null as Button?)
}
