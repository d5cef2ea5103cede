/*
 * Decodes every drawable the game draws and uploads each one to a GL texture in the constructor,
 * which must run on the GL thread with a context current. Each screen reads its texture names from
 * a public array by fixed index, so the indices here and in the screens must stay in step. Sprite
 * strips are cut into one texture per frame, and every bitmap is recycled once it is uploaded.
 */
package com.peldedex.tilespattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The GL textures of every screen, loaded on the GL thread. An index that no screen reads stays
 * 0.
 */
public class TextureSource {
    private static final String TAG = "TextureSource";
    private Context context;

    /**
     * The sizes follow from the loads below: levelSelectionScreenTexture holds 6 fixed entries
     * plus 41 level numbers, and playScreenTextures holds 5 leading slots, 91 blocks and the hand
     * at 96.
     */
    public int[] helpScreenTextures = new int[1];
    public int[] quitPopupScreenTextures = new int[2];
    public int[] settingPopupScreenTextures = new int[1];
    public int[] creditScreenTextures = new int[4];
    public int[] levelCategorySelectionScreenTexture = new int[5];
    public int[] levelSelectionScreenTexture = new int[47];
    public int[] playScreenTextures = new int[97];
    public int[] levelTransitionPopupScreenTextures = new int[12];
    public int[] starSpriteTexture = new int[4];
    public int[] decoratedNumberTextures = new int[10];
    public int[] startScreenTextures = new int[2];

    /**
     * Level numbers 1 to 41, loaded in order into levelSelectionScreenTexture from index 6, so
     * number n sits at index n + 5.
     */
    private static final int[] LEVEL_NUMS = {
            R.drawable.level_num_1, R.drawable.level_num_2, R.drawable.level_num_3, R.drawable.level_num_4,
            R.drawable.level_num_5, R.drawable.level_num_6, R.drawable.level_num_7, R.drawable.level_num_8,
            R.drawable.level_num_9, R.drawable.level_num_10, R.drawable.level_num_11, R.drawable.level_num_12,
            R.drawable.level_num_13, R.drawable.level_num_14, R.drawable.level_num_15, R.drawable.level_num_16,
            R.drawable.level_num_17, R.drawable.level_num_18, R.drawable.level_num_19, R.drawable.level_num_20,
            R.drawable.level_num_21, R.drawable.level_num_22, R.drawable.level_num_23, R.drawable.level_num_24,
            R.drawable.level_num_25, R.drawable.level_num_26, R.drawable.level_num_27, R.drawable.level_num_28,
            R.drawable.level_num_29, R.drawable.level_num_30, R.drawable.level_num_31, R.drawable.level_num_32,
            R.drawable.level_num_33, R.drawable.level_num_34, R.drawable.level_num_35, R.drawable.level_num_36,
            R.drawable.level_num_37, R.drawable.level_num_38, R.drawable.level_num_39, R.drawable.level_num_40,
            R.drawable.level_num_41};

