// Stand-in for the exception that ends a download silently.
package u7

class d0 : RuntimeException()
