/*
 * Draws outlines around blocks that the filter service reports as unavailable, both for the block
 * under the crosshair and for such blocks within a radius of the camera. The outline hook replaces
 * the targeted block's outline with one in the highlight color. The main-pass hook scans chunk
 * sections around the camera over several frames within a time budget, collecting matching
 * positions. When a scan finishes, the positions become a voxel grid whose exposed faces are
 * reduced to surface edges, bucketed into 16-block cells and drawn each frame, with cells culled
 * against the frustum cached by the extraction hook. All state lives in static fields; a new scan
 * starts only after the previous one drains, and the drawn edges change only when a scan
 * completes.
 */
package com.lormevan.variante.infrastructure.render;

import com.lormevan.variante.VarianteMod;
import com.lormevan.variante.application.service.FilterApplicationService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_631;
import net.minecraft.class_638;
import net.minecraft.class_7923;

public final class UnavailableBlockWorldOutlineHandler {

    private UnavailableBlockWorldOutlineHandler() {}

    /**
     * Hooks three render events; each call adds another set of listeners.
     */
    public static void register() {
        WorldRenderEvents.END_EXTRACTION.register(ctx -> {
            // Keeps the last non-null frustum so the main-pass hook, which reads it later, can
            // cull edge buckets; until one arrives no culling happens.
            if (ctx.frustum() != null) cachedFrustum = ctx.frustum();
        });

        WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((ctx, outlineState) -> {
            FilterApplicationService service = VarianteMod.getFilterService();
            // Returning true here and on the other early exits leaves the targeted block's outline
            // to the default path; false is returned only past the unavailability check.
            if (service == null || !service.isEnabled() || !service.isShowUnavailableTinted()) return true;

            class_2338 pos = outlineState.comp_4932();

            class_638 world = class_310.method_1551().field_1687;
            if (world == null) return true;

            class_2680 blockState = world.method_8320(pos);
            // The check is by registry id string, such as "minecraft:stone", the same form
            // computeUnavailableSet passes to the service.
            String blockId = class_7923.field_41175.method_10221(blockState.method_26204()).toString();
            if (!service.isBlockUnavailableForTint(blockId)) return true;

            if (!(ctx.consumers() instanceof class_4597.class_4598 consumers)) return false;

            class_243 cameraPos = ctx.worldState().field_63082.field_63078;
            if (cameraPos == null) return false;

            class_265 shape = outlineState.comp_4935();
            // Packed as 0xRRGGBB: for 0xFF3333 the shifts give 255, 51 and 51, so the color
            // becomes 1.0, 0.2, 0.2, the field defaults.
            int packed = service.getHighlightColorRGBPacked();

            outlineR = ((packed >> 16) & 0xFF) / 255.0f;
            outlineG = ((packed >>  8) & 0xFF) / 255.0f;
            outlineB = ( packed        & 0xFF) / 255.0f;

            // Shape coordinates are local to the block, so the translation is the block origin
            // minus the camera; a block at x 10 seen from camera x 10.5 is drawn from x -0.5.
            drawShape(
                    ctx.matrices(),
                    consumers.method_73477(class_12249.method_76015()),
                    shape,
                    pos.method_10263() - cameraPos.field_1352,
                    pos.method_10264() - cameraPos.field_1351,
                    pos.method_10260() - cameraPos.field_1350
            );

            consumers.method_37104();
            return false;
        });

        registerHighlight();
    }

    private static void registerHighlight() {
        // Runs after the main pass and draws the area highlight into the same line buffer kind as
        // the targeted-block outline.
        WorldRenderEvents.END_MAIN.register(ctx -> {
            class_638 world = class_310.method_1551().field_1687;

            if (world == null) {
                return;
            }

            if (!(ctx.consumers() instanceof class_4597.class_4598 consumers)) {
                return;
            }
            class_243 cameraPos = ctx.worldState().field_63082.field_63078;
            if (cameraPos == null) {
                return;
            }

            class_4588 lines = consumers.method_73477(class_12249.method_76015());

            renderHighlights(ctx.matrices(), lines, cameraPos, world);

            consumers.method_37104();
        });
    }

