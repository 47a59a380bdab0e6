/*
 * Holds a header and the list rows, which are typed only as Any.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.RichText

data class SelectedAccountsListModel(
    val header: RichText,
    val dataModel: List<Any>
)
