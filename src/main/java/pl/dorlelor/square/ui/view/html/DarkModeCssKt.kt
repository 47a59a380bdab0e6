/*
 * Flattens dark-mode CSS into plain rules. It takes the first `@media (prefers-color-scheme:
 * dark)` block made of simple `name { prop: value; }` rules and removes such blocks from the HTML.
 * It then writes each dark value over the same property in the page's matching rules.
 */
package pl.dorlelor.square.ui.view.html

internal fun inlineDarkModeStyles(html: String): String {
    val selector = "([a-zA-Z0-9-]+)\\s*\\{\\s*(${"(\\s*([0-9A-Za-z-]+): ([0-9A-Za-z#()-]+);\\s*)+"})\\s*\\}"
    val block = "(\\s*$selector\\s*)+"

    val darkThemeRegex = "@media \\(prefers-color-scheme: dark\\) \\{\\s*($block)\\s*\\}"
        .toRegex(RegexOption.MULTILINE)
    // When no dark block has the expected shape, the HTML is returned unchanged.
    val darkTheme = darkThemeRegex.find(html) ?: return html

    val content = darkTheme.groupValues[1]

    return darkThemeRegex
        .replace(html, "")
        .let { css ->
            selector
                .toRegex()
                .findAll(content)
                .map { it.groupValues[1] to it.groupValues[2] }
                .map { (selector, props) ->
                    selector to "([0-9A-Za-z-]+): ([0-9A-Za-z#()-]+);"
                        .toRegex()
                        .findAll(props)
                        .map { it.groupValues[1] to it.groupValues[2] }
                }
                .fold(css) { acc, (selector, styles) ->
                    styles.fold(acc) { acc, (prop, value) ->
                        acc.replace("(${selector}\\s*\\{[^{}]*$prop:) [^{};]+;".toRegex(), "$1 $value;")
                    }
                }
        }
}
