/*
 * Turns a fixed blockade reason into a screen model and maps button messages to actions.
 * BlockadeMapper builds the model once, on first request, and it is reused afterwards.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.blockade.presentation.mapper.BlockadeMapper
import pl.dorlelor.square.app.widget.Placeholder

class BlockadePresenterImpl(private val blockadeReason: BlockadeReason) : BasePresentation(), BlockadePresenter {
    /**
     * Lazy, so mapping runs only on the first getBlockadeState call; the reason never changes, so
     * the cached model stays valid.
     */
    private val model: ProfileBlockadeModel by lazy<ProfileBlockadeModel> {
        BlockadeMapper.mapToModel(blockadeReason)
    }

    override fun createBlockadeScreen(entity: Placeholder): BlockadeAction {
        // The close button's Hidden becomes Retry; any other entity goes to
        // handleUnhandledInteraction with Dismiss as fallback.
        return when (entity) {
            is BlockadeMessage.PhoneMessage -> BlockadeAction.PhoneCall(phoneNumber = entity.phoneNumber)
            is BlockadeMessage.Hidden -> BlockadeAction.Retry
            else -> handleUnhandledInteraction(entity) { BlockadeAction.Dismiss }
        }
    }

    override fun getBlockadeState(): ProfileBlockadeModel {
        return model
    }

}
