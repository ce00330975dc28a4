// Stand-in for small holders: a list of calls, and an annotation class's parameter with its type.
package d5

class e0_2(@JvmField val a: List<Any?>)

class z0_2(@JvmField val a: z5.f_2, private val type: Any?) {
    fun e() = type
}
