// Stand-in for the metadata reader's annotation loader: finds the class in the module or as not found.
package a8

import app.core.TaskHolder

class a_2(@JvmField val a: a5.z_2, @JvmField val b: TaskHolder) {
    fun l(classId: z5.b_2, source: a5.r0_2, result: MutableList<Any?>) =
        i.p2_2(this, classId, a.a[classId] ?: b.loadClass(classId, listOf(0)), result)

    fun m(classId: z5.b_2, source: a5.r0_2, result: MutableList<Any?>) = l(classId, source, result)

    /** Kotlin's implicit container of a repeatable annotation is its nested class Container. */
    fun j(classId: z5.b_2) = classId.a.endsWith(".Container")

    companion object {
        fun a(loader: a_2, name: z5.f_2?, value: Any?): Any =
            if (value is Number || value is String || value is Boolean || value is Char) value
            else "Unsupported annotation argument: ${name?.b()}"
    }
}
