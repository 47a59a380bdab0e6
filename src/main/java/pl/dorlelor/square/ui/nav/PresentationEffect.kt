package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable

/** Runs [effect] on back navigation while [presentation] is shown (the pay-by-link details hand on the loaded model's back action). */
@Composable
fun RenderContext.PresentationEffect(presentation: Any, effect: () -> Unit) = HandleBackNavigation(presentation, effect)
