package net.selrelio

class HeaderReader(val source: okio.BufferedSource) {
    /**
     * Byte budget shared by all header lines, 256 KiB. Each line read uses up part of it.
     */
    var remaining: Long = 262144

    /**
     * Reads header lines up to but not including the next empty line.
     */
    fun readHeaders(): okhttp3.Headers {
        val namesAndValues = ArrayList<String>(20).apply {
            while (true) {
                val line = readLine()
                if (line.isEmpty()) break // Empty line means we've reached the end.

                // The line is non-empty here. The search starts at 1 so a leading colon is not a
                // separator: ":path: /" gives name ":path" and value "/".
                val index = line.indexOf(':', 1)
                if (index != -1) {
                    add(line.substring(0, index))
                    add(line.substring(index + 1).trim())
                } else if (line[0] == ':') {
                    // A line starting with a colon gets an empty name.
                    add("")
                    add(line.substring(1).trim())
                } else {
                    add("")
                    add(line.trim())
                }
            }
        }
        // Names and values alternate in the array.
        return okhttp3.Headers.Builder().apply {
            for (i in namesAndValues.indices step 2) okhttp3.internal.addHeaderLenient(this, namesAndValues[i], namesAndValues[i + 1])
        }.build()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(remaining)
        remaining -= line.length

        return line
    }
}
