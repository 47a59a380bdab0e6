package pl.dorlelor.square.ui.view

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.R

/** The app's Lottie animations, each a raw resource. */
enum class LottieAnimation(@RawRes val resId: Int) {
    Emblem(R.raw.emblem),
}

/** [Lottie] for one of the app's animations (the activation configuration screen's emblem). */
@Composable
fun Lottie(modifier: Modifier, resource: LottieAnimation) = Lottie(modifier = modifier, resId = resource.resId)
