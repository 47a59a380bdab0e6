package pl.dorlelor.square.ui.widget.bar.tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabTitle
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators

/**
 * Lays out a bottom bar with a fixed 73.dp height: a separator on top, then a row that spaces one
 * TabBarItem per tab evenly. Selection lives in the caller's MutableState. Each item's click runs
 * a TabBarItemClickAction that moves selectedIndex to that tab, or calls onSelect with the index
 * when that tab is already selected. With the defaults the bar has no tabs, selects index 0 and
 * ignores selection reports.
 */
@Composable
fun TabBar(
  tabs: List<TabTitle> = listOf(),
  selectedIndex: MutableState<Int> = mutableStateOf(value = 0),
  onSelect: (Int) -> Unit = TabBarEmptyListener,
) {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(height = 73.dp),
  ) {
    Column {
      Separators.Center()
      // Zero elevation means the bar casts no shadow.
      BottomAppBar(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = AppTheme2.colors.tabBar.background,
        elevation = 0.dp
      ) {
        Row(
          modifier = Modifier
            .fillMaxSize()
            .padding(
              vertical = padding().vertical.small,
              horizontal = padding().horizontal.medium,
            ),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Reading selectedIndex.value here makes the items recompose when the selection changes.
          // For example, with selectedIndex at 2, tapping item 2 calls onSelect(2), while tapping
          // item 0 sets selectedIndex to 0 without calling onSelect.
          tabs.forEachIndexed { index, tab ->
            TabBarItem(
              input = tab,
              selected = (index == selectedIndex.value),
              onClick = remember(selectedIndex, index, onSelect) {
                // Keyed on the state, the index and the callback, so the action object is rebuilt
                // only when one of them changes.
                TabBarItemClickAction(
                  selectedState = selectedIndex,
                  tabIndex = index,
                  onSelect = onSelect,
                )
              },
            )
          }
        }
      }
    }
  }
}
