// Stand-in of YACL's SerialEntry: marks a config field that is saved to and loaded from the file.
package dev.isxander.yacl3.config.v2.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerialEntry {
}
