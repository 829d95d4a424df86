/*
 * Port for stored profile strings and the saved active profile index.
 */
package com.lormevan.variante.application.port.out;

import java.util.List;

public interface ProfileStorePort {
    List<String> loadProfileStrings();
    int loadActiveIndex();
    void saveActiveIndex(int index);
}
