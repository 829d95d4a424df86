/*
 * Port returning candidate substitute block IDs for a block ID.
 */
package com.lormevan.variante.domain.port;

import com.lormevan.variante.domain.block.BlockId;

import java.util.List;

public interface SubstituteRepository {
    List<BlockId> findSubstitutes(BlockId unavailable);
}
