/*
 * Backs the transfer options screen: it supplies the title and the sections, and it turns a picked
 * entity into a TransferOption. An OptionAction gets a new receipt or request presenter from the
 * AppComponent on each pick. Any other entity goes to InteractionUtils, with UnspecifiedOption as
 * the fallback.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TransferOptionsPresenter(
    private val userPresentationFactory: AppComponent
) : BasePresentation(), TransferRequestOptionsScreen {
    private val title: RichText = Translations.BlikTranslations.transferRequestOptions.title
    /**
     * The sections are built once per presenter, so getOptions returns the same instance every
     * time.
     */
    private val sections = OptionSectionsProvider.create()

    override fun getHeader(): RichText {
        return title
    }

    /**
     * The when is exhaustive over the sealed OptionAction, so a new action does not compile until
     * it is mapped here.
     */
    private fun mapOption(option: OptionAction): TransferOption {
        return when (option) {
            OptionAction.ReceiptAction -> TransferOption.ReceiptOption(this.userPresentationFactory.createBlikReceiptPresenter())
            OptionAction.RequestAction -> TransferOption.RequestOption(this.userPresentationFactory.createBlikTransferRequest())
        }
    }

    override fun createPresenter(entity: Placeholder): TransferOption {
        return when (entity) {
            is OptionAction -> mapOption(entity)
            else -> InteractionUtils.handleUnhandledInteraction(entity) { TransferOption.UnspecifiedOption }
        }
    }

    override fun getOptions(): OptionSectionList {
        return this.sections
    }
}
