package pl.dorlelor.square.app.feature.consent.presentation

/**
 * The editable consent screen's model as the consent presenters hold it: the single and the bundle
 * editable models (owner picker state, time model, data list, buttons) share this base.
 */
typealias ConsentView = ErrorAwareConsentModel
