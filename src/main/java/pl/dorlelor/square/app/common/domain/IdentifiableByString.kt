package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/** An item known by its string id, under the name the deposit account pickers use. */
typealias IdentifiableByString = IdentifiablePlaceholder