    // Index i holds block_*_(i - 5): colour codes 0 to 28 of the 4x4, 5x5 and 6x6 boards, then
    // code 87 of each board and code 90 of the 5x5 board.
    private static final int[] BLOCKS = {
            R.drawable.block_4x4_0, R.drawable.block_4x4_1, R.drawable.block_4x4_2, R.drawable.block_4x4_3,
            R.drawable.block_4x4_4, R.drawable.block_4x4_5, R.drawable.block_4x4_6, R.drawable.block_4x4_7,
            R.drawable.block_4x4_8, R.drawable.block_4x4_9, R.drawable.block_4x4_10, R.drawable.block_4x4_11,
            R.drawable.block_4x4_12, R.drawable.block_4x4_13, R.drawable.block_4x4_14, R.drawable.block_4x4_15,
            R.drawable.block_4x4_16, R.drawable.block_4x4_17, R.drawable.block_4x4_18, R.drawable.block_4x4_19,
            R.drawable.block_4x4_20, R.drawable.block_4x4_21, R.drawable.block_4x4_22, R.drawable.block_4x4_23,
            R.drawable.block_4x4_24, R.drawable.block_4x4_25, R.drawable.block_4x4_26, R.drawable.block_4x4_27,
            R.drawable.block_4x4_28,
            R.drawable.block_5x5_29, R.drawable.block_5x5_30, R.drawable.block_5x5_31, R.drawable.block_5x5_32,
            R.drawable.block_5x5_33, R.drawable.block_5x5_34, R.drawable.block_5x5_35, R.drawable.block_5x5_36,
            R.drawable.block_5x5_37, R.drawable.block_5x5_38, R.drawable.block_5x5_39, R.drawable.block_5x5_40,
            R.drawable.block_5x5_41, R.drawable.block_5x5_42, R.drawable.block_5x5_43, R.drawable.block_5x5_44,
            R.drawable.block_5x5_45, R.drawable.block_5x5_46, R.drawable.block_5x5_47, R.drawable.block_5x5_48,
            R.drawable.block_5x5_49, R.drawable.block_5x5_50, R.drawable.block_5x5_51, R.drawable.block_5x5_52,
            R.drawable.block_5x5_53, R.drawable.block_5x5_54, R.drawable.block_5x5_55, R.drawable.block_5x5_56,
            R.drawable.block_5x5_57,
            R.drawable.block_6x6_58, R.drawable.block_6x6_59, R.drawable.block_6x6_60, R.drawable.block_6x6_61,
            R.drawable.block_6x6_62, R.drawable.block_6x6_63, R.drawable.block_6x6_64, R.drawable.block_6x6_65,
            R.drawable.block_6x6_66, R.drawable.block_6x6_67, R.drawable.block_6x6_68, R.drawable.block_6x6_69,
            R.drawable.block_6x6_70, R.drawable.block_6x6_71, R.drawable.block_6x6_72, R.drawable.block_6x6_73,
            R.drawable.block_6x6_74, R.drawable.block_6x6_75, R.drawable.block_6x6_76, R.drawable.block_6x6_77,
            R.drawable.block_6x6_78, R.drawable.block_6x6_79, R.drawable.block_6x6_80, R.drawable.block_6x6_81,
            R.drawable.block_6x6_82, R.drawable.block_6x6_83, R.drawable.block_6x6_84, R.drawable.block_6x6_85,
            R.drawable.block_6x6_86,
            R.drawable.block_4x4_87, R.drawable.block_5x5_88, R.drawable.block_6x6_89, R.drawable.block_5x5_91};

