/*
 * Checks DataSource under Robolectric in two ways: the level data it parses for its three
 * categories, and the progress it writes to shared preferences. A second DataSource built on the
 * same context reads that progress back. Each test builds its own DataSource from the application
 * context.
 */
package com.peldedex.tilespattern.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldedex.tilespattern.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The level data that DataSource parses, and the progress that it saves and restores.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces a block list to its sorted colour codes so target and source layouts compare as
     * multisets, ignoring position; blocks coded 3, 0, 3 give [0, 3, 3].
     */
    private static List<Integer> codes(ArrayList<PlayBlockData> blocks) {
        List<Integer> codes = new ArrayList<Integer>();
        for (PlayBlockData block : blocks) {
            codes.add(block.colourCode);
        }
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void parsesThreeCategoriesOfSolvableLevels() {
        DataSource dataSource = new DataSource(context);
        // Each row holds one category's blockLength, block width and height, play block x and y,
        // and level count. For example, the first category is 4 blocks per side with 145-unit
        // blocks at (91, 389) and 17 levels.
        int[][] geometry = {{4, 145, 91, 389, 17}, {5, 116, 76, 374, 3}, {6, 96, 68, 366, 3}};
        assertEquals(3, dataSource.levelCategories.size());
        for (int c = 0; c < 3; c++) {
            LevelCategoryData category = dataSource.levelCategories.get(c);
            assertEquals(geometry[c][0], category.blockLength);
            // A delta of 0 means these float fields must match exactly.
            assertEquals(geometry[c][1], category.blockWidth, 0);
            assertEquals(geometry[c][1], category.blockHeight, 0);
            assertEquals(geometry[c][2], category.playBlockPosX, 0);
            assertEquals(geometry[c][3], category.playBlockPosY, 0);
            assertEquals(geometry[c][4], category.levelDataList.size());
            for (int l = 0; l < category.levelDataList.size(); l++) {
                LevelData level = category.levelDataList.get(l);
                // Only the first level of each category may start unlocked, and no level may start
                // with stars.
                assertEquals(l > 0, level.isLocked);
                assertEquals(0, level.starCount);
                // Star thresholds must rise strictly, and the third must equal the level's move
                // count.
                assertTrue(level.successStars[0] < level.successStars[1] && level.successStars[1] < level.successStars[2]);
                assertEquals(level.move, level.successStars[2]);

                List<Integer> target = codes(level.targetPlayBlockDataList);
                // A grid 4 blocks long gives 16 codes, and the source layout must hold exactly the
                // same codes, one of them 0.
                assertEquals(geometry[c][0] * geometry[c][0], target.size());
                assertEquals(target, codes(level.sourcePlayBlockDataList));
                assertEquals(1, Collections.frequency(target, 0));
                // Distinct codes must number at most size minus 2; with 16 codes that is 14, so a
                // single repeated pair (15 distinct) fails.
                assertTrue("a colour shared", new HashSet<Integer>(target).size() < target.size() - 1);
                for (int code : target) {
                    // Codes may be at most 28 or exactly 87, and 90 is allowed only in the second
                    // category.
                    assertTrue(code <= 28 || code == 87 || code == 90 && c == 1);
                }
            }
        }
        // Together with the single 0, this leaves exactly one other code in the first level.
        assertEquals(2, new HashSet<Integer>(codes(dataSource.levelCategories.get(0).levelDataList.get(0).targetPlayBlockDataList)).size());
    }

    @Test
    public void savesOnlyImprovementsUnlocksForwardAndRestoresThem() {
        DataSource dataSource = new DataSource(context);
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);
        // The lower count 1 saved after 2 is ignored both in memory and under the key ld0level0.
        dataSource.saveLevelStar(0, 0, 2);
        dataSource.saveLevelStar(0, 0, 1);
        assertEquals(2, dataSource.levelCategories.get(0).levelDataList.get(0).starCount);
        assertEquals(2, prefs.getInt("ld0level0", 0));

        // Index 3 unlocks level 3, and the later index 1 does not lower the stored value.
        dataSource.saveLastOpenLevelIndex(0, 3);
        dataSource.saveLastOpenLevelIndex(0, 1);
        assertEquals(3, prefs.getInt("lastOpenLevelIndex0", 0));
        assertFalse(dataSource.levelCategories.get(0).levelDataList.get(3).isLocked);
        // setIsSoundOn changes the flag and saveSoundStatus writes it; the restart below checks it
        // was stored.
        dataSource.setIsSoundOn(false);
        dataSource.saveSoundStatus();

        // The rebuilt instance must restore 2 stars and unlocks through level 3 only, leave the
        // second category locked past its first level, and keep sound off.
        DataSource restarted = new DataSource(context);
        List<LevelData> levels = restarted.levelCategories.get(0).levelDataList;
        assertEquals(2, levels.get(0).starCount);
        assertFalse(levels.get(2).isLocked);
        assertFalse(levels.get(3).isLocked);
        assertTrue(levels.get(4).isLocked);
        assertTrue(restarted.levelCategories.get(1).levelDataList.get(1).isLocked);
        assertFalse(restarted.getIsSoundOn());
    }
}
