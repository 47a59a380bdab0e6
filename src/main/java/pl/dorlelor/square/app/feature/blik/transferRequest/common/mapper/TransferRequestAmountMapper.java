/*
 * Produces success results that show a count and offer two follow-up navigation actions. Both
 * methods reject a null count, then build the same shape through the fromItems factory: a success
 * type, a headline message, a text line, a labelled value line and two navigation messages. They
 * differ only in which translation group supplies the texts and which TransferRequestAction each
 * navigation entry targets.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.util.TextNodeFactoryKt;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.widget.AccountNumberModel;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Builds the success results for a bill split and for a transfer request; the value shown is the
 * number passed in.
 */
public final class TransferRequestAmountMapper {
    public static final TransferRequestAmountMapper INSTANCE = new TransferRequestAmountMapper();

    private TransferRequestAmountMapper() {
    }

    /**
     * Uses the bill split success texts, with the primary button leading to Repeat and the secondary
     * one to Submit.
     */
    public final ProcessResultModel buildPrimaryForm(Integer num) {
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultSuccess processResultSuccess = ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE;
        // A null count fails fast with IllegalArgumentException before any model is built, so
        // callers must always pass a value.
        if (num == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // The Integer is unboxed only after the null check, so this line cannot throw
        // NullPointerException.
        int intValue = num.intValue();
        // The items list puts the acceptance text first, then a value row that pairs the quantity
        // label with the count as plain text, so a count of 3 shows as "3". The first navigation
        // entry uses the next-request label, and the second uses the back label.
        return ProcessResultModel.ProcessResultModelFactory.fromItems(processResultModelFactory, processResultSuccess, Translations.BlikTranslations.INSTANCE.getReceiptShare().getSuccess().getMessage(), CollectionsKt.listOf(new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(Translations.BlikTranslations.INSTANCE.getReceiptShare().getSuccess().getInfoAccept()), new ProcessResultModel.ProcessResultItem.ProcessResultValueItem(new AccountNumberModel(Translations.BlikTranslations.INSTANCE.getReceiptShare().getSuccess().getInfoQuantity(), TextNodeFactoryKt.textNodeOf(String.valueOf(intValue))))), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.BlikTranslations.INSTANCE.getReceiptShare().getSuccess().getNextRequest(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Repeat.INSTANCE)), new ProcessResultModel.ProcessResultNavigationMessage(Translations.BlikTranslations.INSTANCE.getReceiptShare().getSuccess().getBack(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Submit.INSTANCE))), 8, null);
    }

    /**
     * Uses the same layout as buildPrimaryForm, but the texts come from the transfer request
     * success group, and the next-request and back entries lead to Select and Update.
     */
    public final ProcessResultModel buildSecondaryForm(Integer num) {
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultSuccess processResultSuccess = ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE;
        // Rejects null in the same way and with the same message as the primary form.
        if (num == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        int intValue = num.intValue();
        return ProcessResultModel.ProcessResultModelFactory.fromItems(processResultModelFactory, processResultSuccess, Translations.BlikTranslations.INSTANCE.getTransferRequest().getSuccess().getMessage(), CollectionsKt.listOf(new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(Translations.BlikTranslations.INSTANCE.getTransferRequest().getSuccess().getInfoAccept()), new ProcessResultModel.ProcessResultItem.ProcessResultValueItem(new AccountNumberModel(Translations.BlikTranslations.INSTANCE.getTransferRequest().getSuccess().getInfoQuantity(), TextNodeFactoryKt.textNodeOf(String.valueOf(intValue))))), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.BlikTranslations.INSTANCE.getTransferRequest().getSuccess().getNextRequest(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Select.INSTANCE)), new ProcessResultModel.ProcessResultNavigationMessage(Translations.BlikTranslations.INSTANCE.getTransferRequest().getSuccess().getBack(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Update.INSTANCE))), 8, null);
    }
}
