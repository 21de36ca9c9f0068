package app.device3;

import androidx.appcompat.widget.LocationResolution;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;

import apierrors.ResolvableServiceException;
import apierrors.ServiceException;
import app.codec.MediaHelper;
import hmstasks.HmsOperation;
import hmstasks.HmsOperationListener;
import tasks.AsyncOperation;
import tasks.OperationListener;

public final class TaskCompleteListener implements OperationListener, HmsOperationListener {

    public final LocationCallbacks callback;

    /**
     * The kind argument is ignored.
     */
    public TaskCompleteListener(final LocationCallbacks callback, final int kind) {
        this.callback = callback;
    }

    @Override
    public void onOperationComplete(final AsyncOperation task) {

        final LocationCallbacks $callback = this.callback;
        MediaHelper.checkParameterNotNull($callback, "$callback");
        MediaHelper.checkParameterNotNull(task, "task");
        try {
            task.resultOrThrow(ServiceException.class);
            $callback.onLocationReady();
        }
        catch (ServiceException exception) {
            final int statusCode = exception.status.statusCode;
            // 6 means resolution is required. The exception is then cast as resolvable, and a
            // ClassCastException follows if it is not.
            if (statusCode == 6) {
                final ResolvableServiceException rae = (ResolvableServiceException)exception;
                // This path fills the first slot and passes 2.
                $callback.onResolvable(new LocationResolution(rae, null, 2));
            } else {
                $callback.onNoLocation();
            }
        }
    }

    @Override
    public void onComplete(final HmsOperation task) {

        final LocationCallbacks $callback = this.callback;
        MediaHelper.checkParameterNotNull($callback, "$callback");
        try {
            task.resultOrThrow(ApiException.class);
            $callback.onLocationReady();
        }
        catch (ApiException exception) {
            // Exceptions other than ApiException are not caught here.
            final int statusCode = exception.getStatusCode();
            if (statusCode == 6) {
                final ResolvableApiException rae = (ResolvableApiException)exception;
                // This path fills the second slot and passes 1.
                $callback.onResolvable(new LocationResolution(null, rae, 1));
            } else {
                $callback.onNoLocation();
            }
        }
    }
}
