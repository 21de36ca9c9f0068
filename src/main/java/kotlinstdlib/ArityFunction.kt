package kotlinstdlib

interface ArityFunction<out R> : Function<R> {
    /**
     * The gallery actions pass 0 here and implement Function0.
     */
    val arity: Int
}
