/*
 * Builds flatbuffer metadata by hand in a little-endian buffer, then reads it through
 * TaskHolder(Typeface.DEFAULT, t0.b_2). The secondary char array holds each item's first codepoint
 * as UTF-16. The tertiary s0.u_2 trie maps an item's codepoint path to an entry whose b().h is
 * that item's table position. An item without codepoints is refused, while an empty item list
 * gives an empty array.
 */
package app.core

import android.graphics.Typeface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiTest {
    private val b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN)
    private var p = 0

    /**
     * p is the write cursor; put writes at it, advances by four and returns the position it wrote
     * to.
     */
    private fun put(value: Int) = p.also {
        b.putInt(p, value)
        p += 4
    }

    private fun ints(vararg values: Int) = put(values.size).also { values.forEach { put(it) } }

    /** A vector of offsets to tables. */
    private fun tables(vararg positions: Int) = put(positions.size).also { positions.forEach { put(it - p) } }

    /** A flatbuffer table of int fields at the given vtable offsets; a field in refs points at a position. */
    private fun table(fields: Map<Int, Int>, refs: Set<Int>): Int {
        val vtable = p
        // The vtable's first short is its size. For fields at offsets 4 and 16, size is 18, and
        // the cursor skips to 20 to keep the table four-byte aligned; with no fields, size is 4.
        val size = (fields.keys.maxOrNull() ?: 2) + 2
        b.putShort(vtable, size.toShort())
        p += (size + 3) / 4 * 4
        // The table opens with its distance back to the vtable, and field i then sits 4 + 4i bytes
        // into it, as the vtable entry records.
        val table = put(p - vtable)
        fields.entries.forEachIndexed { i, (offset, value) ->
            b.putShort(vtable + offset, (4 + 4 * i).toShort())
            // A ref field stores the distance from its own slot to the given position.
            put(if (offset in refs) value - p else value)
        }
        return table
    }

    /**
     * Field 4 holds the first codepoint, or 0 when there is none, and field 16 refers to the
     * vector of all codepoints.
     */
    private fun item(vararg codepoints: Int) = table(mapOf(4 to (codepoints.firstOrNull() ?: 0), 16 to ints(*codepoints)), setOf(16))

    private fun metadata(vararg items: Int) = TaskHolder(Typeface.DEFAULT, t0.b_2(table(mapOf(6 to tables(*items)), setOf(6)), b))

    @Test
    fun readsIdsAndCodepointsIntoTheTrie() {
        val smile = item(0x1F600)
        val flag = item(0x1F1FA, 0x1F1F8)
        val holder = metadata(smile, flag)
        assertArrayEquals(Character.toChars(0x1F600) + Character.toChars(0x1F1FA), holder.secondary as CharArray)
        val root = holder.tertiary as s0.u_2
        assertEquals(smile, root.c[0x1F600]!!.d!!.b().h)
        assertEquals(flag, root.c[0x1F1FA]!!.c[0x1F1F8]!!.d!!.b().h)
    }

    @Test
    fun refusesAnItemWithoutCodepoints() {
        val e = assertThrows(IllegalArgumentException::class.java) { metadata(item()) }
        assertEquals("invalid metadata codepoint length", e.message)
        assertEquals(0, (metadata().secondary as CharArray).size)
    }
}
