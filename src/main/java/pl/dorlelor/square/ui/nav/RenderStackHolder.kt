/*
 * Keeps a render node tree rooted at the given stack, maps stacks to their nodes, removes
 * renderers and dumps the tree as text.
 */
package pl.dorlelor.square.ui.nav

import pl.dorlelor.square.ui.TextCallback

class RenderStackHolder(root: RenderStack) {
    val rootNode = RenderNode.forRoot(root)

    fun nodeFor(stack: RenderStack?): RenderNode =
        stack?.let {
            rootNode.findChildFor(it)
        } ?: rootNode

    @Suppress("UNUSED")
    fun render(render: Renderer) {
        rootNode.removeRenderer(render)
    }

    fun dump(logWriter: TextCallback) {
        NodeDumper.dumpNode(0, rootNode, logWriter)
    }
}
