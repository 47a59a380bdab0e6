package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * An agreement type's name as the consent screens show it: the bundle's agreement_types text under the type's code,
 * as the consent type row reads it.
 */
object AgreementTypeMapper {
    fun toTranslatedLabel(type: ConsentGetModel.AgreementType): RichText =
        Translations.ConsentTranslations.details.agreementTypes.translate(type.name)
}
