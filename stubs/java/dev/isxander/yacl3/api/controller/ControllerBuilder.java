// Stand-in of YACL's ControllerBuilder: how an option's value is read from the text typed for it.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    // Throws IllegalArgumentException for text that is not a value.
    T parse(String text);
}
