/*
 * Empties a directory through fileSystem by listing its entries, recursing into those whose h
 * result has b set, and deleting each entry only after its contents; the directory passed in is
 * never itself deleted.
 */
package coil.util

import java.io.FileNotFoundException
import java.io.IOException
import mo.c0_2
import mo.n_2

object FileDeleter {

    fun deleteRecursively(path: c0_2, fileSystem: n_2) {
        val children = try {
            fileSystem.g(path)
        } catch (_: FileNotFoundException) {
            // A directory that cannot be found is treated as already empty.
            return
        }

        // Only the first failure is kept; later siblings are still tried, and that first
        // IOException is thrown once the loop ends.
        var firstException: IOException? = null
        for (child in children) {
            try {
                if (fileSystem.h(child).b) {
                    deleteRecursively(child, fileSystem)
                }
                fileSystem.d(child)
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }

        if (firstException != null) {
            throw firstException
        }
    }
}
