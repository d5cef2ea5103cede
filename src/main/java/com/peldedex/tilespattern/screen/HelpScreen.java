/*
 * Shows one full-screen help image with an invisible back-button region. onTouchEvent passes each
 * plain release to the button. The next update turns a registered touch into isBackButtonPressed
 * and clears enabled, which stops further touch handling.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.TxtBackground;

public class HelpScreen
{
    private static final String TAG = "HelpScreen";
    private GL2GameSurfaceRenderer renderer;
    private Background bg;
    private InvisibleButton backButton;

    public boolean isPlayButtonPressed = false;
    public boolean isBackButtonPressed = false;
    public boolean enabled = false;

    public HelpScreen(GL2GameSurfaceRenderer renderer)
    {
        this.renderer = renderer;
        enabled = true;


        backButton = new InvisibleButton(new PointF(50, 811), new PointF(100, 100));
        bg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.helpScreenTextures[0]);
    }

    public void update()
    {
        // Cleared every frame, so the flag is true only on the frame the press is seen.
        isBackButtonPressed = false;
        if (backButton.getIsTouched()) {
            isBackButtonPressed = true;
            enabled = false;
            backButton.update();
        }
    }

    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1);// full opacity

        bg.draw(renderer);
    }

    public void onTouchEvent(MotionEvent event)
    {
        if (!enabled) {
            return;
        }
        // Compares the whole action value, so only a plain ACTION_UP matches; releases of
        // secondary fingers carry other codes and are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
            // The point is already scaled into layout units, the same space in which the button
            // region was given.
            backButton.onTouchEvent(touchPoint);
        }
    }

    public void destroy()
    {
        bg.destroy();
    }
}
