/*
 * Holds the game's level data and the player's progress. The constructor parses an XML asset into
 * level categories, each with its levels and their source and target block lists. It then reads
 * saved preferences to restore the sound setting, the furthest opened level in each category and
 * the stars earned, and it unlocks every level up to that furthest one. The save methods write to
 * the same preferences file only when progress improves. saveSoundStatus writes the sound flag,
 * which setIsSoundOn changes only in memory.
 */
package com.peldedex.tilespattern.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.util.Log;

import com.peldedex.tilespattern.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataSource {
    private static final String TAG = "DataSource";

    public ArrayList<LevelCategoryData> levelCategories = new ArrayList<LevelCategoryData>();
    public int currentLevelCategoryIndex;
    public int currentLevelIndex;
    private Context context;
    /**
     * Defaults to on; loadSavedPrefs replaces it with the stored value, which is also true when
     * nothing was saved.
     */
    private boolean isSoundOn = true;

    public DataSource(Context context) {
        this.context = context;
        loadData();
    }

    public boolean getIsSoundOn() {
        return isSoundOn;
    }

    /**
     * Changes only the in-memory flag; saveSoundStatus must be called to persist it.
     */
    public void setIsSoundOn(boolean isSoundSwitchOn) {
        this.isSoundOn = isSoundSwitchOn;
    }

    private void loadSavedPrefs() {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);
        isSoundOn = prefs.getBoolean("isSoundOn", true);

        for (int i = 0; i < levelCategories.size(); i++) {
            LevelCategoryData levelCategory = levelCategories.get(i);
            // A category with no saved entry gets 0, so the loop below still unlocks its first
            // level.
            levelCategory.lastOpenLevelIndex = prefs.getInt("lastOpenLevelIndex" + i, 0);

            // The bound is inclusive: a stored index of 2 unlocks levels 0, 1 and 2 and reads
            // their star counts, for example from key "ld0level2" for category 0, level 2.
            for (int k = 0; k <= levelCategory.lastOpenLevelIndex; k++) {
                LevelData ld = levelCategory.levelDataList.get(k);
                ld.starCount = prefs.getInt("ld" + i + "level" + k, 0);
                ld.isLocked = false;
                Log.d(TAG, " ld.isLocked " + ld.isLocked);
            }
        }
    }

    private SharedPreferences.Editor getPrefEditor() {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.savedPref), Context.MODE_PRIVATE);
        return prefs.edit();
    }

    public void saveLevelStar(int levelCategoryIndex, int levelIndex, int starCount) {
        LevelData ld = levelCategories.get(levelCategoryIndex).levelDataList.get(levelIndex);
        // Stars only rise: with 2 stored, a result of 1 changes nothing, while a result of 3 is
        // stored in memory and written.
        if (ld.starCount < starCount) {
            ld.starCount = starCount;
            SharedPreferences.Editor editor = getPrefEditor();
            editor.putInt("ld" + levelCategoryIndex + "level" + levelIndex, starCount);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    public void saveLastOpenLevelIndex(int levelCategoryIndex, int levelIndex) {
        LevelCategoryData levelCategory = levelCategories.get(levelCategoryIndex);
        // Progress only moves forward, so replaying an earlier level never lowers the saved index.
        if (levelCategory.lastOpenLevelIndex < levelIndex) {
            levelCategory.lastOpenLevelIndex = levelIndex;
            // Also unlocks the newly reached level in memory, so the change takes effect without
            // reloading.
            levelCategory.levelDataList.get(levelIndex).isLocked = false;
            SharedPreferences.Editor editor = getPrefEditor();
            editor.putInt("lastOpenLevelIndex" + levelCategoryIndex, levelIndex);
            editor.commit();
            Log.d(TAG, "lastOpenLevelIndex " + levelIndex);
        }
    }

    public void saveSoundStatus() {
        SharedPreferences.Editor editor = getPrefEditor();
        editor.putBoolean("isSoundOn", isSoundOn);
        editor.commit();
    }

    private float calcMinScale(PointF sceneDim) {
        return 800.0f / sceneDim.x < 480.0f / sceneDim.y ?
                800.0f / sceneDim.x : 480.0f / sceneDim.y;
    }

    private void loadData() {
        // try-with-resources closes the asset stream whether parsing succeeds or fails.
        try (InputStream inputStream = context.getAssets().open("gameData.xml")) {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            parseXML(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Log.d("Test XML", "error");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Test XML", "error");
        }
    }

    /**
     * Walks the pull events once and keeps the current category, level and block list, so each
     * nested tag appends to its parent: a level goes into the last levels element, and a block
     * goes into the last source or target list.
     */
    private void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        Log.d(TAG, "parseXML");


        LevelCategoryData lc = null;
        LevelData ld = null;
        ArrayList<PlayBlockData> currentList = null;

        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String currentTag = parser.getName();
                if (currentTag.equals("levels")) {
                    lc = new LevelCategoryData();
                    // Attributes are read by position, not by name, so the XML must give
                    // blockLength, blockHeight, blockWidth, playBlockPosX and playBlockPosY in
                    // that order.
                    lc.blockLength = Integer.parseInt(parser.getAttributeValue(0));
                    lc.blockHeight = Float.parseFloat(parser.getAttributeValue(1));
                    lc.blockWidth = Float.parseFloat(parser.getAttributeValue(2));

                    lc.playBlockPosX = Float.parseFloat(parser.getAttributeValue(3));
                    lc.playBlockPosY = Float.parseFloat(parser.getAttributeValue(4));

                    levelCategories.add(lc);
                } else if (currentTag.equals("level")) {
                    ld = new LevelData();
                    lc.levelDataList.add(ld);

                    // The first attribute is a comma list such as "1,2,3" that fills successStars
                    // by index; the second attribute is the move count.
                    String[] successStrings = parser.getAttributeValue(0).split(",");
                    for (int i = 0; i < successStrings.length; i++) {
                        ld.successStars[i] = Integer.parseInt(successStrings[i]);
                    }
                    ld.move = Integer.parseInt(parser.getAttributeValue(1));

                } else if (currentTag.equals("source")) {
                    currentList = ld.sourcePlayBlockDataList;

                } else if (currentTag.equals("target")) {
                    currentList = ld.targetPlayBlockDataList;
                } else if (currentTag.equals("block")) {
                    // Each block holds one integer taken from its first attribute.
                    currentList.add(new PlayBlockData(Integer.parseInt(parser.getAttributeValue(0))));
                }

            }
            eventType = parser.next();
        }
        // Runs after the whole document, so every category and level list exists when saved
        // progress is applied.
        loadSavedPrefs();
    }
}
