// Stand-in for the metadata version.
package v5

data class a_2(val a: Int, val b: Int, val c: Int)
