// Stand-in for a flatbuffer table.
package t0

import java.nio.ByteBuffer

class b_2(@JvmField val h: Int, @JvmField val k: ByteBuffer) {
    /** The offset of a field from the table's start, read from its vtable, or 0 when absent. */
    fun b(vtableOffset: Int): Int {
        val vtable = h - k.getInt(h)
        return if (vtableOffset < k.getShort(vtable)) k.getShort(vtable + vtableOffset).toInt() else 0
    }
}
