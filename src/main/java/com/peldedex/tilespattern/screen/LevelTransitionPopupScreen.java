/*
 * Shows the end-of-level or pause popup in one of three layouts, succeeded, failed or paused,
 * chosen by the type passed to the constructor. The constructor builds only the sprites and
 * buttons that layout needs, and update, draw, onTouchEvent and destroy each switch on the same
 * type, so they touch only those objects. A finger lift is scaled to layout coordinates and passed
 * to the active buttons; on the next update the first touched button, in a fixed priority order,
 * raises one public click flag and clears enabled, which stops further touch handling. The
 * succeeded layout also spawns one pop-star animation for each earned star, 20 updates apart.
 */
package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.Button;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.PopStar;
import com.peldedex.tilespattern.component.screen.PopupLevelNum;
import com.peldedex.tilespattern.component.screen.PopupStar;
import com.peldedex.tilespattern.component.screen.TxtBackground;

import java.util.ArrayList;

public class LevelTransitionPopupScreen {

    // log identifier
    private static final String TAG="LevelTransitionPopup";

    // popup position
    private PointF position=new PointF(144, 105);

    // screen flags for button click
    public boolean isLevelButtonClicked=false;
    public boolean isRefreshButtonClicked=false;
    public boolean isNextButtonClicked=false;

    public boolean isPlayButtonClicked=false;
    public boolean isHelpButtonClicked=false;
    public boolean isHomeButtonClicked=false;

    public boolean isPausedPlayButtonClicked=false;
    public boolean isPausedLevelButtonClicked=false;
    public boolean isPausedHomeButtonClicked=false;
    public boolean isPausedRefreshButtonClicked=false;

    // screen flags(is enabled)
    public boolean enabled=false;



    // popup background and level number
    private Background background;
    private PopupLevelNum popupLevelNum;

    // paused screen textures and shared buttons
    private Background transparentBg;
    private Button playButton;
    private Button levelButton;
    private Button homeButton;
    private Button refreshButton;
    private TxtBackground txtPaused;

    // completed screen textures
    private PopupStar[] popupStars=new PopupStar[3];
    private TxtBackground txtCompleted;
    private TxtBackground oppsTxt;
    private Button nextButton;
    private TxtBackground faceHappy;

    //failed screen textured
    private TxtBackground txtFailed;
    private TxtBackground faceSad;

    private boolean isSucceeded=false;
    /**
     * Number of stars earned, compared against the star indexes 0 to 2 in update; 0 spawns no pop
     * stars and any value of 3 or more spawns all three.
     */
    private int star;

    private int counter=0;
    /**
     * Pop-star animations added by update in the succeeded layout, then updated, drawn on top of
     * the star slots and destroyed in destroy.
     */
    private ArrayList<PopStar> popStarList=new ArrayList<PopStar>();
    /**
     * Counts updates since creation in the succeeded layout only; each pop star spawns on an exact
     * count (20, 40 or 60), so each one is added once.
     */
    private int starCreateCounter=0;
    // screen type
    private int type;

    // renderer
    private GL2GameSurfaceRenderer renderer;
    // Constants
    public static final int TYPE_SUCCEEDED = 1;
    /**
     * These codes are the only values the switches act on; the constructor builds nothing for any
     * other value.
     */
    public static final int TYPE_FAILED = 2;
    public static final int TYPE_PAUSED = 3;

    // buttons


    private InvisibleButton pausedPlayButton;
    private InvisibleButton pausedLevelButton;
    private InvisibleButton pausedHomeButton;
    private InvisibleButton pausedRefreshButton;

