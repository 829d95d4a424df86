// Stand-in of Brigadier's StringArgumentType: a "quoted string" (\" and \\ escaped) or a single word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Takes any unquoted word whole, whereas Brigadier's string() allows only letters, digits
        // and _-.+ unquoted.
        if (!word.startsWith("\"")) return word;
        if (!word.matches("\"(\\\\.|[^\"\\\\])*\"")) throw new CommandSyntaxException("Unclosed quoted string");
        return word.substring(1, word.length() - 1).replaceAll("\\\\(.)", "$1");
    }
}
