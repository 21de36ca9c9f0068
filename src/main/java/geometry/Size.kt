/*
 * Immutable integer width and height pair, compared and hashed by value.
 */
package geometry

data class Size(val width: Int, val height: Int) {
}
