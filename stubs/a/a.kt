// Stand-in for the HTTP client's header checks and adder.
package a

import d1.w0_2

object a_2 {
    fun s(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        name.forEachIndexed { i, c -> require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} at $i in header name: $name" } }
    }

    fun t(value: String, name: String) {
        value.forEachIndexed { i, c ->
            require(c == '\t' || c in '\u0020'..'\u007e') { "Unexpected char ${c.code} at $i in $name value" }
        }
    }

    fun g(builder: w0_2, name: String, value: String) {
        builder.a.add(name)
        builder.a.add(value.trim())
    }
}
