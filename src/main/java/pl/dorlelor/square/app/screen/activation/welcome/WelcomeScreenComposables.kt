/*
 * Holds one composable lambda wrapper around WelcomeScreenContentLambda, built with key
 * 1441150544, which is the same key that lambda traces under.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object WelcomeScreenComposables {
    val welcomeScreenComposable: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1441150544, false, WelcomeScreenContentLambda)
}
