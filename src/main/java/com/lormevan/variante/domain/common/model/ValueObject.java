package com.lormevan.variante.domain.common.model;

import java.util.Arrays;

/**
 * Equal to another instance of the same class with equal equality components.
 */
public abstract class ValueObject {

    protected abstract Object[] getEqualityComponents();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Arrays.equals(getEqualityComponents(), ((ValueObject) o).getEqualityComponents());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getEqualityComponents());
    }
}
