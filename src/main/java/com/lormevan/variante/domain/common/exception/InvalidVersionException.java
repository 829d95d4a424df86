/*
 * Unchecked exception whose message is "Invalid Minecraft version: " followed by the rejected
 * text; the second constructor also keeps the underlying cause.
 */
package com.lormevan.variante.domain.common.exception;

public final class InvalidVersionException extends RuntimeException {

    public InvalidVersionException(String version) {
        super("Invalid Minecraft version: " + version);
    }

    public InvalidVersionException(String version, Throwable cause) {
        super("Invalid Minecraft version: " + version, cause);
    }
}
