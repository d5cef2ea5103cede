/*
 * Shows a settings popup over a dimmed full-screen layer and turns touches into flags and actions.
 * While the popup is enabled, onTouchEvent passes each ACTION_UP point to the buttons. update then
 * reads them: the privacy button opens a web page through an intent, the credit and close buttons
 * set their public flags and disable the popup, and the sound toggle stores its state in the data
 * source. update clears both flags first, so a caller sees a press only until the next update.
 */
package com.peldedex.tilespattern.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.R;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.OnOffButton;
import com.peldedex.tilespattern.component.screen.TxtBackground;

public class SettingPopupScreen {
	private static final String TAG = "SettingPopupScreen";
	
	private GL2GameSurfaceRenderer renderer;

	private Background bg;
	private Background bgTransparent;
	private InvisibleButton settingOffButton;
	private InvisibleButton privacyPolicyButton;
	private InvisibleButton creditButton;
	private OnOffButton soundButton;

	/**
	 * Each of these is true for one update only; the caller reads them to close the popup or show
	 * credits.
	 */
	public boolean isSettingOffButtonPressed = false;
	public boolean isCreditButtonPressed = false;
	public boolean enabled = false;
	private int backgroundID;

	public SettingPopupScreen(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;

		enabled = true;

		// Controls
		bgTransparent = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0, 0),
				renderer.textureSource.quitPopupScreenTextures[1]);
		bg = new Background(renderer, TxtBackground.TYPE_POPUP_3, new PointF(0, 269),
				renderer.textureSource.settingPopupScreenTextures[0]);

		// buttons
		settingOffButton = new InvisibleButton(new PointF(523, 302), new PointF(60, 60));
		privacyPolicyButton = new InvisibleButton(new PointF(179, 500),new PointF(250,70));
		creditButton = new InvisibleButton(new PointF(179, 594), new PointF(250,80));
		// The toggle starts from the stored sound setting, so it shows the current state when
		// opened.
		soundButton = new OnOffButton(renderer, new PointF(343, 420), renderer.dataSource.getIsSoundOn(), R.drawable.button_on, R.drawable.button_off);
	}

	public void update() {
		// These are reset on every call, so a press is not reported again on the next frame.
		isSettingOffButtonPressed = false;
		isCreditButtonPressed = false;
		
		if(privacyPolicyButton.getIsTouched()){
			
			privacyPolicyButton.update();
			Uri uri = Uri.parse("http://studio.example/privacy.html");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);		
			// Launch failures are only logged; the popup stays enabled, so the player can go on
			// using it.
			try {
				renderer.context.startActivity(intent);
			} catch (SecurityException e) {

				Log.d(TAG, "SecurityException Error");
			} catch (ActivityNotFoundException e) {

				Log.d(TAG, "ActivityNotFoundException Error");
			}
		}
		

		if (creditButton.getIsTouched()) {
			isCreditButtonPressed = true;
			enabled = false;
			creditButton.update();

		}

		if (settingOffButton.getIsTouched()) {
			isSettingOffButtonPressed = true;
			enabled = false;
			settingOffButton.update();
		}
	
		// The setting is written only when the toggle reports a change, and only after its update.
		if (soundButton.getIsStateChanged()) {
			soundButton.update();
			if (soundButton.getIsOn()) {// On
				renderer.dataSource.setIsSoundOn(true);
			} else {// Off
				renderer.dataSource.setIsSoundOn(false);
			}
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		bgTransparent.draw(renderer);
		bg.draw(renderer);
		// Only the toggle is drawn here; the other controls are invisible hit areas.
		soundButton.draw(renderer);
	}

	
	
	public void onTouchEvent(MotionEvent event) {
		// After credit or close disables the popup, touches are ignored, so no button can fire
		// again before the caller acts.
		if(enabled) {
			PointF touchPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
			int eventaction = event.getAction();
			switch (eventaction) {
			case MotionEvent.ACTION_UP:
				settingOffButton.onTouchEvent(touchPoint);
				creditButton.onTouchEvent(touchPoint);
				Log.d(TAG, "playButtonPressed ");
				privacyPolicyButton.onTouchEvent(touchPoint);
				soundButton.onTouchEvent(touchPoint);
				break;
			}
		}
	}

	public void destroy() {
		bg.destroy();
		bg = null;
		bgTransparent.destroy();
		bgTransparent = null;
		soundButton.destroy();
		soundButton = null;
	}
}
