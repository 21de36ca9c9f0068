/*
 * Turns the outcome of a task into calls on a LocationCallbacks, for both com.google.android.gms
 * tasks and com.huawei.hmf tasks. When getting the result succeeds, onLocationReady is called. An
 * ApiException with status code 6 is cast to the matching ResolvableApiException, wrapped in a
 * LocationResolution and passed to onResolvable. Any other status code reports onNoLocation.
 */
package app.device3;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;

import app.codec.MediaHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener<T> implements OnCompleteListener<T>, com.huawei.hmf.tasks.OnCompleteListener<T> {

    public final LocationCallbacks callback;

    public TaskCompleteListener(final LocationCallbacks callback, final int kind) {
        this.callback = callback;
    }

    @Override
    public void onComplete(final Task<T> task) {

        final LocationCallbacks $callback = this.callback;
        MediaHelper.checkParameterNotNull($callback, "$callback");
        MediaHelper.checkParameterNotNull(task, "task");
        try {
            task.getResult(com.google.android.gms.common.api.ApiException.class);
            $callback.onLocationReady();
        }
        catch (com.google.android.gms.common.api.ApiException exception) {
            final int statusCode = exception.getStatusCode();
            if (statusCode == 6) {
                final com.google.android.gms.common.api.ResolvableApiException rae = (com.google.android.gms.common.api.ResolvableApiException)exception;
                // The gms exception goes in the first LocationResolution slot with the second slot
                // null and the value 2. The HMS branch below uses the opposite arrangement with
                // the value 1.
                $callback.onResolvable(new LocationResolution(rae, null, 2));
            } else {
                $callback.onNoLocation();
            }
        }
    }

    @Override
    public void onComplete(final com.huawei.hmf.tasks.Task<T> task) {

        final LocationCallbacks $callback = this.callback;
        MediaHelper.checkParameterNotNull($callback, "$callback");
        try {
            task.getResultThrowException(ApiException.class);
            $callback.onLocationReady();
        }
        catch (ApiException exception) {
            final int statusCode = exception.getStatusCode();
            if (statusCode == 6) {
                final ResolvableApiException rae = (ResolvableApiException)exception;
                $callback.onResolvable(new LocationResolution(null, rae, 1));
            } else {
                $callback.onNoLocation();
            }
        }
    }
}
