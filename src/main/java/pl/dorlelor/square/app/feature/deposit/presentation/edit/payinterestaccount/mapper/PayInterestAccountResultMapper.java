/*
 * Maps the pay-interest-account edit outcome into ProcessResultModel screens by passing deposit
 * edit translations to the shared SelectAccountMapper. The stateless singleton offers mapPrimary
 * for the error state and mapSecondary for the info state.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.mapper;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.mapper.SelectAccountMapper;
import pl.dorlelor.square.lib.translations.Translations;

public final class PayInterestAccountResultMapper {

    public static final PayInterestAccountResultMapper INSTANCE = new PayInterestAccountResultMapper();

    /**
     * Error text comes from the pay-interest-account translations, while SelectAccountMapper
     * builds the state around it.
     */
    public final ProcessResultModel mapPrimary() {
        return SelectAccountMapper.INSTANCE.errorState(Translations.DepositTranslations.INSTANCE.getEdit().getPayInterestAccount().getErrorMessage());
    }

    public final ProcessResultModel mapSecondary() {
        SelectAccountMapper selectAccountMapper = SelectAccountMapper.INSTANCE;
        Translations.DepositTranslations depositTranslations = Translations.DepositTranslations.INSTANCE;
        // Both title and description come from the same pay-interest-account translation group.
        return selectAccountMapper.infoState(depositTranslations.getEdit().getPayInterestAccount().getInfoTitle(), depositTranslations.getEdit().getPayInterestAccount().getInfoDescription());
    }

    private PayInterestAccountResultMapper() {
    }
}
