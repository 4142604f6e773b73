/*
 * BlockManager keeps an ordered stack of blocks for one BlockHost activity, and the last entry is
 * the top. Adding a block attaches its view into the container found by id. Replacing calls
 * onDestroy on the top entry and removes it and its view before adding the new one.
 */
package com.taptap.sdk.ui;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

class BlockManager {
    private List<Block> blocks = new LinkedList<>();

    private Activity activity;

    public BlockManager(Activity host) {
        // Rejecting hosts that are not BlockHost is what lets the cast in Block.getBlockManager
        // hold.
        if (!(host instanceof BlockHost)) {
            throw new IllegalArgumentException("Activity must be implements IBlockHost");
        }
        activity = host;
    }

    public BlockManager addBlock(int containerId, Block block) {
        // contains compares with equals, so the same instance can never be added twice.
        if (blocks.contains(block)) {
            throw new IllegalArgumentException("this Block has been added");
        }
        blocks.add(block);
        ViewGroup parent = activity.findViewById(containerId);

        return attachBlock(parent, block);
    }

    public BlockManager replaceTopBlock(int containerId, Block block) {
        // With an empty list this just adds, so the first replace acts like addBlock.
        if (!blocks.isEmpty()) {
            Block topBlock = blocks.remove(blocks.size() - 1);

            topBlock.onDestroy();
            ((ViewGroup) activity.findViewById(containerId)).removeView(topBlock.view);
        }
        return addBlock(containerId, block);
    }

    private BlockManager attachBlock(ViewGroup parent, Block block) {
        block.attach(activity, parent);
        return this;
    }

    public Block getTopBlock() {
        if (!blocks.isEmpty()) {
            return blocks.get(blocks.size() - 1);
        }
        return null;
    }

    public List<Block> getBlocks() {
        // Returns the live list that the activity iterates over. Changing it during that loop
        // would break the iterator.
        return blocks;
    }
}
