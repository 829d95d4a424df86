/*
 * Chooses a substitute block: the first candidate, in list order, whose introduced version is
 * known and not newer than the target.
 */
package com.lormevan.variante.domain.service;

import com.lormevan.variante.domain.block.BlockId;
import com.lormevan.variante.domain.version.MinecraftVersion;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public final class SubstituteDomainService {

    public Optional<BlockId> pickSubstitute(
            List<BlockId> candidates,
            MinecraftVersion targetVersion,
            Function<BlockId, Optional<MinecraftVersion>> introducedVersionLookup) {
        for (BlockId candidate : candidates) {
            Optional<MinecraftVersion> introduced = introducedVersionLookup.apply(candidate);
            // Candidates with no known introduced version are skipped; an empty list or no match
            // gives empty.
            if (introduced.isPresent() && introduced.get().isAtMost(targetVersion)) {
                return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }
}
