package pl.dorlelor.square.lib

/**
 * The supplied value as the type the caller names, e.g. `presentationFactory.get<AppComponent>()`
 * on a `ValueSupplier<*>`; throws ClassCastException when the value is of another type.
 */
@Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
fun <T> ValueSupplier<*>.get(): T = get() as T

/** A supplier under the name the benefits program and virtual card presenters take it by. */
typealias Provider<T> = ValueSupplier<T>
