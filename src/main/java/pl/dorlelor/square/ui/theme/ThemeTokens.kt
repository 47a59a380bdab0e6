package pl.dorlelor.square.ui.theme

import pl.dorlelor.square.R

/**
 * The app's font files. The fonts are copies of Source Sans Pro standing in for the brand fonts.
 */
object ThemeTokens {
    val displayRegular = R.font.display_regular
    val displayMedium = R.font.display_medium
    val displaySemiBold = R.font.display_semibold
    val displayBold = R.font.display_bold
    val displayItalic = R.font.display_italic
    val displayMediumItalic = R.font.display_medium_italic
    val displaySemiBoldItalic = R.font.display_semibold_italic
    val displayBoldItalic = R.font.display_bold_italic
    val bodyRegular = R.font.body_regular
    val bodyAccent = R.font.body_accent
    val bodyBold = R.font.body_bold
}
