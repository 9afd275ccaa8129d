// Stand-in for the Bukkit API: the meta of an item that places a block with a state.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

public interface BlockStateMeta extends ItemMeta {
    BlockState getBlockState();

    void setBlockState(BlockState state);
}
