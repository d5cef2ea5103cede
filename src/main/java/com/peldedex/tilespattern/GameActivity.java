/*
 * Hosts the GL surface and hands its lifecycle, touches and back key to the renderer, which runs
 * everything else.
 */
package com.peldedex.tilespattern;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The launcher activity: hosts the GL surface, whose renderer runs the game.
 */
public class GameActivity extends Activity {
    private static final String TAG = "GameActivity";
    private GLSurfaceView gameScreen;
    GL2GameSurfaceRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        gameScreen = findViewById(R.id.gameScreen);
        // The renderer's shaders use OpenGL ES 2.0, so the context must be version 2.
        gameScreen.setEGLContextClientVersion(2);
        // Asks to keep the context across a pause; if it is lost anyway, onSurfaceCreated reloads
        // the textures.
        gameScreen.setPreserveEGLContextOnPause(true);
        renderer = new GL2GameSurfaceRenderer(this);
        gameScreen.setRenderer(renderer);
        gameScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                renderer.onTouchEvent(event);
                // Returning true consumes the down event, which makes the view deliver the move
                // and up events that follow.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the render thread, so onDrawFrame stops while the activity is hidden.
        gameScreen.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameScreen.onResume();
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so the activity closes only through the quit popup.
        renderer.onBackPressed();
    }
}
