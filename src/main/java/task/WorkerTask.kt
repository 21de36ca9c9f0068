/*
 * A Task whose nextDelay runs the worker once on each call and always returns -1.
 */
package task

class WorkerTask(private val worker: () -> Unit,
                 action: String="", preenabled: Boolean=false,
                 name: String="", repeating: Boolean=false)
    : Task(name, repeating) {

    override fun nextDelay(): Long {
        worker()
        return -1
    }
}
