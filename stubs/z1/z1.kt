// Stand-in for a file name prefix filter.
package z1

import java.io.File
import java.io.FilenameFilter

class a_2(private val prefix: String) : FilenameFilter {
    override fun accept(dir: File, name: String) = name.startsWith(prefix)
}
