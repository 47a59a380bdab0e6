package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable

/** Colours named by their role, for views that look them up by token. */
enum class ColorToken {
    EchoSurface,
    /** The outline of a selected option. */
    SELECTED_BORDER,
    /** A card's drop shadow. */
    Shadow,
    /** The assistant palette's main colour (the ticket icons of the inactive and active states). */
    ASSISTANT,
}

/** [ColorToken] under the name the selection rows look colours up by. */
typealias ColorRole = ColorToken

/** Content drawn in the current theme. */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    content()
}

/** [ThemedContent] under the name the button previews call it by. */
@Composable
fun AppThemeContent(content: @Composable () -> Unit) = ThemedContent(content)