    /**
     * levelNum indexes levelNumTextures directly: 0 maps to levelSelectionScreenTexture[6], 3 maps
     * to [9], and every index from 39 to 47 maps to [45]. The array has 48 entries, so levelNum
     * must lie in 0..47 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public LevelTransitionPopupScreen(GL2GameSurfaceRenderer renderer, int type, int levelNum, int star){
        Log.d(TAG, "LevelTransition created");
        this.renderer=renderer;
        this.type=type;
        this.star=star;
        // level number texture

        int[] levelNumTextures = {
                renderer.textureSource.levelSelectionScreenTexture[6],
                renderer.textureSource.levelSelectionScreenTexture[7],
                renderer.textureSource.levelSelectionScreenTexture[8],
                renderer.textureSource.levelSelectionScreenTexture[9],
                renderer.textureSource.levelSelectionScreenTexture[10],
                renderer.textureSource.levelSelectionScreenTexture[11],
                renderer.textureSource.levelSelectionScreenTexture[12],
                renderer.textureSource.levelSelectionScreenTexture[13],
                renderer.textureSource.levelSelectionScreenTexture[14],
                renderer.textureSource.levelSelectionScreenTexture[15],
                renderer.textureSource.levelSelectionScreenTexture[16],
                renderer.textureSource.levelSelectionScreenTexture[17],
                renderer.textureSource.levelSelectionScreenTexture[18],
                renderer.textureSource.levelSelectionScreenTexture[19],
                renderer.textureSource.levelSelectionScreenTexture[20],
                renderer.textureSource.levelSelectionScreenTexture[21],
                renderer.textureSource.levelSelectionScreenTexture[22],
                renderer.textureSource.levelSelectionScreenTexture[23],
                renderer.textureSource.levelSelectionScreenTexture[24],
                renderer.textureSource.levelSelectionScreenTexture[25],
                renderer.textureSource.levelSelectionScreenTexture[26],
                renderer.textureSource.levelSelectionScreenTexture[27],
                renderer.textureSource.levelSelectionScreenTexture[28],
                renderer.textureSource.levelSelectionScreenTexture[29],
                renderer.textureSource.levelSelectionScreenTexture[30],
                renderer.textureSource.levelSelectionScreenTexture[31],
                renderer.textureSource.levelSelectionScreenTexture[32],
                renderer.textureSource.levelSelectionScreenTexture[33],
                renderer.textureSource.levelSelectionScreenTexture[34],
                renderer.textureSource.levelSelectionScreenTexture[35],
                renderer.textureSource.levelSelectionScreenTexture[36],
                renderer.textureSource.levelSelectionScreenTexture[37],
                renderer.textureSource.levelSelectionScreenTexture[38],
                renderer.textureSource.levelSelectionScreenTexture[39],
                renderer.textureSource.levelSelectionScreenTexture[40],
                renderer.textureSource.levelSelectionScreenTexture[41],
                renderer.textureSource.levelSelectionScreenTexture[42],
                renderer.textureSource.levelSelectionScreenTexture[43],
                renderer.textureSource.levelSelectionScreenTexture[44],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45],
                renderer.textureSource.levelSelectionScreenTexture[45]};


        // check the type of the level transition
        switch (type) {

            case TYPE_SUCCEEDED:
                isSucceeded = true;

                // Places three star slots 90 apart on x (175, 265, 355); the middle one, i == 1,
                // is raised from y 389 to 379.
                for(int i=0; i<3; i++){
                    int starY=389;
                    if(i==1){
                        starY=379;


                    }
                    popupStars[i]=new PopupStar(renderer, new PointF(175+(i*90),starY), false);

                }

                // Both result layouts use texture 0 as a full-screen background; the paused layout
                // instead draws a smaller popup over a transparent layer.
                background=new Background(
                        renderer,
                        TxtBackground.TYPE_FULL_SCREEN,
                        new PointF(0, 0),
                        renderer.textureSource.levelTransitionPopupScreenTextures[0]);



                // The level number sits at (237, 523) in both result layouts but at (-1, 394) in
                // the paused one.
                popupLevelNum=new PopupLevelNum(
                        renderer,
                        new PointF(237,523),
                        levelNumTextures[levelNum]);

                // completed text
                txtCompleted=new TxtBackground(
                        renderer,
                        TxtBackground.TYPE_GENERAL_POPUP,
                        new PointF(60, 636),
                        renderer.textureSource.levelTransitionPopupScreenTextures[6]);

                // Happy face icon
                faceHappy=new TxtBackground(
                        renderer,
                        TxtBackground.TYPE_FULL_SCREEN,
                        new PointF(10, 10),
                        renderer.textureSource.levelTransitionPopupScreenTextures[10]);
                // refresh button
                refreshButton=new Button(
                        renderer,
                        2,
                        new PointF(175,737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[1]);

                // next button
                nextButton=new Button(
                        renderer,
                        2,
                        new PointF(460, 737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[2]);
                // home button
                homeButton=new Button(
                        renderer,
                        2,
                        new PointF(36, 737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[4]);
                // level button
                levelButton = new Button(
                        renderer,
                        2,
                        new PointF(317,737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[3]);


            break;

            case TYPE_FAILED:

                // back ground
                background=new Background(
                        renderer,
                        TxtBackground.TYPE_FULL_SCREEN,
                        new PointF(0, 0),
                        renderer.textureSource.levelTransitionPopupScreenTextures[0]);
                // level number
                popupLevelNum=new PopupLevelNum(
                        renderer,
                        new PointF(237,523),
                        levelNumTextures[levelNum]);
                // Sad face icon
                faceSad=new TxtBackground(
                        renderer,
                        TxtBackground.TYPE_FULL_SCREEN,
                        new PointF(10, 10),
                        renderer.textureSource.levelTransitionPopupScreenTextures[11]);
                // failed text
                txtFailed=new TxtBackground(
                        renderer,
                        TxtBackground.TYPE_GENERAL_POPUP,
                        new PointF(85, 636),
                        renderer.textureSource.levelTransitionPopupScreenTextures[7]);

                // refresh button
                refreshButton=new Button(
                        renderer,
                        2,
                        new PointF(250,737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[1]);
                // level button
                levelButton=new Button(
                        renderer,
                        2,
                        new PointF(431,737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[3]);
                // home button
                homeButton=new Button(
                        renderer,
                        2,
                        new PointF(61,737),
                        renderer.textureSource.levelTransitionPopupScreenTextures[4]);

                break;

            // Only two backgrounds and the level number are drawn here; the play, level, home and
            // refresh controls are InvisibleButtons, hit areas with no texture of their own.
            case TYPE_PAUSED:

                // transparent background
                transparentBg=new Background(
                        renderer,
                        TxtBackground.TYPE_FULL_SCREEN,
                        new PointF(0, 0),
                        renderer.textureSource.quitPopupScreenTextures[1]);

                // Background
                background=new Background(
                        renderer,
                        TxtBackground.TYPE_GENERAL_POPUP,
                        new PointF(0, 350),
                        renderer.textureSource.levelTransitionPopupScreenTextures[9]);

                // level number
                popupLevelNum=new PopupLevelNum(renderer,
                        new PointF(-1,394),
                        levelNumTextures[levelNum]);

                // The play area sits higher (y 511) than the other three, which share row y 667.
                pausedPlayButton=new InvisibleButton(
                        new PointF(251, 511),
                        new PointF(100, 100));
                pausedLevelButton=new InvisibleButton(
                        new PointF(461, 667),
                        new PointF(90, 90));
                pausedHomeButton=new InvisibleButton(
                        new PointF(61,667),
                        new PointF(90,90));
                pausedRefreshButton=new InvisibleButton(
                        new PointF(263,667),
                        new PointF(90,90));


                break;
            default:
                break;
        }


        // Set only once the chosen layout is built, so onTouchEvent forwards touches from the
        // first event after construction.
        enabled=true;
    }

    /**
     * Lets the owner tell which layout is showing, since the click flags mean different screens in
     * each.
     */
    public int getType() { return  type;}

