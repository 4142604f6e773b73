/*
 * BlockActivity is a base activity that creates a BlockManager in onCreate. It passes activity
 * results and configuration changes to every managed block in list order. Subclasses must call
 * super.onCreate before they use getBlockManager.
 */
package com.taptap.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

class BlockActivity extends Activity implements BlockHost {
    private BlockManager blockManager;

    @Override
    public BlockManager getBlockManager() {
        return blockManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every block gets every result, not only the block that made the request, so each block
        // must check requestCode itself.
        List<Block> blocks = blockManager.getBlocks();
        Iterator<Block> it = blocks.iterator();

        while (it.hasNext()) {
            Block next = it.next();

            next.onBlockActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        List<Block> blocks = blockManager.getBlocks();
        Iterator<Block> it = blocks.iterator();

        while (it.hasNext()) {
            Block next = it.next();

            next.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is null until this line, so the forwarding callbacks depend on onCreate
        // having run.
        blockManager = new BlockManager(this);
    }

}
