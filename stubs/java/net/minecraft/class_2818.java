// Stand-in of the game's WorldChunk: its 16-high sections, bottom first.
package net.minecraft;

public final class class_2818 {
    private final class_2826[] sections;

    class_2818(int sectionCount, class_2680 air) {
        sections = new class_2826[sectionCount];
        for (int i = 0; i < sectionCount; i++) sections[i] = new class_2826(air);
    }

    public class_2826[] method_12006() {
        return sections;
    }
}
