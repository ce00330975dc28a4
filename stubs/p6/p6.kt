// Stand-in for the metadata reader's storage: memoized functions and lazy values.
package p6

class l {
    fun b(f: (Any?) -> Any?) = e(f)

    fun c(f: (Any?) -> Any?) = e(f)
}

class e(private val f: (Any?) -> Any?) {
    private val values = HashMap<Any?, Any?>()

    fun i(x: Any?): Any? = synchronized(values) {
        if (values.containsKey(x)) values[x] else f(x).also { values[x] = it }
    }
}

class i_2(storage: l, f: () -> Any?) : () -> Any? {
    private val value by lazy(f)

    override fun invoke() = value
}
