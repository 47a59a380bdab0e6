/*
 * Holds an icon with an optional title and extra text; it is a LoadingStateList.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList

data class QuickShortcutLoginPromptModel(
    val id: Placeholder,
    val icon: ImageSource,
    val title: RichText?,
    val extraText: RichText?,
) : LoadingStateList
