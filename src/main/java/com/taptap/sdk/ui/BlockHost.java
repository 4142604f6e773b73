/*
 * Lets a block reach the manager of the activity that hosts it.
 */
package com.taptap.sdk.ui;

interface BlockHost {
    BlockManager getBlockManager();
}
