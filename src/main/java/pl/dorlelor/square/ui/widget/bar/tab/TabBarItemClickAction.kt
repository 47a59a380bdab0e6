package pl.dorlelor.square.ui.widget.bar.tab

import androidx.compose.runtime.MutableState

/**
 * A class rather than a lambda. Switching tabs only writes the shared state; onSelect never hears
 * about it.
 */
internal class TabBarItemClickAction(
  private val selectedState: MutableState<Int>,
  private val tabIndex: Int,
  private val onSelect: (Int) -> Unit,
) : () -> Unit {

  // Tapping the already selected tab reports it; any other tab just becomes selected.
  override fun invoke() {
    if (selectedState.value == tabIndex) onSelect.invoke(tabIndex)
    else selectedState.value = tabIndex
  }

}
