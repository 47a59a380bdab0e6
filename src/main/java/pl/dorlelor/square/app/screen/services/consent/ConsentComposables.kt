package pl.dorlelor.square.app.screen.services.consent

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.consent.consentLoading

/**
 * The property name starts with an upper-case letter, which this inspection would flag.
 */
@Suppress("ObjectPropertyName")
internal object ConsentComposables {

    /**
     * Loading content shown while the consent process has nothing to display yet.
     */
    val FeatureContentLambda: @Composable () -> Unit = {
        consentLoading()
    }
}