    /**
     * Final edge list, six ints per edge (start x, y, z then end x, y, z in world block
     * coordinates), grouped by bucket; only the first activeEdgeCount edges are valid.
     */
    private static int[]     activeEdgeData  = new int[0];
    private static int       activeEdgeCount = 0;

    /**
     * Edges in key order as rebuildEdges produces them, before buildBuckets regroups them; it only
     * grows, keeping 64 spare slots when it does.
     */
    private static int[]     stagingEdgeData = new int[0];

    /**
     * Per bucket, a start and end edge index into activeEdgeData and a padded culling box (null
     * when empty); bucketScratch holds the bucket of each staged edge during bucketing.
     */
    private static int[]       bucketRange  = new int[0];
    private static class_238[] bucketBoxes  = new class_238[0];
    private static int         bucketCount  = 0;
    private static int[]       bucketScratch = new int[0];

    /**
     * Positions found by the scan in progress accumulate here across frames; each queue entry is a
     * chunk x, chunk z and section index still to scan.
     */
    private static final ArrayList<class_2338>  buildingCache  = new ArrayList<>();
    private static final ArrayDeque<int[]>      sectionQueue   = new ArrayDeque<>();

    /**
     * Center, radius and version are frozen when a scan starts, so every frame of that scan and
     * the final edge rebuild use the same box even if the camera keeps moving.
     */
    private static class_2338 scanCenter = null;
    private static boolean scanning       = false;
    private static int     lastScanRadius = -1;
    private static String  lastScanVersion = "";
    private static int     idleFrames     = 0;

    /**
     * Blocks treated as unavailable, rebuilt only when the target version string differs from the
     * one it was built for.
     */
    private static Set<class_2248> unavailableBlockSet = Set.of();
    private static String          lastBlockSetVersion  = "";

    private static class_4604 cachedFrustum = null;

    /**
     * Written from the highlight color before each draw by both hooks and read by emitEdge and
     * drawShape.
     */
    private static float outlineR = 1f, outlineG = 0.2f, outlineB = 0.2f;

    /**
     * Each frame starts new sections only within 1.5 ms; a move of more than 8 blocks in Manhattan
     * distance, or 300 idle frames, triggers a rescan.
     */
    private static final long SCAN_BUDGET_NANOS  = 1_500_000L;
    private static final int  RESCAN_MANHATTAN   = 8;
    private static final int  RESCAN_INTERVAL    = 300;

