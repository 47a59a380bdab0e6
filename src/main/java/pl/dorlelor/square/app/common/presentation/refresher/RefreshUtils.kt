/*
 * Triggers a RefreshListener by calling onRefresh with Unit.
 */
package pl.dorlelor.square.app.common.presentation.refresher

fun RefreshListener.requestRefresh() {
    onRefresh(Unit)
}
