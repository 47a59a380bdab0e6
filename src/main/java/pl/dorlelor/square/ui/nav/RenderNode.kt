/*
 * Keeps a tree of navigation nodes, each wrapping a host of render stacks and an optional feature.
 * A child node is created per renderer through addChild and indexed by that renderer in its
 * parent's map. render pushes a renderer onto a stack and marks it active. removeRenderer
 * deactivates a renderer and drops every node indexed under it, together with the renderers on
 * that node's stacks. allFeatures gathers features from the node up to the root.
 */
package pl.dorlelor.square.ui.nav

class RenderNode private constructor(
    val parent: RenderNode? = null,
    val stacks: NavStackHost,
    val feature: Dismissible? = null,
) {

    val children: MutableList<RenderNode> = mutableListOf()

    internal val topStack get() = stacks.topStack

    fun render(render: Renderer, navOptions: NavOptions, stack: RenderStack?, isWrapped: Boolean = false) {
        // The requested stack is used only if this node's host lists it; otherwise, or when none
        // is given, the top stack is used, and with no stack at all the call throws.
        val currentStack = stack
            ?.let { requested -> stacks.stacks.firstOrNull { it == requested } }
            ?: topStack
            ?: error("Cannot add renderer no stack")

        // The renderer gets the push result through configure before it is marked active.
        render.configure(currentStack.push(render, navOptions, isWrapped))
        render.onActiveChanged(true)
    }

    internal fun addChild(renderStack: NavStackHost, feature: Dismissible?) {
        // The child is indexed under its host's renderState, which is how getNodeFor and
        // forgetRenderer find it later.
        children += RenderNode(parent = this, stacks = renderStack, feature = feature)
            .also { nodesByRender[renderStack.renderState] = it }
    }

    /**
     * Depth-first search: this node if one of its own stacks is context, else the first descendant
     * that holds it, else null.
     */
    internal fun findChildFor(context: RenderStack): RenderNode? {
        return if (context in stacks.stacks) this
        else children
            .asSequence()
            .mapNotNull { it.findChildFor(context) }
            .firstOrNull()
    }

    fun removeRenderer(renderer: Renderer) {
        renderer.onActiveChanged(false)
        forgetRenderer(renderer)
    }

    private fun forgetRenderer(renderer: Renderer) {
        // Drops the node created here for this renderer, then repeats the lookup in every child so
        // nested indexes lose it as well.
        nodesByRender[renderer]?.let {
            removeNode(it)
            nodesByRender.remove(renderer)
        }
        children.forEach { it.forgetRenderer(renderer) }
    }

    fun removeNode(renderNode: RenderNode) {
        // Each renderer on the removed node's backstacks is forgotten first, which drops its own
        // nested nodes, and then marked inactive.
        renderNode.stacks.stacks.forEach { stack ->
            stack.backstack.forEach {
                forgetRenderer(it.renderer)
                it.renderer.onActiveChanged(false)
            }
        }
        children.remove(renderNode)
    }

    private val nodesByRender: MutableMap<Renderer, RenderNode> = mutableMapOf()

    fun getNodeFor(render: Renderer): RenderNode? {
        return nodesByRender[render]
    }

    /**
     * Returns the stack whose backstack holds the renderer that hosts [node].
     */
    fun findStackOf(node: RenderNode): RenderStack {
        // Reverse lookup by a linear scan over the index; throws if node was not added here
        // through addChild.
        val nodeRenderer = nodesByRender.entries.firstOrNull { it.value == node }?.key
            ?: error("node is not on stack")
        return stacks.stacks.first { stack ->
            stack.backstack.any { it.renderer == nodeRenderer }
        }
    }

    /** Features of this node and of all its ancestors. */
    val allFeatures: Set<Dismissible> by lazy {
        // Computed once on first read; a null feature on any level adds nothing to the set.
        val parentFeatures = parent?.allFeatures.orEmpty()
        (parentFeatures + feature).filterNotNull().toSet()
    }

    companion object {

        fun forRoot(root: RenderStack): RenderNode {
            return RenderNode(
                parent = null,
                stacks = object : NavStackHost {
                    // The root has no renderer, so reading renderState throws; its host holds only
                    // the given stack, which is also its top stack.
                    override val renderState: Renderer
                        get() = error("root cannot have renderer")

                    override val stacks: List<RenderStack>
                        get() = listOf(root)

                    override val topStack: RenderStack
                        get() = root
                }
            )
        }
    }

    override fun toString(): String {
        return "${super.toString()}, name: $stacks, stacks: ${stacks.stacks}"
    }
}
