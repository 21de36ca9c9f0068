/*
 * Click listener for two owners, chosen by constructor: kind 0 holds a PickerAdapter and kind 1 a
 * BaseComponent, each with a position. A click with kind 0 hands the position to the adapter's
 * onItemSelected callback. Any other kind launches CameraErrorCoroutine for the component, with
 * that position, in its activity's lifecycle scope.
 */
package adapters;

import android.view.View;

import app.base.BaseActivity;
import app.codec.MediaHelper;
import app.component.BaseComponent;
import app.component.CameraErrorCoroutineKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ActionClickListener(PickerAdapter pickerAdapter, int i) {
        this.kind = 0;
        this.target = pickerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // target is cast to the type its constructor took, so kind and target must always be set
        // as a pair.
        if (this.kind != 0) {
            BaseComponent baseComponent = (BaseComponent) this.target;
            int i = this.position;
            int i2 = BaseComponent.DEFAULT_HEADER_ID;
            MediaHelper.checkParameterNotNull(baseComponent, "this$0");
            // The result of requireActivity is cast to BaseActivity, and the coroutine is tied to
            // that activity's lifecycle scope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((BaseActivity) baseComponent.requireActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CameraErrorCoroutineKt.CameraErrorCoroutine(baseComponent, i, continuation));
            return;
        }
        PickerAdapter pickerAdapter = (PickerAdapter) this.target;
        int i3 = this.position;
        MediaHelper.checkParameterNotNull(pickerAdapter, "this$0");
        Function1<Integer, Unit> callback = pickerAdapter.getOnItemSelected();
        // With no callback set, the click does nothing.
        if (callback != null) {
            callback.invoke(i3);
        }
    }

    public ActionClickListener(BaseComponent baseComponent, int i) {
        this.kind = 1;
        this.target = baseComponent;
        this.position = i;
    }
}
