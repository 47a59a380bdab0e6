package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.consent.domain.flow

/** The consent actions' flow, as AuthorizationResultMapper reads it: the flow of their entry model. */
val FeatureAction.ConsentAction.Accept.flow get() = entryModel.flow

val FeatureAction.ConsentAction.Error.flow get() = entryModel.flow

val FeatureAction.ConsentAction.Withdraw.flow get() = entryModel.flow
