package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading

/**
 * A column holding only FullWidthButtonLoading, which ContainerSectionLambda places in a
 * ScreenComponent.
 */
internal object ButtonLoadingLambda {
    val content: @Composable BoxScope.() -> Unit = {
        // Unlike the other columns here, this one fills the width and centres its content.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            FullWidthButtonLoading()
        }
    }
}
