/*
 * Abstract holder for the item_loading layout, which exposes a single progress bar. inflate builds
 * it from a LayoutInflater and adds it to root only when attachToRoot is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LoadingItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar2;

  public LoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar2) {
    super(_bindingComponent, _root, _localFieldCount);
    // The progress bar comes from the subclass's mapped slot and is stored as given.
    this.progressBar2 = progressBar2;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.ViewDataBinding.<LoadingItemBinding>inflateInternal(inflater, com.telvotro.mobile.R.layout.item_loading, root, attachToRoot, null);
  }
}
