package pl.dorlelor.square.app.widget

/**
 * A text link: its label and the action it raises when tapped.
 */
class TextLink<T>(
    val label: RichText,
    val action: T,
)