    private static void renderHighlights(class_4587 matrices, class_4588 lines, class_243 cameraPos, class_1922 world) {
        FilterApplicationService service = VarianteMod.getFilterService();
        if (service == null || !service.isEnabled() || !service.isShowUnavailableTinted()) return;

        // The parameter type is wider, and scanning needs chunk access, so the client world type
        // is required here.
        if (!(world instanceof class_638 clientWorld)) return;

        int    radius  = service.getHighlightRadius();
        String version = service.getTargetVersion();

        int packed = service.getHighlightColorRGBPacked();
        outlineR = ((packed >> 16) & 0xFF) / 255f;
        outlineG = ((packed >>  8) & 0xFF) / 255f;
        outlineB = ( packed        & 0xFF) / 255f;

        // Must happen before the scan below, because processSections filters palettes and blocks
        // against this set.
        if (!version.equals(lastBlockSetVersion)) {
            unavailableBlockSet = computeUnavailableSet(service);
            lastBlockSetVersion = version;
        }

        // Block position for the camera, used both as a new scan center and to measure how far the
        // camera has moved from the last one.
        class_2338 center = class_2338.method_49637(cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350);

        boolean settingsChanged = (radius != lastScanRadius) || !version.equals(lastScanVersion);
        // Example: a scan centered at (0, 64, 0) and a camera at (5, 64, 4) give 5 + 0 + 4 = 9,
        // which exceeds 8 and starts a rescan.
        boolean movedFar = scanCenter == null
                || Math.abs(center.method_10263() - scanCenter.method_10263())
                + Math.abs(center.method_10264() - scanCenter.method_10264())
                + Math.abs(center.method_10260() - scanCenter.method_10260()) > RESCAN_MANHATTAN;

        // No new scan starts while one is running, so changed settings wait for the current scan
        // to finish. Because of short-circuiting, idleFrames only counts frames with no other
        // trigger; after 300 of them the area is rescanned anyway.
        if (!scanning && (settingsChanged || movedFar || ++idleFrames >= RESCAN_INTERVAL)) {
            buildingCache.clear();
            sectionQueue.clear();
            scanCenter     = center;
            scanning       = true;
            lastScanRadius = radius;
            lastScanVersion = version;
            idleFrames     = 0;
            // The previous edges stay in activeEdgeData and keep being drawn until this scan
            // completes.
            populateSectionQueue(clientWorld, center, radius);
        }

        // The scan is spread over several frames; edges are rebuilt once the queue is drained.
        if (scanning) {
            // Uses the frozen scan center and radius, not this frame's values.
            processSections(clientWorld, scanCenter, lastScanRadius);
            if (sectionQueue.isEmpty()) {
                scanning = false;
                rebuildEdges(buildingCache, scanCenter, lastScanRadius);
            }
        }

        // Covers both an empty scan result and the frames before the first scan completes.
        if (activeEdgeCount == 0) return;

        matrices.method_22903();
        class_4587.class_4665 me = matrices.method_23760();
        final double cx = cameraPos.field_1352, cy = cameraPos.field_1351, cz = cameraPos.field_1350;
        // A null frustum disables culling; empty buckets are skipped before their null box could
        // reach the frustum test.
        final class_4604 frustum = cachedFrustum;

        for (int bkt = 0; bkt < bucketCount; bkt++) {
            int from = bucketRange[bkt * 2], to = bucketRange[bkt * 2 + 1];
            if (from >= to) continue;
            if (frustum != null && !frustum.method_23093(bucketBoxes[bkt])) continue;

            for (int i = from; i < to; i++) {
                int b = i * 6;
                int wx1 = activeEdgeData[b],     wy1 = activeEdgeData[b + 1], wz1 = activeEdgeData[b + 2];
                int wx2 = activeEdgeData[b + 3], wy2 = activeEdgeData[b + 4], wz2 = activeEdgeData[b + 5];
                // Every stored edge is one block long along a single axis, running from the lower
                // to the higher coordinate, so the normal is that positive axis.
                float nx,ny,nz;
                if      (wx1 != wx2) { nx=1;ny=0;nz=0; }
                else if (wy1 != wy2) { nx=0;ny=1;nz=0; }
                else                 { nx=0;ny=0;nz=1; }
                // Subtracted from the camera in double before narrowing to float, keeping
                // precision far from the world origin.
                emitEdge(me, lines,
                        (float)(wx1-cx),(float)(wy1-cy),(float)(wz1-cz),
                        (float)(wx2-cx),(float)(wy2-cy),(float)(wz2-cz),
                        nx,ny,nz);
            }
        }
        matrices.method_22909();
    }

    private static void populateSectionQueue(class_638 world, class_2338 center, int radius) {
        int worldBottom = world.method_31607();
        // Section indices count upward from the world bottom. Example: bottom -64, center y 70,
        // radius 16 gives sections (70-16+64)>>4 = 7 through (70+16+64)>>4 = 9, clamped to the
        // world's section count.
        int sectionCount = world.method_31605() >> 4;
        int minSY = Math.max(0,            (center.method_10264() - radius - worldBottom) >> 4);
        int maxSY = Math.min(sectionCount - 1, (center.method_10264() + radius - worldBottom) >> 4);
        // An arithmetic shift floors negative coordinates, so x -1 falls in chunk -1, not 0.
        int minCX = (center.method_10263() - radius) >> 4, maxCX = (center.method_10263() + radius) >> 4;
        int minCZ = (center.method_10260() - radius) >> 4, maxCZ = (center.method_10260() + radius) >> 4;
        // Section index varies fastest, so entries for one chunk are consecutive and
        // processSections fetches that chunk once per run of entries.
        for (int cx = minCX; cx <= maxCX; cx++)
            for (int cz = minCZ; cz <= maxCZ; cz++)
                for (int sy = minSY; sy <= maxSY; sy++)
                    sectionQueue.add(new int[]{cx, cz, sy});
    }

