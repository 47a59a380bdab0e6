/*
 * Data for an account selector: title, optional picker button, values of any type, empty label and
 * optional caption.
 */
package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.RichText

class AccountSelectorModel(
    val title: RichText,
    val picker: ActionButtonModel?,
    val values: List<*>,
    val emptyLabel: RichText,
    val caption: RichText?,
)
