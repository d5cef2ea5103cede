/*
 * Drives the whole game on the GL thread. onSurfaceCreated builds the one shader program and the
 * textures, onSurfaceChanged fixes a 640 by 960 design space, and each onDrawFrame runs update
 * then draw under the renderer's lock. The screen and popup fields work as a state machine: update
 * reads the flags that the current screen and popups set, and each show method destroys the old
 * screens before building the next. Touch and the back key arrive on the UI thread and take the
 * same lock, so they never run during an update or draw. Screens draw through
 * OpenGLUtils.drawQuad, which reads the shader locations and matrices held here.
 */
package com.peldedex.tilespattern;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.data.DataSource;
import com.peldedex.tilespattern.data.LevelCategoryData;
import com.peldedex.tilespattern.screen.CreditScreen;
import com.peldedex.tilespattern.screen.HelpScreen;
import com.peldedex.tilespattern.screen.LevelCategorySelectionScreen;
import com.peldedex.tilespattern.screen.LevelSelectionScreen;
import com.peldedex.tilespattern.screen.LevelTransitionPopupScreen;
import com.peldedex.tilespattern.screen.PlayScreen;
import com.peldedex.tilespattern.screen.QuitPopupScreen;
import com.peldedex.tilespattern.screen.SettingPopupScreen;
import com.peldedex.tilespattern.screen.StartScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the GL program, the matrices, the textures and the sound, and runs the screens: one full
 * screen at a time, and a popup over it while one is open.
 */
