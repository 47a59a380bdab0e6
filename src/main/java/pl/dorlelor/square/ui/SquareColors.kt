package pl.dorlelor.square.ui

/**
 * The product icons of [AppTheme.ColorTokens] under the name the insurance card reads them by, as
 * properties: the icon that fills the card's top row.
 */
object SquareColors {
    val insurance: ResourceIcon get() = AppTheme.ColorTokens.insurance()
}
