// Stand-in for the engine's accessibility string attributes.
package io.flutter.view

enum class i_2 { SPELL_OUT, LOCALE }

open class j_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: i_2)

class h_2(a: Int, b: Int, @JvmField val d: String) : j_2(a, b, i_2.LOCALE)
