/*
 * Stacks the main, renewable and agreement loading sections from DepositCreateSkeleton, in that
 * order, and puts a gap of the theme's section spacing after each one.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding

internal object SpacedColumnLambda {
    val content: @Composable BoxScope.() -> Unit = {
        Column {
            DepositCreateSkeleton.showMainSectionLoading()
            Spacer(Modifier.height(getPadding().dimensions().sectionSpacing()))
            DepositCreateSkeleton.showRenewableSectionLoading()
            Spacer(Modifier.height(getPadding().dimensions().sectionSpacing()))
            DepositCreateSkeleton.showAgreementSectionLoading()
            // This trailing spacer also leaves a gap below the last section, inside
            // ContainerLambda's ScreenComponent.
            Spacer(Modifier.height(getPadding().dimensions().sectionSpacing()))
        }
    }
}
