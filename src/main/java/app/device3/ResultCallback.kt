/*
 * Callback that receives the number of granted permissions.
 */
package app.device3

interface ResultCallback {
    fun onResult(countOfGrantedPermissions: Int)
}
