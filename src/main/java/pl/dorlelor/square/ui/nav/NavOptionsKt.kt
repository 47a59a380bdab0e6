/*
 * Run a lambda on a fresh NavOptionsBuilder and return its build() result. The named forms set the
 * route name before the lambda runs, so the lambda can still replace it with setNamed.
 */
package pl.dorlelor.square.ui.nav

fun NavOptions(name: String?, lambda: NavOptionsBuilder.() -> Unit): NavOptions {
    val builder = NavOptionsBuilder().also { it.setNamed(name) }
    lambda.invoke(builder)
    return builder.build()
}

fun NavOptions(lambda: NavOptionsBuilder.() -> Unit): NavOptions {
    val builder = NavOptionsBuilder()
    lambda.invoke(builder)
    return builder.build()
}

fun navOptions(lambda: NavOptionsBuilder.() -> Unit): NavOptions = NavOptions(lambda)

fun navOptionsNamed(name: String?, lambda: NavOptionsBuilder.() -> Unit = {}): NavOptions = NavOptions(name, lambda)
