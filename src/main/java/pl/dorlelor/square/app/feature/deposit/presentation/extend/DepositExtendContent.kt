/*
 * Holds the extend screen's row items and its confirm action.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend

import pl.dorlelor.square.app.widget.TextAction

internal class DepositExtendContent(
    val detailsList: List<@JvmSuppressWildcards Any>,
    val confirm: TextAction,
)