    private static void processSections(class_638 world, class_2338 center, int radius) {
        int worldBottom = world.method_31607();
        int minX = center.method_10263() - radius, maxX = center.method_10263() + radius;
        int minY = center.method_10264() - radius, maxY = center.method_10264() + radius;
        int minZ = center.method_10260() - radius, maxZ = center.method_10260() + radius;

        class_631 cm = world.method_2935();
        // The time is checked only before each section, so a section begun near the deadline still
        // finishes.
        long deadline = System.nanoTime() + SCAN_BUDGET_NANOS;

        int lastCx = Integer.MIN_VALUE, lastCz = Integer.MIN_VALUE;
        class_2818 chunk = null;

        while (!sectionQueue.isEmpty() && System.nanoTime() < deadline) {
            int[] e = sectionQueue.poll();
            int cx = e[0], cz = e[1], sectionIdx = e[2];

            if (cx != lastCx || cz != lastCz) {
                // When method_12123 is false for the chunk, its sections are polled and dropped
                // from this scan and are only seen on a later rescan.
                chunk  = cm.method_12123(cx, cz) ? world.method_8497(cx, cz) : null;
                lastCx = cx; lastCz = cz;
            }
            if (chunk == null) continue;

            class_2826[] sections = chunk.method_12006();
            // Guards against a section index beyond the chunk's section array.
            if (sectionIdx < 0 || sectionIdx >= sections.length) continue;
            class_2826 section = sections[sectionIdx];
            if (section.method_38292()) continue;
            // Skip sections whose palette holds none of the unavailable blocks.
            if (!section.method_12265().method_19526(state -> unavailableBlockSet.contains(state.method_26204()))) continue;

            int baseX = cx<<4, baseY = worldBottom + (sectionIdx<<4), baseZ = cz<<4;
            // Clips the section's 16 local positions per axis to the scan box. Example: base x 32
            // with box x 40 to 72 gives local 8 to min(15, 40) = 15.
            int lxMin = Math.max(0, minX - baseX), lxMax = Math.min(15, maxX - baseX);
            int lyMin = Math.max(0, minY - baseY), lyMax = Math.min(15, maxY - baseY);
            int lzMin = Math.max(0, minZ - baseZ), lzMax = Math.min(15, maxZ - baseZ);
            // An empty range on any axis means no part of this section is inside the box.
            if (lxMin > lxMax || lyMin > lyMax || lzMin > lzMax) continue;

            for (int ly = lyMin; ly <= lyMax; ly++)
                for (int lx = lxMin; lx <= lxMax; lx++)
                    for (int lz = lzMin; lz <= lzMax; lz++) {
                        class_2680 state = section.method_12254(lx, ly, lz);
                        if (unavailableBlockSet.contains(state.method_26204()))
                            buildingCache.add(new class_2338(baseX+lx, baseY+ly, baseZ+lz));
                    }
        }
    }

    /**
     * Occupancy of the scan box, w cells per side, indexed y * w * w + z * w + x; it is reused and
     * only grows.
     */
    private static boolean[] scanGrid = new boolean[0];

    /**
     * Edge parity per face direction: xBits holds edges of faces normal to x, and so on. seenBits
     * marks keys already stored so an edge present in two sets is emitted once.
     */
    private static final BitSet xBits    = new BitSet();
    private static final BitSet yBits    = new BitSet();
    private static final BitSet zBits    = new BitSet();
    private static final BitSet seenBits = new BitSet();

