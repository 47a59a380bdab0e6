package pl.dorlelor.square.app.feature.contact.messages.details.presentation

/** The message details contract under the name the message pages screen uses. */
typealias MessageDetailsPresentation = MessageDetailsContract
