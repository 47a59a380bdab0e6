package pl.dorlelor.square.app.feature.authorization.domain

/**
 * A single instance; Java can't extend the sealed CardAction, so this is a Kotlin object.
 */
object UnauthorizedState : FeatureAction.CardAction()