    private static void rebuildEdges(List<class_2338> positions, class_2338 center, int radius) {
        // The counts drop to zero; the arrays keep old data that is no longer read.
        if (positions.isEmpty()) {
            activeEdgeCount = 0;
            bucketCount     = 0;
            return;
        }

        // w cells per side and VW = w + 1 vertex positions per side. Example: radius 2 gives w 5,
        // VW 6 and 125 grid cells.
        final int w       = 2 * radius + 1;
        final int VW      = w + 1;
        final int ww      = w * w;
        final int baseX   = center.method_10263() - radius;
        final int baseY   = center.method_10264() - radius;
        final int baseZ   = center.method_10260() - radius;
        final int gridSize = ww * w;

        if (scanGrid.length < gridSize) scanGrid = new boolean[gridSize];
        else java.util.Arrays.fill(scanGrid, 0, gridSize, false);

        for (class_2338 p : positions) {
            int ix = p.method_10263() - baseX;
            int iy = p.method_10264() - baseY;
            int iz = p.method_10260() - baseZ;
            // Positions outside the box are ignored rather than indexed out of bounds.
            if (ix >= 0 && ix < w && iy >= 0 && iy < w && iz >= 0 && iz < w)
                scanGrid[iy * ww + iz * w + ix] = true;
        }

        xBits.clear(); yBits.clear(); zBits.clear(); seenBits.clear();

        // Each exposed face toggles its four edges; edges shared by coplanar faces cancel out.
        for (int iy = 0; iy < w; iy++)
            for (int iz = 0; iz < w; iz++)
                for (int ix = 0; ix < w; ix++) {
                    if (!scanGrid[iy * ww + iz * w + ix]) continue;
                    // A face counts as exposed when the neighbor cell is empty or lies outside the
                    // box, so blocks at the box edge get faces there even if matching blocks
                    // continue beyond it.
                    if (ix == 0   || !scanGrid[iy * ww + iz * w + (ix-1)]) flipFaceX(xBits, VW, ix,   iy, iz);
                    if (ix == w-1 || !scanGrid[iy * ww + iz * w + (ix+1)]) flipFaceX(xBits, VW, ix+1, iy, iz);
                    if (iy == 0   || !scanGrid[(iy-1) * ww + iz * w + ix]) flipFaceY(yBits, VW, ix, iy,   iz);
                    if (iy == w-1 || !scanGrid[(iy+1) * ww + iz * w + ix]) flipFaceY(yBits, VW, ix, iy+1, iz);
                    if (iz == 0   || !scanGrid[iy * ww + (iz-1) * w + ix]) flipFaceZ(zBits, VW, ix, iy, iz);
                    if (iz == w-1 || !scanGrid[iy * ww + (iz+1) * w + ix]) flipFaceZ(zBits, VW, ix, iy, iz+1);
                }

        // An upper bound: an edge shared between two face directions is counted in both sets but
        // stored once.
        int maxEdges = xBits.cardinality() + yBits.cardinality() + zBits.cardinality();
        if (stagingEdgeData.length < maxEdges * 6)
            stagingEdgeData = new int[maxEdges * 6 + 64];

        activeEdgeCount = 0;

        // Within one BitSet keys are unique, so xBits needs no seen check; the later sets skip
        // keys that xBits or yBits already stored.
        int k = xBits.nextSetBit(0);
        while (k >= 0) { storeEdge(k, VW, baseX, baseY, baseZ); k = xBits.nextSetBit(k + 1); }
        k = yBits.nextSetBit(0);
        while (k >= 0) { if (!seenBits.get(k)) storeEdge(k, VW, baseX, baseY, baseZ); k = yBits.nextSetBit(k + 1); }
        k = zBits.nextSetBit(0);
        while (k >= 0) { if (!seenBits.get(k)) storeEdge(k, VW, baseX, baseY, baseZ); k = zBits.nextSetBit(k + 1); }

        // Only after this do activeEdgeData and the bucket ranges describe the new edges.
        buildBuckets(VW, baseX, baseY, baseZ);
    }

    private static void storeEdge(int k, int VW, int baseX, int baseY, int baseZ) {
        seenBits.set(k);
        // Inverse of edgeKey. Example with VW 6: key 40 gives axis 1 and tmp 13, hence vertex (1,
        // 2, 0); the end vertex adds one along y.
        int axis = k % 3;
        int tmp  = k / 3;
        int vx0  = tmp % VW;
        int vy0  = (tmp / VW) % VW;
        int vz0  = tmp / (VW * VW);
        int b    = activeEdgeCount++ * 6;
        stagingEdgeData[b]   = baseX + vx0;
        stagingEdgeData[b+1] = baseY + vy0;
        stagingEdgeData[b+2] = baseZ + vz0;
        stagingEdgeData[b+3] = baseX + vx0 + (axis == 0 ? 1 : 0);
        stagingEdgeData[b+4] = baseY + vy0 + (axis == 1 ? 1 : 0);
        stagingEdgeData[b+5] = baseZ + vz0 + (axis == 2 ? 1 : 0);
    }

