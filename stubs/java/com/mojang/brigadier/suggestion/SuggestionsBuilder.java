// Stand-in of Brigadier's SuggestionsBuilder: collects completions for the text from a start position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> list = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { remaining = input.substring(start); }

    public String getRemaining() { return remaining; }

    public SuggestionsBuilder suggest(String text) { list.add(text); return this; }

    /**
     * Keeps order and duplicates, whereas Brigadier's build sorts suggestions and drops
     * duplicates.
     */
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(list)); }
}
