/*
 * Declares a text action button that may carry a clickable message and is enabled by default.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * The same id goes to TextAction twice, as its second and its fourth argument.
 */
class ActionButtonModel(
    text: RichText,
    val clickableMessage: ClickableMessageModel? = null,
    isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    override val id: CommonItem,
) : TextAction(text, id, isEnabled, id)
