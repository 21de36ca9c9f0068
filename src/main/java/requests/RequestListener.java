/*
 * Both callbacks receive the Request concerned as their argument.
 */
package requests;

// Told when a Request starts and when it finishes.
public interface RequestListener {
    void onRequestStarted(Request request);

    void onRequestFinished(Request request);
}
