package pl.dorlelor.square.app.feature.blik.transferRequest.request

import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The cap action and the badge anchor carry the same SelectItem(source) action, so either one
 * reports the same source.
 */
object TransferRequestPhoneListConfig : PhoneListMapper(
    mapCapAction = { source ->
        TextAction(
            value = Translations.BlikTranslations.transferRequestForm().recipientList().entry().actionLabel(),
            actionId = TransferRequestAction.SelectItem(source),
        )
    },
    mapBadgeContent = { source ->
        BackgroundedItem.BadgeContent(
            anchorId = TransferRequestAction.SelectItem(source),
            img = ImageSource.FontAwesomeImage.fromGlyph("f2ed"),
            indicator = BackgroundedItem.BadgeContent.IndicatorType.WARNING
        )
    },
)
