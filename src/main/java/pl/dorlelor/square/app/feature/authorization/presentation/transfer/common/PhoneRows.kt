/*
 * Builds the two summary rows that show a phone number: a labelled row with a fixed feature icon,
 * and a caption-and-title row that can add the prepaid operator. Both use the same phone caption
 * and format the number with toDisplayText, and as default interface methods with no state they
 * can be used as is or overridden by an implementer.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer.common

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.row.ListRowImageLabelsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

interface PhoneRows {
    fun phoneRow(phoneNumber: PhoneNumber): ListRowImageLabelsModel {
        return ListRowImageLabelsModel(
            labels = MultiTextItem(
                title = Translations.TransferTranslations.summary.phone(),
                description = phoneNumber.toDisplayText(),
            ),
            image = ImageSource.IconImage(Icon.FeatureIcon.BLIK),
        )
    }

    fun phoneOperatorRow(
        phoneNumber: PhoneNumber,
        operator: PrepaidInfo.Operator?,
    ): MultiTitleRow {
        // The second title appears only when an operator is given and it has a display name;
        // otherwise title2 is null and only the number is shown.
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.phone(),
            title = phoneNumber.toDisplayText(),
            title2 = operator?.displayName?.let(TextNodeFactory::createPlainText),
        )
    }
}
