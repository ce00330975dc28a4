// Stand-in for a list compactor.
package z6

object k_2 {
    fun d(list: List<Any?>) = list.toList()
}
