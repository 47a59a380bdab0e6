package pl.dorlelor.square.ui

/**
 * The constructor is internal, so only this module can build a palette for AppColors.
 */
data class AppColorVariant internal constructor(
    val brand: UIColorAssistant,
    val error: UIColorVariant,
    val info: UIColor,
    val success: UIColorSuccess,
    val assistant: UIColor,
    val ui: UIOtherColor,
    val text: TextColors,
    val gradient: UIGradient
) {
    /** The palette's role colors (primary, accent, ...), as a ColorGroup reads them from it. */
    val colors: ColorGroup
        get() = ColorGroup(this)
}
