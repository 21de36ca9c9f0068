package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;

/**
 * The root view itself is the TextView, at slot 0.
 */
public class SingleTextBinding extends ItemListEmptyBinding {
    public long dirtyFlags = -1L;

    public SingleTextBinding(androidx.databinding.e_2 bindingComponent, View view) {
        // No includes or id map are passed, so the array has only slot 0.
        super(bindingComponent, view, 0, (TextView) ViewDataBinding.m(bindingComponent, view, 1, null, null)[0]);
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        j();
    }

    @Override
    public void e() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void j() {
        // Marks the binding pending until the next e() call.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        q();
    }

    @Override
    public boolean n(int i, Object obj, int i2) {
        return false;
    }
}
