/*
 * Builds the loading placeholder for the deposit create screen: DepositCreateScreenSkeleton hands
 * a content lambda and a bottom-section lambda from DepositCreateScreenLambdas2 to
 * screenWithBottomSectionSkeleton. Three private section placeholders each wrap one lambda from
 * that object in a ComponentCard, while the header placeholder is a loader between spacers.
 * DepositCreateSkeleton re-exposes all four placeholders under show-prefixed names.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

@Composable
fun DepositCreateScreenSkeleton() {
    screenWithBottomSectionSkeleton(
        content = DepositCreateScreenLambdas2.containerLambda,
        bottomContent = DepositCreateScreenLambdas2.containerSectionLambda,
    )
}

@Composable
private fun HeaderLoadingWithSpacer() {
    // The same theme vertical spacing above and below gives the header placeholder equal gaps to
    // the sections around it.
    Spacer(Modifier.height(getPadding().vertical.spacing))
    ListHeaderLoading()
    Spacer(Modifier.height(getPadding().vertical.spacing))
}

@Composable
private fun MainSectionLoading() {
    ComponentCard(
        content = DepositCreateScreenLambdas2.formFieldsLambda,
    )
}

@Composable
private fun AgreementSectionLoading() {
    ComponentCard(
        content = DepositCreateScreenLambdas2.optionButtonsLambda,
    )
}

@Composable
private fun RenewableSectionLoading() {
    ComponentCard(
        content = DepositCreateScreenLambdas2.selectionListLambda,
    )
}

/** The skeleton's section placeholders under the names the column lambdas call them by. */
internal object DepositCreateSkeleton {
    @Composable
    fun showHeaderLoadingWithSpacer() = HeaderLoadingWithSpacer()

    @Composable
    fun showMainSectionLoading() = MainSectionLoading()

    @Composable
    fun showRenewableSectionLoading() = RenewableSectionLoading()

    /**
     * Each wrapper only forwards to its private placeholder and adds no layout of its own.
     */
    @Composable
    fun showAgreementSectionLoading() = AgreementSectionLoading()
}
