/*
 * Default tab-selection callback that ignores the reported tab index.
 */
package pl.dorlelor.square.ui.widget.bar.tab

internal object TabBarEmptyListener : (Int) -> Unit {

  override fun invoke(
    tabIndex: Int,
  ) {/* NO-OP */
  }

}