    /**
     * Needs a current GL context, as in onSurfaceCreated.
     */
    public TextureSource(Context context) {
        this.context = context;

        helpScreenTextures[0] = load(R.drawable.help_screen_bg);

        quitPopupScreenTextures[0] = load(R.drawable.quit_popup_screen_bg);
        quitPopupScreenTextures[1] = load(R.drawable.transparent_bg);

        settingPopupScreenTextures[0] = load(R.drawable.setting_popup_screen_bg);

        creditScreenTextures[0] = load(R.drawable.credit_screen_bg);
        creditScreenTextures[1] = load(R.drawable.back_button);
        creditScreenTextures[2] = load(R.drawable.credit_name_1);
        creditScreenTextures[3] = load(R.drawable.credit_name_2);

        levelCategorySelectionScreenTexture[0] = load(R.drawable.level_category_selection_screen_bg);
        levelCategorySelectionScreenTexture[1] = load(R.drawable.level_category_thumb);
        levelCategorySelectionScreenTexture[2] = load(R.drawable.level_category_4x4);
        levelCategorySelectionScreenTexture[3] = load(R.drawable.level_category_5x5);
        levelCategorySelectionScreenTexture[4] = load(R.drawable.level_category_6x6);

        levelSelectionScreenTexture[0] = load(R.drawable.level_selection_screen_bg);
        levelSelectionScreenTexture[1] = load(R.drawable.level_thumb_bg);
        levelSelectionScreenTexture[2] = load(R.drawable.level_thumb_lock);
        levelSelectionScreenTexture[3] = load(R.drawable.level_thumb_on_star);
        levelSelectionScreenTexture[4] = load(R.drawable.level_thumb_off_star);
        // The back button is shared rather than loaded twice. Both arrays hold the same GL name,
        // so creditScreenTextures must be filled first.
        levelSelectionScreenTexture[5] = creditScreenTextures[1];
        // Example: level_num_1 lands at index 6 and level_num_41 at index 46, the last slot of the
        // 47.
        for (int i = 0; i < LEVEL_NUMS.length; i++) {
            levelSelectionScreenTexture[6 + i] = load(LEVEL_NUMS[i]);
        }

        playScreenTextures[0] = load(R.drawable.play_screen_bg);
        playScreenTextures[3] = load(R.drawable.box_4x4);
        playScreenTextures[4] = load(R.drawable.box_6x6);
        // The 91 blocks fill indices 5 to 95, which leaves 96 free for the hand.
        for (int i = 0; i < BLOCKS.length; i++) {
            playScreenTextures[5 + i] = load(BLOCKS[i]);
        }
        playScreenTextures[96] = load(R.drawable.hand);

        levelTransitionPopupScreenTextures[0] = load(R.drawable.level_transition_popup_screen_bg);
        levelTransitionPopupScreenTextures[1] = load(R.drawable.refresh_button);
        levelTransitionPopupScreenTextures[2] = load(R.drawable.next_button);
        levelTransitionPopupScreenTextures[3] = load(R.drawable.level_button);
        levelTransitionPopupScreenTextures[4] = load(R.drawable.home_button);
        levelTransitionPopupScreenTextures[6] = load(R.drawable.txt_level_completed);
        levelTransitionPopupScreenTextures[7] = load(R.drawable.txt_level_failed);
        levelTransitionPopupScreenTextures[9] = load(R.drawable.level_transition_pause_bg);
        levelTransitionPopupScreenTextures[10] = load(R.drawable.face_happy);
        levelTransitionPopupScreenTextures[11] = load(R.drawable.face_sad);

        // Four 128 by 128 frames side by side, so the strip must be at least 512 pixels wide and
        // 128 high.
        loadFrames(R.drawable.star_sprite, starSpriteTexture, 128, 128);
        // Ten 64 by 128 frames side by side; frame i starts at x = i * 64, so frame 3 starts at
        // 192.
        loadFrames(R.drawable.num_sprite, decoratedNumberTextures, 64, 128);

        startScreenTextures[0] = load(R.drawable.start_screen_bg);
        startScreenTextures[1] = load(R.drawable.play_button);
    }

    private int load(int resId) {
        // The bitmap is recycled right after the upload, since GL keeps its own copy of the
        // pixels.
        return OpenGLUtils.LoadTexture(decode(resId), true);
    }

    // Unscaled, so that a strip's frames keep their pixel sizes on every screen density.
    private Bitmap decode(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Cuts a strip into its frames, left to right, and loads each frame.
     */
    private void loadFrames(int resId, int[] textures, int frameWidth, int frameHeight) {
        // The strip is decoded unscaled, so the frame offsets below are in its real pixels.
        Bitmap strip = decode(resId);
        for (int i = 0; i < textures.length; i++) {
            // Each frame is a new bitmap copied from the strip and recycled after its upload. If
            // the strip is narrower than textures.length * frameWidth or shorter than frameHeight,
            // createBitmap throws.
            textures[i] = OpenGLUtils.LoadTexture(Bitmap.createBitmap(strip, i * frameWidth, 0, frameWidth, frameHeight), true);
        }
        // The strip is recycled only after every frame has been cut, since each cut reads from it.
        strip.recycle();
    }
}
