// Stand-in for the native library loader's missing-library exception.
package a3

class n_2(message: String) : RuntimeException(message)
