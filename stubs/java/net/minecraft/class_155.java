// Stand-in of the game's SharedConstants: the running game's version.
package net.minecraft;

public final class class_155 {
    private static final GameVersion VERSION = new GameVersion("1.21.11");

    public static GameVersion method_16673() {
        return VERSION;
    }

    public record GameVersion(String comp_4025) {
    }
}
