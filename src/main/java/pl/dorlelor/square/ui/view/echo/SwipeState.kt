package pl.dorlelor.square.ui.view.echo

/**
 * The two anchors of the echo panel's swipe: folded down to its button, or opened.
 */
enum class SwipeState {
    Collapsed,
    Expanded,
}
