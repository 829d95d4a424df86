// Stand-in of the game's Registry: entries in registration order, each with its Identifier; an unknown valid id is registered on first use.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class class_2378<T> implements Iterable<T> {
    private final List<T> entries = new ArrayList<>();
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Function<class_2960, T> factory;

    class_2378(Function<class_2960, T> factory) {
        this.factory = factory;
    }

    T register(class_2960 id, T entry) {
        entries.add(entry);
        byId.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public T method_63535(class_2960 id) {
        T entry = byId.get(id);
        // An unknown id registers a new entry here, whereas the game's registry never adds entries
        // on lookup.
        return entry != null ? entry : register(id, factory.apply(id));
    }

    @Override
    public Iterator<T> iterator() {
        return List.copyOf(entries).iterator();
    }
}
