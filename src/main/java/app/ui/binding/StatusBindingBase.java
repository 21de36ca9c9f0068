/*
 * Abstract data-binding base that holds the view references of a status layout, among them several
 * text views, an icon, a container, a RecyclerView and an included menu binding, plus a
 * SettingsViewModel field. Its constructor hands the binding component, root and local field count
 * to ViewDataBinding and stores each view in a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.storage.SettingsViewModel;

public abstract class StatusBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * It is not final and not set here, so it stays null until code outside this class assigns it.
     */
    public SettingsViewModel mViewModel;
    public final TextView mTitleTextView;
    public final LayoutMenuBinding mTimeIndicator;
    public final TextView mDescriptionTextView;
    public final ImageView mIconImageView;
    public final TextView mStatusTextView;
    public final TextView mNameTextView;
    public final LinearLayout mContainer;
    public final RecyclerView mRecyclerView;
    public final TextView mSubtitleTextView;
    public final TextView mFooterTextView;

    static {
        DEFAULT_VALUE = 0;
    }

    public StatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView title
            , LayoutMenuBinding timeIndicator, TextView description, ImageView icon
            , TextView status, TextView name, LinearLayout container
            , RecyclerView recyclerView, TextView subtitle, TextView footer
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleTextView = title;
        this.mTimeIndicator = timeIndicator;
        this.mDescriptionTextView = description;
        this.mIconImageView = icon;
        this.mStatusTextView = status;
        this.mNameTextView = name;
        this.mContainer = container;
        this.mRecyclerView = recyclerView;
        this.mSubtitleTextView = subtitle;
        this.mFooterTextView = footer;
    }
}
