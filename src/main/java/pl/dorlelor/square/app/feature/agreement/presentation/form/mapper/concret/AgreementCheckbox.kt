package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.widget.ToggleSwitchItem

/**
 * The agreement switch of the form's bridge, as the agreement mappers hand it to the checkbox row:
 * the bridge's model, which the agreement form builds as a ToggleSwitchItem.
 */
internal val CheckboxBridge.checkbox: ToggleSwitchItem
    get() = model as ToggleSwitchItem
