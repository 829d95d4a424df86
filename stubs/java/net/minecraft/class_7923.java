// Stand-in of the game's Registries: blocks and items, air first, then a plain list of the game's ids from several releases.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(id -> new class_1792());
    /**
     * Registers a block item for every block, unlike the game, where some blocks such as
     * moving_piston have no item of their own.
     */
    public static final class_2378<class_2248> field_41175 = new class_2378<>(id -> {
        class_2248 block = new class_2248();
        field_41178.register(id, new class_1747(block));
        return block;
    });

    private static final String BLOCKS = "air stone dirt grass_block oak_log oak_planks cobblestone glass bricks light"
            + " moving_piston kelp blue_ice barrel scaffolding honey_block crimson_stem crimson_planks blackstone"
            + " polished_blackstone_bricks amethyst_block deepslate deepslate_bricks copper_block moss_block"
            + " mangrove_log mangrove_planks mud_bricks cherry_log cherry_planks cherry_leaves bamboo_block"
            + " tuff_bricks crafter pale_oak_log";
    private static final String ITEMS = "stick diamond_sword trident crossbow honey_bottle netherite_ingot spyglass"
            + " echo_shard brush mace";

    static {
        for (String id : BLOCKS.split(" ")) field_41175.method_63535(class_2960.method_60655("minecraft", id));
        for (String id : ITEMS.split(" ")) field_41178.method_63535(class_2960.method_60655("minecraft", id));
    }
}
