/*
 * Mutable wrapper around one value; the no-argument constructor leaves it null.
 */
package config;

public class Holder<T> {
    public T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }
}
