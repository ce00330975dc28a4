// Stand-in for the emoji metadata's glyph and trie node.
package s0

import app.core.TaskHolder

class x(private val holder: TaskHolder, private val index: Int) {
    /** Item index of the list at field 6. */
    fun b(): t0.b_2 {
        val list = holder.primary as t0.b_2
        val element = vector(list, 6) + 4 + index * 4
        return t0.b_2(element + list.k.getInt(element), list.k)
    }

    /** The code point at a position of the item's field 16. */
    fun a(position: Int): Int {
        val item = b()
        return item.k.getInt(vector(item, 16) + 4 + position * 4)
    }

    private fun vector(t: t0.b_2, field: Int): Int {
        val at = t.h + t.b(field)
        return at + t.k.getInt(at)
    }
}

class u_2(size: Int) {
    @JvmField val c = HashMap<Int, u_2>(size)
    @JvmField var d: x? = null

    fun a(glyph: x, start: Int, end: Int) {
        val child = c.getOrPut(glyph.a(start)) { u_2(1) }
        if (end > start) child.a(glyph, start + 1, end) else child.d = glyph
    }
}
