/*
 * Yields the given view first and then, if it is a ViewGroup, all of its descendants in
 * depth-first pre-order. A plain View yields only itself.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

fun walk(root: View) = object : Sequence<View> {
    override fun iterator() = sequence {
        yield(root)
        if (root is ViewGroup) {
            yieldAll(ViewHierarchySequence(root))
        }
    }.iterator()
}
