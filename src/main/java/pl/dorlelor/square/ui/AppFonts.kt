/*
 * Declares the two Compose font families the theme draws on, each pairing ThemeTokens font
 * resources with a weight and style so text picks the matching face.
 */
@file:JvmName("AppFonts")

package pl.dorlelor.square.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import pl.dorlelor.square.ui.theme.ThemeTokens

/**
 * Eight faces: four weights upright and the same four in italic. The plain italic passes only a
 * style, so it takes Font's default Normal weight.
 */
val displayFontFamily = FontFamily(
    Font(ThemeTokens.displayRegular, FontWeight.Normal),
    Font(ThemeTokens.displayMedium, FontWeight.Medium),
    Font(ThemeTokens.displaySemiBold, FontWeight.SemiBold),
    Font(ThemeTokens.displayBold, FontWeight.Bold),
    Font(ThemeTokens.displayItalic, style = FontStyle.Italic),
    Font(ThemeTokens.displayMediumItalic, FontWeight.Medium, FontStyle.Italic),
    Font(ThemeTokens.displaySemiBoldItalic, FontWeight.SemiBold, FontStyle.Italic),
    Font(ThemeTokens.displayBoldItalic, FontWeight.Bold, FontStyle.Italic),
)

/**
 * The body fonts have no italic entries.
 */
val bodyFontFamily = FontFamily(
    Font(ThemeTokens.bodyRegular),
    Font(ThemeTokens.bodyAccent, FontWeight.ExtraBold),
    Font(ThemeTokens.bodyBold, FontWeight.Bold),
)
