/*
 * Click listener bound to one SettingItem of a BrivoRiaViewHolder; a click passes that item to the
 * holder's toggleSelection. Both switch branches make the same call, so the kind value does not
 * change behavior.
 */
package adapters;

import android.view.View;

import app.codec.MediaHelper;
import brivoria.SettingItem;

/**
 * Click handler bound to one setting item of a BrivoRiaViewHolder; each click forwards that item
 * to onSettingClick.
 */
public final class DataClickListener implements View.OnClickListener {
    /**
     * Any int is accepted: 0 takes the first case and every other value takes the default, with
     * the same result.
     */
    public final int kind;
    public final BrivoRiaViewHolder viewHolder;
    public final SettingItem data;

    public DataClickListener(BrivoRiaViewHolder brivoRiaViewHolder, SettingItem settingItem, int kind) {
        this.kind = kind;
        this.viewHolder = brivoRiaViewHolder;
        this.data = settingItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BrivoRiaViewHolder brivoRiaViewHolder = this.viewHolder;
                SettingItem settingItem = this.data;
                // The captured holder and item go through checkParameterNotNull before
                // toggleSelection uses them.
                MediaHelper.checkParameterNotNull(brivoRiaViewHolder, "this$0");
                MediaHelper.checkParameterNotNull(settingItem, "$data");
                brivoRiaViewHolder.toggleSelection(settingItem);
                return;
            default:
                BrivoRiaViewHolder brivoRiaViewHolder2 = this.viewHolder;
                SettingItem settingItem2 = this.data;
                MediaHelper.checkParameterNotNull(brivoRiaViewHolder2, "this$0");
                MediaHelper.checkParameterNotNull(settingItem2, "$data");
                brivoRiaViewHolder2.toggleSelection(settingItem2);
                return;
        }
    }
}