    // Sorts edges into 16-block cells so whole cells can be frustum-culled.
    private static void buildBuckets(int VW, int baseX, int baseY, int baseZ) {
        // Edge start vertices lie in 0 to VW - 1 on each axis, so VW >> 4, plus one, cells per
        // axis cover them. Example: radius 16 gives VW 34, 3 cells per axis and 27 buckets.
        int cells        = (VW >> 4) + 1;
        int totalBuckets = cells * cells * cells;

        if (bucketRange.length < totalBuckets * 2) {
            bucketRange = new int[totalBuckets * 2];
            bucketBoxes = new class_238[totalBuckets];
        }
        if (bucketScratch.length < activeEdgeCount)
            bucketScratch = new int[activeEdgeCount + 64];
        if (activeEdgeData.length < activeEdgeCount * 6)
            activeEdgeData = new int[activeEdgeCount * 6 + 64];

        // Counting sort: the first pass counts edges per bucket in the end slots, the prefix sum
        // turns them into start offsets with end equal to start, and the second pass places each
        // edge while advancing end, leaving a start-to-end range per bucket in key order.
        java.util.Arrays.fill(bucketRange, 0, totalBuckets * 2, 0);

        for (int i = 0; i < activeEdgeCount; i++) {
            int b6  = i * 6;
            int bx  = (stagingEdgeData[b6]   - baseX) >> 4;
            int by  = (stagingEdgeData[b6+1] - baseY) >> 4;
            int bz  = (stagingEdgeData[b6+2] - baseZ) >> 4;
            // Bucket index is y-major, then z, then x; the box loop below decodes it the same way.
            int bkt = (by * cells + bz) * cells + bx;
            bucketScratch[i] = bkt;
            bucketRange[bkt * 2 + 1]++;
        }

        int running = 0;
        for (int b = 0; b < totalBuckets; b++) {
            int count = bucketRange[b * 2 + 1];
            bucketRange[b * 2]     = running;
            bucketRange[b * 2 + 1] = running;
            running += count;
        }

        for (int i = 0; i < activeEdgeCount; i++) {
            int bkt = bucketScratch[i];
            int dst = bucketRange[bkt * 2 + 1]++ * 6;
            System.arraycopy(stagingEdgeData, i * 6, activeEdgeData, dst, 6);
        }

        bucketCount = totalBuckets;

        for (int b = 0; b < totalBuckets; b++) {
            if (bucketRange[b * 2] == bucketRange[b * 2 + 1]) { bucketBoxes[b] = null; continue; }
            int bx = b % cells, bz = (b / cells) % cells, by = b / (cells * cells);
            double minX = baseX + (bx << 4), minY = baseY + (by << 4), minZ = baseZ + (bz << 4);
            // An edge starting at local offset 15 ends at 16, so the box reaches 17, leaving one
            // block of margin on every side.
            bucketBoxes[b] = new class_238(minX - 1, minY - 1, minZ - 1,
                    minX + 17, minY + 17, minZ + 17);
        }
    }

    /**
     * Face at plane x = fx spanning by to by + 1 and bz to bz + 1; its edges run along y and z but
     * all go into the x-face set.
     */
    private static void flipFaceX(BitSet bits, int VW, int fx, int by, int bz) {
        bits.flip(edgeKey(VW, fx,by,bz,   fx,by+1,bz));
        bits.flip(edgeKey(VW, fx,by+1,bz, fx,by+1,bz+1));
        bits.flip(edgeKey(VW, fx,by,bz+1, fx,by+1,bz+1));
        bits.flip(edgeKey(VW, fx,by,bz,   fx,by,bz+1));
    }

    private static void flipFaceY(BitSet bits, int VW, int bx, int fy, int bz) {
        bits.flip(edgeKey(VW, bx,fy,bz,   bx+1,fy,bz));
        bits.flip(edgeKey(VW, bx+1,fy,bz, bx+1,fy,bz+1));
        bits.flip(edgeKey(VW, bx,fy,bz+1, bx+1,fy,bz+1));
        bits.flip(edgeKey(VW, bx,fy,bz,   bx,fy,bz+1));
    }

