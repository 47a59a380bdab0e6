package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.widget.lists.base.ListModel

/**
 * One entry of the services list: a section, such as the ServicesList sections built by the mappers.
 */
typealias ItemsState = ListModel
