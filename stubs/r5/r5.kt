// Stand-in for the HTTP client's method rules.
package r5

object t_2 {
    fun t(method: String) = method != "GET" && method != "HEAD"
}
