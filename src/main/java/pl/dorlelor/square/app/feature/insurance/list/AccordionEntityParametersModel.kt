package pl.dorlelor.square.app.feature.insurance.list

import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * An entry of the insurance accordions: what an Accordion holds as its items.
 */
typealias AccordionEntityParametersModel = StateProvider
