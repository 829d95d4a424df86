// Stand-in of YACL's BooleanControllerBuilder: a true/false toggle.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface BooleanControllerBuilder extends ControllerBuilder<Boolean> {
    /**
     * The option argument is unused here.
     */
    static BooleanControllerBuilder create(Option<Boolean> option) {
        return text -> {
            if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException("not true or false");
            return Boolean.valueOf(text);
        };
    }
}
