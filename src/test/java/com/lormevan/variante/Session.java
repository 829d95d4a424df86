package com.lormevan.variante;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Starts the stand-in client as the README does, in its own process and game dir, types the given
 * actions and returns what it printed.
 */
final class Session {
    /**
     * A new temporary directory per Session, passed to the client as -DgameDir so that sessions
     * share no config or files.
     */
    final Path gameDir;
    /**
     * Either empty or a folder followed by the path separator, so it can be prefixed to the
     * classpath as it is.
     */
    private String classpathFirst = "";

    Session() {
        try {
            gameDir = Files.createTempDirectory("variante-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the JSON to config/variante.json in the game dir. A plain new Session has no config
     * file.
     */
    static Session withConfig(String json) {
        Session session = new Session();
        session.write("config/variante.json", json.getBytes(StandardCharsets.UTF_8));
        return session;
    }

    /** Puts a folder before the mod on the classpath, so its data files are read instead. */
    Session classpathFirst(Path dir) {
        classpathFirst = dir + File.pathSeparator;
        return this;
    }

    /**
     * Paths are relative to the game dir. Parent folders are created first, and the path of the
     * written file is returned.
     */
    Path write(String relative, byte[] content) {
        try {
            Path file = gameDir.resolve(relative);
            Files.createDirectories(file.getParent());
            return Files.write(file, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String run(String... actions) {
        try {
            // Uses the java binary of the running JVM, the test's own classpath and the main class
            // standin.launch.Launcher. Standard error is merged into the output, so error text
            // reaches the returned string and the [error] check.
            Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-DgameDir=" + gameDir, "-cp", classpathFirst + System.getProperty("java.class.path"),
                    "standin.launch.Launcher").redirectErrorStream(true).start();
            // Closing stdin after writing marks the end of input for the client.
            try (var in = process.getOutputStream()) {
                // Actions are joined one per line, and no actions gives empty input.
                in.write(String.join("\n", actions).getBytes(StandardCharsets.UTF_8));
            }
            // All output is read before waitFor, so the client never stalls on a full output pipe
            // while the test waits for it to exit.
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, process.waitFor(), out);
            assertFalse(out.contains("[error]"), out);
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void assertShows(String out, String... expected) {
        // These are substring checks, so an expected string may span several printed lines or be
        // part of one.
        for (String line : expected) assertTrue(out.contains(line), "expected \"" + line + "\" in:\n" + out);
    }

    static void assertHides(String out, String... unexpected) {
        for (String line : unexpected) assertFalse(out.contains(line), "unexpected \"" + line + "\" in:\n" + out);
    }

    /** A gzip-compressed NBT file: maps are compounds, lists lists, strings strings, ints ints. */
    static byte[] nbt(Map<String, Object> root) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            // 10 is the compound tag id, and the root compound has an empty name.
            out.writeByte(10);
            out.writeUTF("");
            writePayload(out, root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Read only after the try block has closed the streams, which finishes the gzip data.
        return bytes.toByteArray();
    }

    private static int type(Object value) {
        // These are the NBT tag ids for compound, list, string and int, and any other value is
        // written as an int.
        return value instanceof Map ? 10 : value instanceof List ? 9 : value instanceof String ? 8 : 3;
    }

    @SuppressWarnings("unchecked")
    private static void writePayload(DataOutputStream out, Object value) throws IOException {
        // Each entry writes its tag id, then its name, then its payload, and a 0 byte ends the
        // compound.
        if (value instanceof Map<?, ?> map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
                out.writeByte(type(entry.getValue()));
                out.writeUTF(entry.getKey());
                writePayload(out, entry.getValue());
            }
            out.writeByte(0);
        } else if (value instanceof List<?> list) {
            // The element type comes from the first element, so all elements must be of one kind.
            // An empty list gets type 0.
            out.writeByte(list.isEmpty() ? 0 : type(list.get(0)));
            out.writeInt(list.size());
            for (Object element : list) writePayload(out, element);
        } else if (value instanceof String text) {
            // writeUTF writes a two-byte length and modified UTF-8, and writeInt is big-endian,
            // both as NBT expects.
            out.writeUTF(text);
        } else {
            out.writeInt((Integer) value);
        }
    }
}
