package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@Composable
fun FocusRequester.requestFocusInLaunchedEffect() {
    val focusRequester = this
    // Runs once per FocusRequester, requesting focus after a 100 ms delay.
    LaunchedEffect(focusRequester) {
        delay(100)
        focusRequester.requestFocus()
    }
}

/** [requestFocusInLaunchedEffect] with the requester as its argument (the activation password forms' call form). */
@Composable
@JvmName("requestFocusOf")
fun requestFocusInLaunchedEffect(focusRequester: FocusRequester) = focusRequester.requestFocusInLaunchedEffect()
