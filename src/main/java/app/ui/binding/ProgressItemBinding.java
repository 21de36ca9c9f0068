/*
 * Concrete loading-item binding with one progress bar and no variables or observed fields. The
 * constructor maps a single slot, which is the root itself, so the progress bar is the root view.
 * invalidateAll sets a dirty bit that executeBindings only clears.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressItemBinding extends LoadingItemBinding {
  public long mDirtyFlags = -1L;

  public ProgressItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings with one slot and no id table fills slot 0 with the root, which is then cast to
    // ProgressBar.
    super(bindingComponent, root, 0, (ProgressBar) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.progressBar2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
