package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.BindingBase;
import com.telvotro.mobile.adapter.TelvotroEditText;

public final class RowItemBinding implements BindingBase {
    public final RelativeLayout mRoot;
    public final TextView mTextView;

    /**
     * The edit-text argument is not stored. Only the root and the text view are kept.
     */
    public RowItemBinding(RelativeLayout root, TelvotroEditText text, TextView textView) {
        mRoot = root;
        mTextView = textView;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

}
