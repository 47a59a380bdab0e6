package pl.dorlelor.square.lib

/** The supplier of an authorization scope, under the name the scheduled transactions presenter takes it by. */
typealias ProcessAuthorizationScopeFactory<T> = ValueSupplier<T>
