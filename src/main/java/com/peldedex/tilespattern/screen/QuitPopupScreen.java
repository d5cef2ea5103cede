package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.TxtBackground;

/**
 * This class is used to display the Quit Pop Up Screen for asking quit from game.
 */
public class QuitPopupScreen {
	
	private static final String TAG = "QuitPopupScreen";  //To set tag for log info.
	
	// Dependencies
	private GL2GameSurfaceRenderer renderer;

	// Resources
	private Background bg;
	private Background transparentBg;
	private InvisibleButton yesButton;
	private InvisibleButton noButton;
	
	public boolean isYesButtonPressed;
	public boolean isNoButtonPressed;
	public boolean enabled;
	
	//To initialize the constructor of quit pop up screen.
	public QuitPopupScreen(GL2GameSurfaceRenderer renderer) {
		isYesButtonPressed = false;
		isNoButtonPressed = false;
		enabled = false;

		this.renderer = renderer;
		bg = new Background(renderer, TxtBackground.TYPE_QUIT_POPUP, new PointF(0, 450),
				renderer.textureSource.quitPopupScreenTextures[0]);
		transparentBg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0), renderer.textureSource.quitPopupScreenTextures[1]);

		// add input surfaces & local points
		yesButton = new InvisibleButton(new PointF(81,597), new PointF(80,80));
		noButton = new InvisibleButton(new PointF(441,597), new PointF(80,80));
		enabled = true;
	}
	
	//Update the Quit Pop up Screen.
	public void update() {

		// The flags are cleared on every update, so a press is visible for only one update call.
		// Callers must read them right after update.
		isYesButtonPressed = false;
		isNoButtonPressed = false;

		//To check if yes button is clicked and disable the popup.
		if (yesButton.getIsTouched()) {
			// Clearing enabled stops further touches from reaching either button until enabled is
			// set again.
			isYesButtonPressed = true;
			enabled = false;
			yesButton.update();
		}

		//To check if no button is clicked and disable the popup.
		if (noButton.getIsTouched()) {
			isNoButtonPressed = true;
			enabled = false;
			noButton.update();
		}
	}

	//Draw the transparent background and the popup.
	public void draw(GL2GameSurfaceRenderer renderer) {
		//Used to make the texture active.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		//Set the alpha uniform to 1.0f.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		//Draw the transparent overlay first, then the popup on top.
		transparentBg.draw(renderer);
		// The overlay is drawn first so the popup stays on top of it.
		bg.draw(renderer);
	}

	//To monitor all the actions relative to touch events.
	public void onTouchEvent(MotionEvent event) {
		if (enabled) {
			//To obtain the scaled value of touch events to make the event happen.
			PointF touchPoint = renderer.getScaledTouchLocation(event.getX(),
					event.getY());
			int eventaction = event.getAction();
			//Switch statements to perform all actions for touch events.
			switch (eventaction) {
			// Buttons react only on touch up, so a press counts where the finger is lifted.
			case MotionEvent.ACTION_UP:
				yesButton.onTouchEvent(touchPoint);
				noButton.onTouchEvent(touchPoint);
				break;
			}
		}
	}

	public void destroy() {
		bg.destroy();
		transparentBg.destroy();
	}
}
