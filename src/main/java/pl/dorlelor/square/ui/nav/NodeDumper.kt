/*
 * Writes an indented, depth-first text dump of a render node tree to the callback, one line per
 * node, stack and backstack item.
 */
package pl.dorlelor.square.ui.nav

import pl.dorlelor.square.ui.TextCallback

object NodeDumper {
    private fun logLine(indent: Int, logContent: String, logWriter: TextCallback) =
        "   |".repeat(indent).take(indent).plus(logContent).also {
            logWriter.onText(it)
        }

    fun dumpNode(indent: Int, node: RenderNode, logWriter: TextCallback) {
        val feature = node.feature
        logLine(indent, "Node: $node feature:  $feature", logWriter)
        node.stacks.stacks.forEachIndexed { i, stack ->
            logLine(indent + 1, "Stack[$i]: $stack", logWriter)
            stack.backstack.forEachIndexed { ii, item ->
                logLine(indent + 2, "Item[$ii]: $item", logWriter)
            }
        }
        node.children.forEach {
            // Child nodes are indented five more than their parent.
            dumpNode(indent + 5, it, logWriter)
        }
    }
}
