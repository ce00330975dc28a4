// Stand-in for the switch map over attribute types.
package q

object h_2 {
    fun b(type: Enum<*>) = type.ordinal
}
