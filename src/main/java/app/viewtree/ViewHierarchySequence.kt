/*
 * Lazily yields every descendant of the root, but not the root itself, in depth-first pre-order,
 * with each child coming before its own children. Each iterator() call starts a fresh walk, and
 * recursion depth matches the tree's nesting depth.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

internal class ViewHierarchySequence(private val root: ViewGroup) : Sequence<View> {
    override fun iterator() = sequence { walk(root) }.iterator()

    private suspend fun SequenceScope<View>.walk(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            yield(child)
            if (child is ViewGroup) walk(child)
        }
    }
}
