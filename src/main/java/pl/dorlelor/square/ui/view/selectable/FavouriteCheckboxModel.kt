/*
 * Holds FavouriteCheckbox's inputs: the checked state, a themed icon for each state, a test tag
 * and a change callback. Only checked lacks a default.
 */
package pl.dorlelor.square.ui.view.selectable

import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources

data class FavouriteCheckboxModel(
    val enabled: Boolean = true,
    val checked: Boolean,
    val iconDefault: BrandedResources = AppTheme.secondaryColor,
    val iconChecked: BrandedResources = AppTheme.primaryColor,
    val testTag: String = "",
    val onCheckedChange: (Boolean) -> Unit = {},
    val modifier: Modifier = Modifier,
)
