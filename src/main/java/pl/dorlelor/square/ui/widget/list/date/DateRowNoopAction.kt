/*
 * Shared no-op click action, the default onClick for date rows.
 */
package pl.dorlelor.square.ui.widget.list.date

internal object DateRowNoopAction : () -> Unit {
    override fun invoke() {}
}
