// Stand-in of Brigadier's Suggestions: the completion texts offered for the last word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) { this.list = List.copyOf(list); }

    public List<String> getList() { return list; }
}
