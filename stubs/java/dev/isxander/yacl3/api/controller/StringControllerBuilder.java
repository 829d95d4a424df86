// Stand-in of YACL's StringControllerBuilder: a text field, taking the text as typed.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface StringControllerBuilder extends ControllerBuilder<String> {
    static StringControllerBuilder create(Option<String> option) { return text -> text; }
}
