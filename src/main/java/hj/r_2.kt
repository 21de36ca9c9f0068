/*
 * Marks a four-input function type returning R; it declares no method.
 */
package hj

interface r_2<in P1, in P2, in P3, in P4, out R> : Function<R>
