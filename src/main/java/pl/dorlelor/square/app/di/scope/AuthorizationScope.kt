package pl.dorlelor.square.app.di.scope

/**
 * The session's authorization scope, under the name the scheduled transactions presenter gets it
 * by: it creates one authorization component per operation.
 */
typealias AuthorizationScope = ProcessAuthorizationComponentFactory
