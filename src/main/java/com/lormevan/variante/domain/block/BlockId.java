package com.lormevan.variante.domain.block;

import com.lormevan.variante.domain.common.model.ValueObject;

/**
 * A block's "namespace:path" id, kept as written.
 */
public final class BlockId extends ValueObject {
    private final String id;

    private BlockId(String id) {
        this.id = id;
    }

    /**
     * Rejects null and ids without a non-empty namespace and path around the first ':' (so blank
     * ones too).
     */
    public static BlockId of(String id) {
        int colon = id == null ? -1 : id.indexOf(':');
        if (colon <= 0 || colon == id.length() - 1) {
            throw new IllegalArgumentException("Invalid block id: " + id);
        }
        return new BlockId(id);
    }

    @Override
    protected Object[] getEqualityComponents() {
        return new Object[]{id};
    }

    @Override
    public String toString() {
        return id;
    }
}
