/*
 * Plain view binding for a RelativeLayout row that keeps the root and one TextView; getRoot
 * returns the stored RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.telvotro.mobile.adapter.TelvotroEditText;

public final class RowItemBinding implements ViewBinding {
    public final RelativeLayout mRoot;
    public final TextView mTextView;

    public RowItemBinding(RelativeLayout root, TelvotroEditText text, TextView textView) {
        mRoot = root;
        mTextView = textView;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

}
