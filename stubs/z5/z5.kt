// Stand-in for the metadata reader's class id ("package/Outer.Inner") and name.
package z5

data class b_2(val a: String)

data class f_2(val a: String) {
    fun b() = a
}
