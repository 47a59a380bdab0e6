package pl.dorlelor.square.app.feature.consent.presentation

/**
 * The checkbox agreement screen's model under the name its presenter keeps it by: the editable agreement model
 * (time model, selected accounts, data list, agreements, accept and cancel buttons) that AgreementPresenter hands out.
 */
typealias ConsentPresenterState = AgreementEditableConsentModel
