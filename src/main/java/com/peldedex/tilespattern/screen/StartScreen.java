/*
 * Start screen: draws the background and the Play button, and turns releases into three one-frame
 * pressed flags. onTouchEvent marks whichever areas a release falls in. update copies those marks
 * into the public flags and then clears them, so a flag is true only between the update that
 * follows a release and the next update.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.Button;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.TxtBackground;

/**
 * Start screen: the background, a Play button and the Help and Settings areas that the background
 * shows.
 */
public class StartScreen
{
    private static final String TAG = "StartScreen";
    private GL2GameSurfaceRenderer renderer;
    private Background bg;
    private Button playButton;
    private InvisibleButton helpButton;
    private InvisibleButton settingButton;

    public boolean isPlayButtonPressed = false;
    public boolean isHelpButtonPressed = false;
    public boolean isSettingButtonPressed = false;

    public StartScreen(GL2GameSurfaceRenderer renderer)
    {
        this.renderer = renderer;

        bg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.startScreenTextures[0]);
        // Type 2 gives a 128 x 128 area from (256, 520) to (384, 648). Its centre, (320, 584), is
        // where the tests tap Play.
        playButton = new Button(renderer, 2, new PointF(256, 520), renderer.textureSource.startScreenTextures[1]);
        // Help and Settings draw nothing of their own; their 120 x 120 areas lie over spots in the
        // background image. Help spans x 110 to 230 and y 760 to 880.
        helpButton = new InvisibleButton(new PointF(110, 760), new PointF(120, 120));
        settingButton = new InvisibleButton(new PointF(410, 760), new PointF(120, 120));
    }

    public void update()
    {
        // One-frame flags, cleared each update.
        isPlayButtonPressed = playButton.getIsTouched();
        isHelpButtonPressed = helpButton.getIsTouched();
        isSettingButtonPressed = settingButton.getIsTouched();
        // Clearing comes after the copy. Reversing the two steps would lose every press, and not
        // clearing would report one release on every later frame.
        playButton.update();
        helpButton.update();
        settingButton.update();
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1);// full opacity

        bg.draw(renderer);
        playButton.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event)
    {
        // Only a release is tested.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raw pixels are scaled to design units before the hit tests, since the areas above
            // are in design units.
            PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
            playButton.onTouchEvent(touchPoint);
            helpButton.onTouchEvent(touchPoint);
            settingButton.onTouchEvent(touchPoint);
        }
    }

    public void destroy()
    {
        // The two InvisibleButtons hold no buffers, so only these two objects are destroyed.
        bg.destroy();
        playButton.destroy();
    }
}
