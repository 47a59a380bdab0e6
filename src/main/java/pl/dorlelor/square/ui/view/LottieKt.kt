/*
 * Plays a Lottie animation loaded from a raw resource, looping forever.
 */
package pl.dorlelor.square.ui.view

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun Lottie(
    modifier: Modifier,
    @RawRes resId: Int
) {
    // The composition stays null until loading finishes, and nothing is drawn until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId = resId))

    val progress by animateLottieCompositionAsState(
        composition,
        restartOnPlay = true,
        iterations = LottieConstants.IterateForever
    )

    // Progress is passed as a lambda, so each frame reads it without recomposing this function.
    LottieAnimation(composition, { progress }, modifier)
}