    /**
     * Call once per frame after touches are delivered; it turns touched buttons into click flags
     * and advances the star animation.
     */
    public void update() {

        // Clears the result flags on each update, so a flag set here holds only until the next
        // call and must be read before then.
        isLevelButtonClicked=false;
        isRefreshButtonClicked=false;
        isNextButtonClicked=false;

        isPlayButtonClicked=false;
        isHomeButtonClicked=false;

        counter++;

        switch (type) {

            case TYPE_SUCCEEDED:
                // With star = 2, pop stars appear at counts 20 and 40; the check for i == 2 never
                // passes, so the third is skipped.
                starCreateCounter++;

                for(int i=0; i<3;i++){

                    if(i<star) {
                        if (i == 0 && starCreateCounter == 20) {
                            popStarList.add(new PopStar(renderer, new PointF(143, 353), true));
                        }
                        if (i == 1 && starCreateCounter == 40) {
                            popStarList.add(new PopStar(renderer, new PointF(233, 343), true));
                        }
                        if (i == 2 && starCreateCounter == 60) {
                            popStarList.add(new PopStar(renderer, new PointF(323, 354), true));
                        }
                    }

                }

                // Advances every spawned pop star each frame, including ones whose spawn frame is
                // long past.
                for(int i=0; i<popStarList.size(); i++){
                    popStarList.get(i).update();
                }


                // The else-if chain means at most one button acts per update, in the order
                // refresh, next, level, home. If a single touch marks two buttons, the first in
                // this order wins. Clearing enabled stops onTouchEvent from handing on more
                // touches once a choice is made.
                if(refreshButton.getIsTouched()) {
                    isRefreshButtonClicked = true;
                    enabled = false;
                    refreshButton.update();
                }
                else if(nextButton.getIsTouched()){
                    isNextButtonClicked=true;
                    enabled=false;
                    nextButton.update();

                }
                else if(levelButton.getIsTouched()){
                    isLevelButtonClicked=true;
                    enabled=false;
                    levelButton.update();

                }
                else if(homeButton.getIsTouched()){
                    isHomeButtonClicked=true;
                    enabled=false;
                    homeButton.update();


                }
                break;

            case TYPE_FAILED:

                // Same pattern with three buttons, in the order refresh, home, level; there is no
                // next button in this layout.
                if(refreshButton.getIsTouched()) {
                    isRefreshButtonClicked = true;
                    enabled = false;
                    refreshButton.update();
                }


                else if(homeButton.getIsTouched()){
                    isHomeButtonClicked=true;
                    enabled=false;
                    homeButton.update();

                }
                else if(levelButton.getIsTouched()){
                    isLevelButtonClicked=true;
                    enabled=false;
                    levelButton.update();

                }
                break;

            case TYPE_PAUSED:

                // The paused hit areas report into the same shared flags as the result layouts
                // (level, refresh, home, play), checked in the order level, refresh, home, play.
                if(pausedLevelButton.getIsTouched()) {
                    isLevelButtonClicked = true;
                    enabled = false;
                    pausedLevelButton.update();
                }

                else if(pausedRefreshButton.getIsTouched()){
                    isRefreshButtonClicked=true;
                    enabled=false;
                    pausedRefreshButton.update();


                }

                else if(pausedHomeButton.getIsTouched()){
                    isHomeButtonClicked=true;
                    enabled=false;
                    pausedHomeButton.update();

                }

                else if(pausedPlayButton.getIsTouched()){
                    isPlayButtonClicked=true;
                    enabled=false;
                    pausedPlayButton.update();


                }
                break;

            case 0:
                break;
        }

    }


