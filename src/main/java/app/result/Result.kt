/*
 * Represents an outcome as Success holding a value or Failure holding an exception; each compares
 * equal by its payload, hashes it and prints it in brackets.
 */
package app.result

sealed class Result<out V, out E: Exception> {
    class Success<T : Any?>(val value: T) : Result<T, Nothing>() {

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                // Type arguments are erased, so successes declared with different types but
                // holding equal values compare equal.
                other !is Success<*> -> false
                value != other.value -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, which stays consistent with two null-valued successes
            // being equal.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "[Success: $value]"
        }

    }

    class Failure<out E: Exception>(val error: E) : Result<Nothing, E>() {

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Failure<*> -> false
                error != other.error -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "[Failure: $error]"
        }

    }
}
