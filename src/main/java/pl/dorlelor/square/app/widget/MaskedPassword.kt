/*
 * Pairs a masking toggle switch with a password text input, as an error-state list.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class MaskedPassword(
    val mask: ToggleSwitchItem,
    val password: TextInputModel,
) : ErrorStateList
