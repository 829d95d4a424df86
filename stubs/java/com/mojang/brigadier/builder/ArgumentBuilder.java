// Stand-in of Brigadier's ArgumentBuilder: a command tree node (a literal word or a typed argument).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    SuggestionProvider<S> provider;
    private Command<S> command;

    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return (T) this; }

    public T executes(Command<S> command) { this.command = command; return (T) this; }

    public Command<S> getCommand() { return command; }

    // The node the words lead to (argument values go to the context), trying the children in order.
    public ArgumentBuilder<S, ?> find(List<String> words, CommandContext<S> context) throws CommandSyntaxException {
        if (words.isEmpty()) return this;
        String word = words.get(0);
        // the root is the dispatcher's nameless literal
        CommandSyntaxException error = new CommandSyntaxException(name.isEmpty() && type == null
                ? "Unknown or incomplete command" : "Incorrect argument for command");
        // Children are tried in the order they were added, and the first that parses wins;
        // argument values from abandoned branches stay in the context. Brigadier instead prefers a
        // matching literal over arguments and parses each branch in its own context.
        for (ArgumentBuilder<S, ?> child : children) {
            try {
                if (child.type != null) context.putArgument(child.name, child.type.parse(word));
                else if (!word.equals(child.name)) continue;
                return child.find(words.subList(1, words.size()), context);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    public void suggestChildren(CommandContext<S> context, SuggestionsBuilder builder) {
        for (ArgumentBuilder<S, ?> child : children) {
            try {
                if (child.provider != null) child.provider.getSuggestions(context, builder).join();
                else if (child.type == null && child.name.startsWith(builder.getRemaining())) builder.suggest(child.name);
            } catch (CommandSyntaxException ignored) { // a failing provider suggests nothing
            }
        }
    }
}
