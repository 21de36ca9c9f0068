/*
 * A single-method interface, so a lambda can serve as the logger.
 */
package analytics;

import android.os.Bundle;

// Receives an analytics event name with its parameters.
public interface EventLogger {
    void onAnalyticsEvent(String event, Bundle params);
}
