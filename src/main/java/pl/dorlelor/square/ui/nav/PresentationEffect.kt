package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs [effect] once for each [presentation] shown (the pay-by-link details hand on the loaded model's own action). */
@Composable
fun PresentationEffect(presentation: Any?, effect: () -> Unit) {
    LaunchedEffect(presentation) { effect() }
}
