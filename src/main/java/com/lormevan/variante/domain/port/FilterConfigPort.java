package com.lormevan.variante.domain.port;

import com.lormevan.variante.domain.filter.FilterSettings;

/**
 * Loads and stores the filter settings.
 */
public interface FilterConfigPort {
    FilterSettings load();
    void save(FilterSettings settings);
}
