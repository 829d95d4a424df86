// Stand-in of Brigadier's CommandContext: the source and the argument values parsed for a command.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    public void putArgument(String name, Object value) { arguments.put(name, value); }

    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
}
