// Stand-in for the HTTP client's header builder: name/value pairs in order.
package d1

class w0_2(kind: Int, flag: Boolean) {
    @JvmField val a = ArrayList<String>()

    fun e(name: String) {
        var i = 0
        while (i < a.size) {
            if (a[i].equals(name, ignoreCase = true)) {
                a.removeAt(i)
                a.removeAt(i)
            } else {
                i += 2
            }
        }
    }
}