    private static void flipFaceZ(BitSet bits, int VW, int bx, int by, int fz) {
        bits.flip(edgeKey(VW, bx,by,fz,   bx+1,by,  fz));
        bits.flip(edgeKey(VW, bx+1,by,fz, bx+1,by+1,fz));
        bits.flip(edgeKey(VW, bx,by+1,fz, bx+1,by+1,fz));
        bits.flip(edgeKey(VW, bx,by,fz,   bx,by+1,  fz));
    }

    // Unique index of a unit edge: its lower vertex packed with the axis it runs along.
    private static int edgeKey(int VW, int vx0, int vy0, int vz0, int vx1, int vy1, int vz1) {
        // Orders the endpoints so an edge gets one key whichever end is passed first.
        if (vx0>vx1||(vx0==vx1&&(vy0>vy1||(vy0==vy1&&vz0>vz1)))) {
            int t; t=vx0;vx0=vx1;vx1=t; t=vy0;vy0=vy1;vy1=t; t=vz0;vz0=vz1;vz1=t;
        }
        int axis = vx0!=vx1?0:vy0!=vy1?1:2;
        // Computed as (x + VW * (y + VW * z)) * 3 + axis, with axis 0, 1 or 2 for x, y or z.
        return ((vx0+VW*(vy0+VW*vz0))*3+axis);
    }

    private static Set<class_2248> computeUnavailableSet(FilterApplicationService service) {
        Set<class_2248> set = new java.util.HashSet<>();
        for (class_2248 block : class_7923.field_41175) {
            // Blocks whose default state satisfies method_26215, and the two ids named below,
            // never enter the set, whatever the service reports.
            if (block.method_9564().method_26215()) continue;
            String id = class_7923.field_41175.method_10221(block).toString();
            if (id.equals("minecraft:light") || id.equals("minecraft:moving_piston")) continue;
            if (service.isBlockUnavailableForTint(id)) set.add(block);
        }
        // Returned as an immutable copy; both the palette check and the per-block lookups in
        // processSections query it.
        return Set.copyOf(set);
    }

    private static void emitEdge(class_4587.class_4665 e, class_4588 lines,
                                 float x1, float y1, float z1,
                                 float x2, float y2, float z2,
                                 float nx, float ny, float nz) {
        // Read on each call, so both vertices share the current width.
        float lw = class_310.method_1551().method_22683().method_75291();
        // A segment is two vertices; the second carries the negated normal. Alpha is fixed at 0.8.
        lines.method_56824(e, x1, y1, z1).method_22915(outlineR, outlineG, outlineB, 0.8f).method_22914(nx,ny,nz).method_75298(lw);
        lines.method_56824(e, x2, y2, z2).method_22915(outlineR, outlineG, outlineB, 0.8f).method_22914(-nx,-ny,-nz).method_75298(lw);
    }

    private static void drawShape(class_4587 matrices, class_4588 lines,
                                  class_265 shape, double tx, double ty, double tz) {
        matrices.method_22903();
        // Moves the origin to the block, so the shape's block-local edge coordinates need no
        // further offset.
        matrices.method_22904(tx, ty, tz);
        class_4587.class_4665 e = matrices.method_23760();

        shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
            float dx = (float)(x2-x1), dy = (float)(y2-y1), dz = (float)(z2-z1);
            float len = (float)Math.sqrt(dx*dx+dy*dy+dz*dz);
            // A zero-length edge would divide by zero; with length 1 its normal becomes all zeros.
            if (len < 1e-6f) len = 1f;
            float lw = class_310.method_1551().method_22683().method_75291();
            lines.method_56824(e,(float)x1,(float)y1,(float)z1).method_22915(outlineR,outlineG,outlineB,0.8f).method_22914(dx/len,dy/len,dz/len).method_75298(lw);
            lines.method_56824(e,(float)x2,(float)y2,(float)z2).method_22915(outlineR,outlineG,outlineB,0.8f).method_22914(-dx/len,-dy/len,-dz/len).method_75298(lw);
        });

        matrices.method_22909();
    }
}