public class GL2GameSurfaceRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "GL2GameSurfaceRenderer";
    /**
     * Every screen lays itself out in these units, and the projection stretches them over the
     * whole viewport whatever its aspect ratio.
     */
    private static final float DESIGN_WIDTH = 640;
    private static final float DESIGN_HEIGHT = 960;

    /**
     * Only one combined matrix is uploaded; drawQuad builds it for each quad from the projection,
     * the view and a translation.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoords;\n" +
            "varying vec2 vTexCoords;\n" +
            "void main() {\n" +
            "  gl_Position = uVPMatrix * aPosition;\n" +
            "  vTexCoords = aTexCoords;\n" +
            "}\n";
    /**
     * Multiplying the whole RGBA sample by uAlpha fades colour and alpha together, which matches
     * the premultiplied blend set in onSurfaceCreated.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoords;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform float uAlpha;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoords) * uAlpha;\n" +
            "}\n";

    public Context context;
    public DataSource dataSource;
    public TextureSource textureSource;
    public SoundManager soundManager;

    // shader locations
    public int iPosition;
    public int iTexCoords;
    public int iVPMatrix;
    public int iTexLoc;
    public int iAlpha;

    /**
     * These are set in onSurfaceChanged and read by drawQuad; m_fVPMatrix ends up holding
     * projection times view times model.
     */
    public float[] m_fProjMatrix = new float[16];
    public float[] m_fViewMatrix = new float[16];
    public float[] m_fVPMatrix = new float[16];
    // View * Model, apart from m_fVPMatrix, since multiplyMM leaves a result that overlaps an
    // operand undefined.
    public float[] m_fModelViewMatrix = new float[16];
    /**
     * Scratch model matrix: drawQuad resets it to identity and translates it for every quad, so it
     * holds nothing between draws.
     */
    public float[] m_fIdentity = new float[16];

    /**
     * The category and level being played, kept so that refresh, next and star saving know where
     * they are.
     */
    public int levelCategoryIndex;
    public int levelIndex;
    public int playScreenObjectCount;
    public boolean toShowAnim;

    /**
     * These start at the design size, so touch scaling is one to one until onSurfaceChanged
     * supplies the real size.
     */
    private float width = DESIGN_WIDTH;
    private float height = DESIGN_HEIGHT;

    // The showing screen; the others are null.
    StartScreen startScreen;
    HelpScreen helpScreen;
    CreditScreen creditScreen;
    LevelCategorySelectionScreen levelCategorySelectionScreen;
    LevelSelectionScreen levelSelectionScreen;
    PlayScreen playScreen;
    // Each popup is non-null only while it is open.
    QuitPopupScreen quitPopupScreen;
    SettingPopupScreen settingPopupScreen;
    LevelTransitionPopupScreen levelTransitionPopupScreen;

    /**
     * Only non-GL work happens here, since no GL context is current yet; shaders and textures wait
     * for onSurfaceCreated.
     */
    public GL2GameSurfaceRenderer(Context context) {
        this.context = context;
        dataSource = new DataSource(context);
        soundManager = new SoundManager(context);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        GLES20.glClearColor(0, 0, 0, 1);

        // The program stays bound for the life of the context, so every draw uses it without
        // rebinding.
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glUseProgram(program);

        iPosition = GLES20.glGetAttribLocation(program, "aPosition");
        iTexCoords = GLES20.glGetAttribLocation(program, "aTexCoords");
        iVPMatrix = GLES20.glGetUniformLocation(program, "uVPMatrix");
        iTexLoc = GLES20.glGetUniformLocation(program, "uTexture");
        iAlpha = GLES20.glGetUniformLocation(program, "uAlpha");
        // Both attributes stay enabled for every draw, since each quad supplies position and
        // texture coordinates from one interleaved buffer.
        GLES20.glEnableVertexAttribArray(iPosition);
        GLES20.glEnableVertexAttribArray(iTexCoords);

        // Textures carry premultiplied alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // This runs again whenever the context is recreated, because the old texture names die
        // with it. The null check lets only the first creation reset the game to the start screen,
        // so a lost context keeps the current screen.
        synchronized (this) {
            boolean isFirstTime = textureSource == null;
            textureSource = new TextureSource(context);
            if (isFirstTime) {
                showStartScreen();
            }
        }
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
        // World (-x, -y) lands on design (x, y), the origin top left.
        Matrix.orthoM(m_fProjMatrix, 0, 0, -DESIGN_WIDTH, -DESIGN_HEIGHT, 0, -10, 10);
        // With an identity view, the translation in drawQuad alone places each quad. Example:
        // design (320, 480) is world (-320, -480), which this projection maps to the centre of the
        // viewport.
        Matrix.setIdentityM(m_fViewMatrix, 0);
    }

    /**
     * A surface pixel in design units.
     */
    public PointF getScaledTouchLocation(float x, float y) {
        // Example: on a 1080 by 1620 surface, a touch at (540, 810) becomes (540 * 640 / 1080, 810
        // * 960 / 1620) = (320, 480), the design centre.
        return new PointF(x * DESIGN_WIDTH / width, y * DESIGN_HEIGHT / height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // This shares the monitor with onTouchEvent and onBackPressed, so the screen fields cannot
        // change between update and draw.
        synchronized (this) {
            update();
            draw();
        }
    }

    /**
     * At most one full-screen branch runs per frame, then each open popup is checked; a full
     * screen keeps updating under a popup. A transition can swap screens partway through, and the
     * popup checks that follow then read the new fields.
     */
    private void update() {
        if (startScreen != null) {
            startScreen.update();
            // The flags are checked in this order, so if play and help are both set, play wins.
            if (startScreen.isPlayButtonPressed) {
                showLevelCategorySelectionScreen();
            } else if (startScreen.isHelpButtonPressed) {
                destroyScreens();
                helpScreen = new HelpScreen(this);
            } else if (startScreen.isSettingButtonPressed) {
                settingPopupScreen = new SettingPopupScreen(this);
            }
        } else if (helpScreen != null) {
            helpScreen.update();
            if (helpScreen.isBackButtonPressed) {
                showStartScreen();
            }
        } else if (creditScreen != null) {
            creditScreen.update();
            if (creditScreen.isBackButtonPressed) {
                showStartScreen();
            }
        } else if (levelCategorySelectionScreen != null) {
            levelCategorySelectionScreen.update();
            if (levelCategorySelectionScreen.isBackButtonPressed) {
                showStartScreen();
            } else if (levelCategorySelectionScreen.selectedLevelIndex != -1) {
                levelCategoryIndex = levelCategorySelectionScreen.selectedLevelIndex;
                showLevelSelectionScreen();
            }
        } else if (levelSelectionScreen != null) {
            levelSelectionScreen.update();
            if (levelSelectionScreen.isBackButtonPressed) {
                showLevelCategorySelectionScreen();
            } else if (levelSelectionScreen.selectedLevelIndex != -1) {
                showPlayScreen(levelSelectionScreen.selectedLevelIndex);
            }
        } else if (playScreen != null) {
            playScreen.update();
            // This is called every frame while no transition popup is open. It opens one only when
            // the play screen reports pause, success or failure, so during normal play the switch
            // matches nothing.
            if (levelTransitionPopupScreen == null) {
                openLevelTransitionPopup();
            }
        }

        if (quitPopupScreen != null) {
            quitPopupScreen.update();
            // finish only asks the activity to close, so the popup is still torn down below in the
            // same frame.
            if (quitPopupScreen.isYesButtonPressed) {
                ((Activity) context).finish();
            }
            if (quitPopupScreen.isYesButtonPressed || quitPopupScreen.isNoButtonPressed) {
                quitPopupScreen.destroy();
                quitPopupScreen = null;
            }
        }

        // Both exits from this popup save the sound setting first.
        if (settingPopupScreen != null) {
            settingPopupScreen.update();
            if (settingPopupScreen.isCreditButtonPressed) {
                dataSource.saveSoundStatus();
                // destroyScreens also destroys this settings popup, so its field is already null
                // when the credit screen is built.
                destroyScreens();
                creditScreen = new CreditScreen(this);
            } else if (settingPopupScreen.isSettingOffButtonPressed) {
                dataSource.saveSoundStatus();
                settingPopupScreen.destroy();
                settingPopupScreen = null;
            }
        }

        if (levelTransitionPopupScreen != null) {
            levelTransitionPopupScreen.update();
            // Only resume keeps the play screen; every other button goes through a show method,
            // whose destroyScreens also closes this popup.
            if (levelTransitionPopupScreen.isPlayButtonClicked) {
                levelTransitionPopupScreen.destroy();
                levelTransitionPopupScreen = null;
                playScreen.resume();
            } else if (levelTransitionPopupScreen.isRefreshButtonClicked) {
                showPlayScreen(levelIndex);
            } else if (levelTransitionPopupScreen.isNextButtonClicked && hasNextLevel()) {
                showPlayScreen(levelIndex + 1);
            } else if (levelTransitionPopupScreen.isNextButtonClicked || levelTransitionPopupScreen.isLevelButtonClicked) {
                showLevelSelectionScreen();
            } else if (levelTransitionPopupScreen.isHomeButtonClicked) {
                showStartScreen();
            }
        }
    }

    /**
     * Opens the popup that the play screen's status asks for, saving the stars and unlocking the
     * next level on a win.
     */
    private void openLevelTransitionPopup() {
        // Any other status opens nothing, and the call repeats on the next frame.
        switch (playScreen.getStatus()) {
            case PlayScreen.STATUS_PAUSE:
                levelTransitionPopupScreen = new LevelTransitionPopupScreen(this, LevelTransitionPopupScreen.TYPE_PAUSED, levelIndex, 0);
                break;
            case PlayScreen.STATUS_SUCCEED:
                dataSource.saveLevelStar(levelCategoryIndex, levelIndex, playScreen.successStar);
                // Stars are saved before the unlock. The unlock is skipped on the category's last
                // level, where levelIndex + 1 would pass the end of the list.
                if (hasNextLevel()) {
                    dataSource.saveLastOpenLevelIndex(levelCategoryIndex, levelIndex + 1);
                }
                levelTransitionPopupScreen = new LevelTransitionPopupScreen(this, LevelTransitionPopupScreen.TYPE_SUCCEEDED, levelIndex, playScreen.successStar);
                break;
            case PlayScreen.STATUS_FAILED:
                levelTransitionPopupScreen = new LevelTransitionPopupScreen(this, LevelTransitionPopupScreen.TYPE_FAILED, levelIndex, 0);
                break;
        }
    }

    private boolean hasNextLevel() {
        // True when another level follows levelIndex in the current category; levelIndex is zero
        // based.
        return levelIndex + 1 < dataSource.levelCategories.get(levelCategoryIndex).levelDataList.size();
    }

    /**
     * Later draws paint over earlier ones, so the full screen goes first and the popups follow in
     * quit, settings, transition order.
     */
    private void draw() {
        if (startScreen != null) {
            startScreen.draw(this);
        }
        if (helpScreen != null) {
            helpScreen.draw(this);
        }
        if (creditScreen != null) {
            creditScreen.draw(this);
        }
        if (levelCategorySelectionScreen != null) {
            levelCategorySelectionScreen.draw(this);
        }
        if (levelSelectionScreen != null) {
            levelSelectionScreen.draw(this);
        }
        if (playScreen != null) {
            playScreen.draw(this);
        }
        if (quitPopupScreen != null) {
            quitPopupScreen.draw(this);
        }
        if (settingPopupScreen != null) {
            settingPopupScreen.draw(this);
        }
        if (levelTransitionPopupScreen != null) {
            levelTransitionPopupScreen.draw(this);
        }
    }

    /**
     * Runs on the UI thread: the open popup, else the showing screen, gets the touch.
     */
    public synchronized void onTouchEvent(MotionEvent event) {
        // Popups are tested first, so an open popup takes every touch and the screen beneath it
        // gets none.
        if (quitPopupScreen != null) {
            quitPopupScreen.onTouchEvent(event);
        } else if (settingPopupScreen != null) {
            settingPopupScreen.onTouchEvent(event);
        } else if (levelTransitionPopupScreen != null) {
            levelTransitionPopupScreen.onTouchEvent(event);
        } else if (startScreen != null) {
            startScreen.onTouchEvent(event);
        } else if (helpScreen != null) {
            helpScreen.onTouchEvent(event);
        } else if (creditScreen != null) {
            creditScreen.onTouchEvent(event);
        } else if (levelCategorySelectionScreen != null) {
            levelCategorySelectionScreen.onTouchEvent(event);
        } else if (levelSelectionScreen != null) {
            levelSelectionScreen.onTouchEvent(event);
        } else if (playScreen != null) {
            playScreen.onTouchEvent(event);
        }
    }

    /**
     * The back key: on the start screen with no popup open, asks whether to quit.
     */
    public synchronized void onBackPressed() {
        // On other screens the key is ignored, and GameActivity never calls the default handler,
        // so back does not close the activity there.
        if (startScreen != null && quitPopupScreen == null && settingPopupScreen == null) {
            quitPopupScreen = new QuitPopupScreen(this);
        }
    }

    private void showStartScreen() {
        destroyScreens();
        startScreen = new StartScreen(this);
    }

    private void showLevelCategorySelectionScreen() {
        destroyScreens();
        levelCategorySelectionScreen = new LevelCategorySelectionScreen(this, dataSource.levelCategories);
    }

    private void showLevelSelectionScreen() {
        destroyScreens();
        levelSelectionScreen = new LevelSelectionScreen(this, dataSource.levelCategories.get(levelCategoryIndex).levelDataList);
    }

    /**
     * level is an index into the current category's level list, so levelCategoryIndex must already
     * be set.
     */
    private void showPlayScreen(int level) {
        destroyScreens();
        LevelCategoryData levelCategory = dataSource.levelCategories.get(levelCategoryIndex);
        levelIndex = level;
        // The tutorial hand shows while the category's first level has no stars.
        toShowAnim = levelCategory.levelDataList.get(0).starCount == 0;
        // levelIndex and toShowAnim are set first, so the renderer's state is current when
        // PlayScreen is built and its level loaded.
        playScreen = new PlayScreen(this);
        playScreen.loadLevel(levelCategory, levelCategory.levelDataList.get(level));
    }

    /**
     * Destroys the showing screen and any open popup, and sets their fields to null.
     */
    private void destroyScreens() {
        // The quit popup is not among these, so a screen change leaves it as it is.
        if (startScreen != null) {
            startScreen.destroy();
            startScreen = null;
        }
        if (helpScreen != null) {
            helpScreen.destroy();
            helpScreen = null;
        }
        if (creditScreen != null) {
            creditScreen.destroy();
            creditScreen = null;
        }
        if (levelCategorySelectionScreen != null) {
            levelCategorySelectionScreen.destroy();
            levelCategorySelectionScreen = null;
        }
        if (levelSelectionScreen != null) {
            levelSelectionScreen.destroy();
            levelSelectionScreen = null;
        }
        if (playScreen != null) {
            playScreen.destroy();
            playScreen = null;
        }
        if (settingPopupScreen != null) {
            settingPopupScreen.destroy();
            settingPopupScreen = null;
        }
        if (levelTransitionPopupScreen != null) {
            levelTransitionPopupScreen.destroy();
            levelTransitionPopupScreen = null;
        }
    }
}
