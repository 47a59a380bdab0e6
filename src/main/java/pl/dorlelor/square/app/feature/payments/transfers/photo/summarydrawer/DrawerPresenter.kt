/*
 * Presents the photo-transfer summary drawer. At construction it builds the drawer model through
 * DrawerModelProvider, and getSummary hands that model out. The buttons' messages become
 * DrawerResult values. Proceed runs onProceed and returns navigation to the main transfers screen,
 * built from the scanned data. Dismiss returns Dismissed, and anything else goes to
 * handleUnhandledInteraction with Ignored as the fallback. Once stacked, each Unit collected
 * through collectChannel on the given scope calls onDismiss.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.collectChannel
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferData
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.form.DrawerModelProvider
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.widget.Placeholder

class DrawerPresenter(
    private val entryModel: PhotoTransferData,
    private val transferInfoRepository: TransferInfoRepository2,
    private val onDismiss: () -> Unit,
    private val onProceed: () -> Unit,
    private val presentationFactory: AppComponent,
) : BasePresentation(), PhotoSummaryDrawerView {

    /**
     * Built in a field initializer, so the model exists and the account-number form has registered
     * its listener before any method is called. lifecycle.scopeProvider() is the notifier that
     * later gives that form a scope.
     */
    private val form = DrawerModelProvider(
        entryModel, lifecycle.scopeProvider(), transferInfoRepository
    )

    /**
     * Must stay below form, because Kotlin runs property initializers in declaration order.
     */
    private val model = form.model

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        scope.collectChannel<Unit> {
            onDismiss.invoke()
        }
    }

    /**
     * For Proceed, onProceed runs before the navigation target is created from entryModel.
     */
    override fun createSummary(entity: Placeholder): DrawerResult = when (entity) {
        DrawerContent.Proceed -> {
            onProceed.invoke()
            DrawerResult.Navigate(
                this@DrawerPresenter.presentationFactory.createTransfersMain(
                    DomesticTransferEntryModel(entryModel)
                )
            )
        }
        // Dismiss does not call onDismiss here; in this class that callback is reached only
        // through the channel in onStack.
        DrawerContent.Dismiss -> DrawerResult.Dismissed
        else -> handleUnhandledInteraction(entity) { DrawerResult.Ignored }
    }

    /**
     * Returns the same DrawerModel instance on every call.
     */
    override fun getSummary() = model
}
