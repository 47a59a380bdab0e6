package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal object ContainerRowLambda {

    /**
     * The skeleton card's body: always three placeholder cards, stacked top to bottom; the count
     * does not depend on any data. Each is the shared loading offer card ([OfferComponentLambda]).
     */
    val content: @Composable () -> Unit = {
        Column {
            repeat(3) {
                ScreenComponent { ProposalsScreenComposables.offerComponentLambda(this, currentComposer, 0) }
            }
        }
    }

}
