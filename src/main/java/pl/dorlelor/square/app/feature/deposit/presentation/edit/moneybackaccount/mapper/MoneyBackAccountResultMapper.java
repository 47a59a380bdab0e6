/*
 * Maps the money-back-account edit outcome into ProcessResultModel screens by feeding deposit edit
 * translations into the shared SelectAccountMapper. The singleton holds no state: mapPrimary gives
 * the error state and mapSecondary the info state.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.mapper;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.mapper.SelectAccountMapper;
import pl.dorlelor.square.lib.translations.Translations;

public final class MoneyBackAccountResultMapper {

    public static final MoneyBackAccountResultMapper INSTANCE = new MoneyBackAccountResultMapper();

    /**
     * The state shape comes from SelectAccountMapper; only the error text is specific to this
     * account choice.
     */
    public final ProcessResultModel mapPrimary() {
        return SelectAccountMapper.INSTANCE.errorState(Translations.DepositTranslations.INSTANCE.getEdit().getMoneyBackAccount().getErrorMessage());
    }

    public final ProcessResultModel mapSecondary() {
        SelectAccountMapper selectAccountMapper = SelectAccountMapper.INSTANCE;
        Translations.DepositTranslations depositTranslations = Translations.DepositTranslations.INSTANCE;
        // Title and description are both read from the money-back-account translation group.
        return selectAccountMapper.infoState(depositTranslations.getEdit().getMoneyBackAccount().getInfoTitle(), depositTranslations.getEdit().getMoneyBackAccount().getInfoDescription());
    }

    private MoneyBackAccountResultMapper() {
    }
}
