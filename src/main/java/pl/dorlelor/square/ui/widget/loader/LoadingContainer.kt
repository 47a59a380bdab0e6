package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable

/**
 * The screen's [skeleton] while [isLoading] or until [model] is there, then [content] with the model
 * (the gift card history list).
 */
@Composable
fun <T> LoadingContainer(
    isLoading: Boolean,
    model: T?,
    skeleton: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) {
    if (isLoading || model == null) skeleton() else content(model)
}
