/*
 * Single-method interface, so a lambda can implement it.
 */
package requests;

// A request that MediaHelper's RequestListener is told about; complete() marks it finished.
public interface Request {
    void complete();
}
