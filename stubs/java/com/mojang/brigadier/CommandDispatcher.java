// Stand-in of Brigadier's CommandDispatcher: the registered command tree, run and completed from typed text.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.regex.*;

public class CommandDispatcher<S> {
    // A word: a "quoted string" (maybe unclosed) or text up to a space; words are separated by one space.
    private static final Pattern WORD = Pattern.compile("\\G(\"(?:\\\\.|[^\"\\\\])*\"?|[^ ]*)(?: |$)");
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { root.then(command); return command; }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = root.find(words(input), context).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        List<String> words = words(input);
        String last = words.remove(words.size() - 1);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - last.length());
        try {
            root.find(words, context).suggestChildren(context, builder);
        } catch (CommandSyntaxException ignored) { // an earlier word does not parse
        }
        return builder.buildFuture();
    }

    private static List<String> words(String input) {
        List<String> words = new ArrayList<>();
        for (Matcher m = WORD.matcher(input); m.find(); ) {
            words.add(m.group(1));
            if (m.end() == m.end(1)) break;
        }
        return words;
    }
}
