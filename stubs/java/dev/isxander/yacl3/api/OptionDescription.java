// Stand-in of YACL's OptionDescription: the text explaining an option.
package dev.isxander.yacl3.api;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.class_2561;

public record OptionDescription(class_2561... text) {
    public static OptionDescription of(class_2561... text) { return new OptionDescription(text); }

    @Override
    public String toString() { return Arrays.stream(text).map(class_2561::getString).collect(Collectors.joining(" ")); }
}
