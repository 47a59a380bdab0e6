package pl.dorlelor.square.ui.view.buttons

import androidx.compose.ui.unit.dp

/**
 * Definicja marginesów zawartości przycisku.
 *
 * Ten obiekt grupuje konfiguracje odstępów wewnętrznych przycisków (View Padding),
 * które decydują o tym, jak daleko zawartość (np. tekst i ikona) są od krawędzi przycisku.
 */
object ButtonPadding {
    /**
     * Margines horyzontalny zawartości przycisku. The value is fractional. Applied to both sides,
     * 12.5 takes 25 from the width left for content.
     */
    val horizontalPadding = 12.5.dp
}
