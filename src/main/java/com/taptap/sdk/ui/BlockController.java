/*
 * Holds the current Block and lets the login helpers act through it. It can start an Intent for a
 * result, check the screen orientation, swap the on-screen block, and set the host activity's
 * result or finish it. Most methods do nothing when the block or its activity is null, but
 * replaceBlock needs a non-null block.
 */
package com.taptap.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;

import com.taptap.sdk.ResourceHelper;

class BlockController {

    public Block block;

    public BlockController(Block block) {
        this.block = block;
    }

    public void startActivityForResult(Intent intent, int requestCode) throws Exception {
        if (block != null) {
            block.startBlockActivityForResult(intent, requestCode);
        }
    }

    public boolean isPortraitOrNull() {
        // With no block or activity it answers portrait by default instead of failing.
        if (block == null || block.getActivity() == null) {
            return true;
        }
        int orientation = block.getActivity().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void replaceBlock(Block to) {
        BlockManager blockManager = block.getBlockManager();

        blockManager.replaceTopBlock(ResourceHelper.getId(block.getActivity(), "taptap_sdk_container"),
                to);

        // The reference moves to the new block after the swap, so later result and finish calls go
        // to the new block's activity.
        block = to;
    }

    public void finishWithResult(int resultCode, Intent data) {
        if (block != null && block.getActivity() != null) {
            block.getActivity().setResult(resultCode, data);
        }
    }

    public void finishActivity() {
        if (block != null && block.getActivity() != null) {
            block.getActivity().finish();
        }
    }

}
