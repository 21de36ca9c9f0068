/*
 * Runnable that pads and scrolls the two RecyclerViews in a BrivoRiaViewHolder for one
 * SettingItem. Kinds 0 and 1 pad the final list, or both lists, by half the width of the matching
 * image view. They then post a follow-up of kind 2 or 3 on finalRecyclerView. Kind 2 scrolls the
 * final list to the item's max, and kind 3 also scrolls the initial list to its min. Posting the
 * follow-up makes the scroll run from the message queue after the padding has been set.
 */
package adapters;

import app.codec.MediaHelper;
import brivoria.SettingItem;

public final class PaddingRunnable implements Runnable {
    public final int kind;
    public final BrivoRiaViewHolder viewHolder;
    public final SettingItem data;

    public PaddingRunnable(BrivoRiaViewHolder brivoRiaViewHolder, SettingItem settingItem, int kind) {
        this.kind = kind;
        this.viewHolder = brivoRiaViewHolder;
        this.data = settingItem;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            BrivoRiaViewHolder brivoRiaViewHolder = this.viewHolder;
            SettingItem settingItem = this.data;
            MediaHelper.checkParameterNotNull(brivoRiaViewHolder, "this$0");
            MediaHelper.checkParameterNotNull(settingItem, "$data");
            // Example: a 200 px finalImageView gives 100 px of padding on the left and right;
            // integer division drops the odd pixel, so 201 px also gives 100.
            int width = brivoRiaViewHolder.getBinding().finalImageView.getWidth() / 2;
            brivoRiaViewHolder.getBinding().finalRecyclerView.setPadding(width, 0, width, 0);
            brivoRiaViewHolder.getBinding().finalRecyclerView.post(new PaddingRunnable(brivoRiaViewHolder, settingItem, 2));
        } else if (i == 1) {
            BrivoRiaViewHolder brivoRiaViewHolder2 = this.viewHolder;
            SettingItem settingItem2 = this.data;
            MediaHelper.checkParameterNotNull(brivoRiaViewHolder2, "this$0");
            MediaHelper.checkParameterNotNull(settingItem2, "$data");
            int width2 = brivoRiaViewHolder2.getBinding().initialImageView.getWidth() / 2;
            brivoRiaViewHolder2.getBinding().initialRecyclerView.setPadding(width2, 0, width2, 0);
            int width3 = brivoRiaViewHolder2.getBinding().finalImageView.getWidth() / 2;
            brivoRiaViewHolder2.getBinding().finalRecyclerView.setPadding(width3, 0, width3, 0);
            brivoRiaViewHolder2.getBinding().finalRecyclerView.post(new PaddingRunnable(brivoRiaViewHolder2, settingItem2, 3));
        } else if (i == 2) {
            BrivoRiaViewHolder brivoRiaViewHolder3 = this.viewHolder;
            SettingItem settingItem3 = this.data;
            MediaHelper.checkParameterNotNull(brivoRiaViewHolder3, "this$0");
            MediaHelper.checkParameterNotNull(settingItem3, "$data");
            brivoRiaViewHolder3.getBinding().finalRecyclerView.smoothScrollToPosition(settingItem3.getMax());
        } else {
            BrivoRiaViewHolder brivoRiaViewHolder4 = this.viewHolder;
            SettingItem settingItem4 = this.data;
            MediaHelper.checkParameterNotNull(brivoRiaViewHolder4, "this$0");
            MediaHelper.checkParameterNotNull(settingItem4, "$data");
            brivoRiaViewHolder4.getBinding().initialRecyclerView.smoothScrollToPosition(settingItem4.getMin());
            brivoRiaViewHolder4.getBinding().finalRecyclerView.smoothScrollToPosition(settingItem4.getMax());
        }
    }
}