    /**
     * Draws back to front, so later calls cover earlier ones. It resets texture unit 0 and sets
     * the alpha uniform to 1 so the popup is drawn fully opaque.
     */
    public void draw(GL2GameSurfaceRenderer renderer) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1f);

        switch (type) {
            // Star slots come before the pop stars so the animations appear over them, and the
            // buttons come last so nothing covers them.
            case TYPE_SUCCEEDED:
                background.draw(renderer);
                faceHappy.draw(renderer);

                for(int i=0; i<3;i++){
                    popupStars[i].draw(renderer);
                }

                for(int i=0; i<popStarList.size();i++){
                    popStarList.get(i).draw(renderer);
                }

                txtCompleted.draw(renderer);

                levelButton.draw(renderer);
                homeButton.draw(renderer);
                refreshButton.draw(renderer);
                nextButton.draw(renderer);

                break;

            case TYPE_FAILED:
                background.draw(renderer);
                faceSad.draw(renderer);
                txtFailed.draw(renderer);

                refreshButton.draw(renderer);
                levelButton.draw(renderer);
                homeButton.draw(renderer);
                break;

            // The transparent layer is drawn first so the popup background appears over it.
            case TYPE_PAUSED:
                transparentBg.draw(renderer);
                background.draw(renderer);
                break;
            case 0:
                break;
        }
        // Drawn after the switch so the level number lies on top in every layout.
        popupLevelNum.draw(renderer);
    }

    /**
     * Ignored once enabled is false, which happens in the constructor's absence of a layout or
     * after update acts on a click.
     */
    public void onTouchEvent(MotionEvent e) {
        if (enabled) {
            // Reacts only to a finger lift, so a press and drag counts once, where the finger
            // leaves the screen.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // Converts raw screen pixels into the layout's coordinate space, the same space
                // the button positions above use.
                PointF touchLocation = renderer.getScaledTouchLocation(e.getX(), e.getY());
                switch (type) {

                    case TYPE_SUCCEEDED:

                        // Every button of the layout gets the same point and each decides for
                        // itself whether it was hit; the choice between them happens later in
                        // update.
                        levelButton.onTouchEvent(touchLocation);
                        homeButton.onTouchEvent(touchLocation);
                        refreshButton.onTouchEvent(touchLocation);
                        nextButton.onTouchEvent(touchLocation);
                        break;

                    case TYPE_FAILED:
                        refreshButton.onTouchEvent(touchLocation);
                        levelButton.onTouchEvent(touchLocation);
                        homeButton.onTouchEvent(touchLocation);
                        break;

                    case TYPE_PAUSED:
                        pausedLevelButton.onTouchEvent(touchLocation);
                        pausedHomeButton.onTouchEvent(touchLocation);
                        pausedRefreshButton.onTouchEvent(touchLocation);
                        pausedPlayButton.onTouchEvent(touchLocation);
                        break;
                    case 0:

                        break;
                }
            }
        }
    }

    public void reloadTexture(GL2GameSurfaceRenderer renderer) {

    }

    /**
     * Releases only the objects the constructor built for this type; the popupLevelNum call after
     * the switch covers all three layouts.
     */
    public void destroy() {

        switch (type) {

            case TYPE_SUCCEEDED:
               background.destroy();

                // Nulls each star slot after destroying it so the array holds no released objects.
                for(int i=0; i<3;i++){
                    popupStars[i].destroy();
                    popupStars[i]=null;
                }

                // Drains the list from the front, destroying each pop star before removing it,
                // until the list is empty.
                while(popStarList.size()>0){
                    popStarList.get(0).destroy();
                    popStarList.remove(0);
                }

                faceHappy.destroy();
                txtCompleted.destroy();
                levelButton.destroy();
                homeButton.destroy();
                refreshButton.destroy();
                nextButton.destroy();

                break;

            case TYPE_FAILED:
                background.destroy();
                faceSad.destroy();
                txtFailed.destroy();
                refreshButton.destroy();
                levelButton.destroy();
                homeButton.destroy();
                break;

            case TYPE_PAUSED:
                background.destroy();
                transparentBg.destroy();
                break;
            case 0:
                break;
        }

        // The level number is built in every layout, so it is released outside the per-type
        // switch.
        popupLevelNum.destroy();
    }

}
