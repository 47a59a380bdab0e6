/*
 * Data for one quick-login shortcut: its placeholder id, icon and optional title and extra text.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList

data class QuickShortcutLoginModel(
    val id: Placeholder,
    val icon: ImageSource,
    val title: RichText?,
    val extraText: RichText?
) : LoadingStateList
