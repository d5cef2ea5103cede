package com.peldedex.tilespattern.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.peldedex.tilespattern.GL2GameSurfaceRenderer;
import com.peldedex.tilespattern.component.play.BlockHolder;
import com.peldedex.tilespattern.component.play.Hand;
import com.peldedex.tilespattern.component.play.PlayBlock;
import com.peldedex.tilespattern.component.play.TargetBlock;
import com.peldedex.tilespattern.component.play.TargetWindow;
import com.peldedex.tilespattern.component.screen.Background;
import com.peldedex.tilespattern.component.screen.InvisibleButton;
import com.peldedex.tilespattern.component.screen.TxtBackground;
import com.peldedex.tilespattern.data.LevelCategoryData;
import com.peldedex.tilespattern.data.LevelData;
import com.peldedex.tilespattern.data.PlayBlockData;
import com.peldedex.tilespattern.utils.DecoratedNumberView;
import com.peldedex.tilespattern.utils.Tween;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is used to display the Play screen.
 */
public class PlayScreen {
	private static final String TAG = "PlayScreen";  //To set tag for log info.

	// Dependencies
	private GL2GameSurfaceRenderer renderer;

	public static final int STATUS_RUNNING = 0;
	public static final int STATUS_PAUSE = 1;
	public static final int STATUS_TO_SHOW_HELP = 2;
	public static final int STATUS_FAILED = 3;
	public static final int STATUS_DID_NOT_MATCH = 4;
	public static final int STATUS_MATCH = 5;
	public static final int STATUS_SUCCEED = 6;

	private Background bg;
	private DecoratedNumberView moveNumView;
	private InvisibleButton pauseButton;
	
	private int row;
	private int column;
	
	//The empty cell of the play grid.
	private PlayBlock blankPlayBlock;
	
	//To move the hand inside play screen.
	private Hand hand;
	private float lastPosOfHand;
	private int counter = 0;

	private LevelData levelData;
	private LevelCategoryData levelCategoryData;
	private TxtBackground box;
	private TargetWindow targetWindow;
	private Tween targetWindowTween;
	private BlockHolder targetBlockHolder;
	
	public int status;
	
	//Grid of play blocks.
	private PlayBlock[][] playBlocks;
	
	//Grid of target blocks.
	private TargetBlock[][] targetBlocks;
	private PlayBlock selectedPlayBlock;
	private TargetBlock targetBlock;
	private PointF touchDownPos;
	private PointF touchUpPos;
	private BlockHolder playBlockHolder;
	private boolean isMotionFinished;
	private boolean touchUpHappened;
	private float dis;
	private float angle;
	private int moveCount;

	private ArrayList<PlayBlock> playBlockList = new ArrayList<PlayBlock>();

	private int[] array;
	public boolean enabled = false;
	//To denote the total number of success stars.
	public int successStar = 0;
	private boolean playItemActive = true;
	private boolean handTobeRemoved = false;
	private int objectCount;
	private boolean touchDownHappend = false; //Set when a touch down is waiting to be handled.

	//To initialize the constructor of play screen.
	public PlayScreen(GL2GameSurfaceRenderer renderer) {
		Log.d(TAG, "PlayScreen created");
		this.renderer = renderer;
		// Counts PlayScreen instances on the renderer. The tutorial check in loadLevel needs this
		// to be 1.
		renderer.playScreenObjectCount++;
		
		bg = new Background(renderer, TxtBackground.TYPE_FULL_SCREEN, new PointF(0,0), renderer.textureSource.playScreenTextures[0]);
		pauseButton = new InvisibleButton(new PointF(46,32), new PointF(90,90));
		enabled = true;
	}

	//Load the state of game in play screen.
	public void loadLevel(LevelCategoryData levelCategoryData, LevelData levelData) {
		// Counts loads on this screen. The tutorial shows only on the first load.
		objectCount++;
		this.levelCategoryData = levelCategoryData;
		this.levelData = levelData;
		moveCount = levelData.move;
		moveNumView = new DecoratedNumberView(renderer, 60, 163, moveCount,
				renderer.textureSource.decoratedNumberTextures, 64, 128, 60, 90, 1, 3);

		// Both grids are blockLength by blockLength, and every cell is later read without null
		// checks. Both block lists must therefore hold blockLength squared entries.
		playBlocks = new PlayBlock[levelCategoryData.blockLength][levelCategoryData.blockLength];
		targetBlocks = new TargetBlock[levelCategoryData.blockLength][levelCategoryData.blockLength];
		playBlockHolder = new BlockHolder(new PointF(levelCategoryData.playBlockPosX,levelCategoryData.playBlockPosY));

		//To check the category of the level.
		//Depending on level category, the box and target window gets loaded.
		if (renderer.levelCategoryIndex == 0 || renderer.levelCategoryIndex == 1) {
			box = new TxtBackground(renderer, TxtBackground.TYPE_POPUP_1, new PointF(10, 307), renderer.textureSource.playScreenTextures[3]);
			targetWindow = new TargetWindow(renderer, new PointF(337, 50), levelCategoryData, levelData, renderer.textureSource.playScreenTextures[3]);
		} else if (renderer.levelCategoryIndex > 1) {
			box = new TxtBackground(renderer, TxtBackground.TYPE_POPUP_1, new PointF(8, 307), renderer.textureSource.playScreenTextures[4]);
			targetWindow = new TargetWindow(renderer, new PointF(337, 50), levelCategoryData, levelData, renderer.textureSource.playScreenTextures[4]);
		}

		//Place the target blocks in the target window grid.
		for (int i = 0; i < levelData.targetPlayBlockDataList.size(); i++) {
			PlayBlockData pbd = this.levelData.targetPlayBlockDataList.get(i);

			// Cells fill row-major. With blockLength 3, index 5 goes to row 1, column 2, at x = 2
			// * blockWidth and y = blockHeight.
			column = i % levelCategoryData.blockLength;
			row = i / (levelCategoryData.blockLength);

			targetBlock = new TargetBlock(renderer, pbd.colourCode, levelCategoryData, targetWindow);
			targetBlock.position.x = (i % levelCategoryData.blockLength) * levelCategoryData.blockWidth;
			targetBlock.position.y = (i / levelCategoryData.blockLength) * levelCategoryData.blockHeight;
			targetBlocks[i / levelCategoryData.blockLength][i % levelCategoryData.blockLength] = targetBlock;
		}

		//To shuffle the play blocks placed on the screen.
		Collections.shuffle(levelData.sourcePlayBlockDataList);

		for (int i = 0; i < levelData.sourcePlayBlockDataList.size(); i++) {
			PlayBlockData pbd = this.levelData.sourcePlayBlockDataList.get(i);

			column = i % levelCategoryData.blockLength;
			row = i / (levelCategoryData.blockLength);

			PlayBlock pb = new PlayBlock(renderer, pbd.colourCode, levelCategoryData, playBlockHolder, row, column);
			pb.position.x = (i % levelCategoryData.blockLength) * levelCategoryData.blockWidth;
			pb.position.y = (i / levelCategoryData.blockLength) * levelCategoryData.blockHeight;
			playBlocks[row][column] = pb;
		}

		// The blank is the cell with colour code 0. If there is more than one, the last in
		// row-major order is kept.
		for (int i = 0; i < playBlocks.length; i++) {
			for (int j = 0; j < playBlocks[i].length; j++) {
				PlayBlock playBlock = playBlocks[i][j];
				if (playBlocks[i][j].colourCode == 0) {
					blankPlayBlock = playBlock;
				}
			}
		}

		//Show the tutorial hand on the first level.
		if (renderer.levelIndex == 0 && renderer.playScreenObjectCount == 1 && this.objectCount == 1 && renderer.toShowAnim) {
			Log.d(TAG, "playBlocksColumn.length  " + playBlocks[blankPlayBlock.column].length);
			//The blank block is not in the last column: the hand starts to its right and moves left.
			if (blankPlayBlock.column < playBlocks.length - 1) {
				hand = new Hand(renderer, new PointF(blankPlayBlock.position.x + levelCategoryData.playBlockPosX + 85,
						blankPlayBlock.position.y + levelCategoryData.playBlockPosY - 10));
				hand.setImg(renderer.textureSource.playScreenTextures[96]);
				// The hand slides left 2 units per update. Once it passes lastPosOfHand it is
				// hidden and restarts 150 units to the right of it. Example: a start x of 200
				// gives lastPosOfHand 65 and a restart at 215.
				lastPosOfHand = hand.position.x - 135;
			}//The blank block is in the last column: the hand starts to its left and moves right.
			else {
				hand = new Hand(renderer, new PointF(blankPlayBlock.position.x + levelCategoryData.playBlockPosX - 125,
						blankPlayBlock.position.y + levelCategoryData.playBlockPosY - 10));
				hand.setImg(renderer.textureSource.playScreenTextures[96]);
				// Mirror case: the hand moves right until start + 95, then restarts at start - 55
				// and is hidden for that frame.
				lastPosOfHand = hand.position.x + 95;
			}
		}

		enabled = true;
		status = STATUS_RUNNING;
	}

	//To return the status of play screen as status.
	public int getStatus() {
		return status;
	}

	//Set Status of play screen to Running and boolean value to enabled.
	public void resume() {
		status = STATUS_RUNNING;
		enabled = true;
	}
	
	//Set Status of play screen to Pause and boolean value to disabled.
	public void pause() {
		status = STATUS_PAUSE;
		enabled = false;
	}

	//Update the play screen.
	public void update() {
		if (status == STATUS_RUNNING) {

			// Managing the motion of hand on play screen.
			if (playItemActive && handTobeRemoved && hand != null) {
				hand.destroy();
				hand = null;
			}
			if (hand != null) {
				if (blankPlayBlock.column < playBlocks.length - 1) {
					// Moving the hand from current to final position.
					hand.position.x -= 2;
					
					if (hand.position.x < lastPosOfHand) {
						hand.alpha = 0;
						hand.position.x = lastPosOfHand + 150;
					} else {
						hand.alpha = 1;
					}
				} else {
					hand.position.x += 2;
					if (hand.position.x > lastPosOfHand) {
						hand.alpha = 0;
						hand.position.x = lastPosOfHand - 150;
					} else {
						hand.alpha = 1;
					}
				}
			}
			//Update Target Window Position after the target window is touched.
			if (targetWindow.isTouched) {
				targetWindow.isTouched = false;
				// Status cycle: a touch on a big window starts a shrink to (337, 50) at scale 0.37
				// as going small, which ends small and re-enables play items. A touch on a small
				// window disables play items and starts a grow to (9, 307) at scale 1 as going big,
				// which ends big. Play items stay off while the window is enlarged.
				if (targetWindow.status == TargetWindow.STATUS_BIG) {
					targetWindow.status = TargetWindow.STATUS_GOING_SMALL;
					float[] fromMotionValues = {targetWindow.position.x, targetWindow.position.y,1};
					float[] toMotionValues = {337, 50,0.37f};
					targetWindowTween = new Tween(fromMotionValues, toMotionValues, 400, 2);
				} else if (targetWindow.status == TargetWindow.STATUS_SMALL) {
					targetWindow.status = TargetWindow.STATUS_GOING_BIG;
					playItemActive = false;
					float[] fromMotionValues = {targetWindow.position.x, targetWindow.position.y,targetWindow.scale};
					float[] toMotionValues = {9, 307,1};
					targetWindowTween = new Tween(fromMotionValues, toMotionValues, 400, 2);
				}
			}

			if (targetWindowTween != null) {
				//Advance the tween.
				targetWindowTween.update();
				//Setting the last calculated properties of window
				//after update in screen.
				targetWindow.position.x = targetWindowTween.positions[0];
				targetWindow.position.y = targetWindowTween.positions[1];
				targetWindow.scale = targetWindowTween.positions[2];
				if (targetWindowTween.isMotionFinished) {
					isMotionFinished = true;
					targetWindowTween = null;
					if (targetWindow.status == TargetWindow.STATUS_GOING_SMALL) {
						targetWindow.status = TargetWindow.STATUS_SMALL;
						playItemActive = true;
					} else if (targetWindow.status == TargetWindow.STATUS_GOING_BIG) {
						targetWindow.status = TargetWindow.STATUS_BIG;
					}
				}
			}

			//Condition to perform the various actions on the play blocks.
			if (playItemActive) {
				//Moving the play blocks in the game.
				if (touchUpPos != null) {
					//Calculating the length of the swipe on the game surface.
					if (touchDownPos != null && selectedPlayBlock != null) {
						//Initialise distance by calculating difference between different parameters along x-axis and y-axis.
						float dx = touchUpPos.x - touchDownPos.x;
						float dy = touchUpPos.y - touchDownPos.y;
						dis = (float) Math.sqrt(dx * dx + dy * dy);
						// Swipes of 20 scaled units or less move nothing. Both touch positions are
						// still cleared below.
						if (dis > 20) {
							//Calculated the angle by calculating the tangent inverse of moved point.
							angle = (float) (Math.atan2(dy, dx) * (180 / Math.PI));

							PlayBlock p = null;
							//Pick the neighbouring blank block in the swipe direction.
							if (angle >= -45 && angle < 45) {
								if (selectedPlayBlock.column < playBlocks.length - 1) {
									if (playBlocks[selectedPlayBlock.row][selectedPlayBlock.column + 1].colourCode == 0) {
										p = playBlocks[selectedPlayBlock.row][selectedPlayBlock.column + 1];
									}
								}
							} else if (angle >= 135 || angle < -135) {
								if (selectedPlayBlock.column >= 1) {
									if (playBlocks[selectedPlayBlock.row][selectedPlayBlock.column - 1].colourCode == 0) {
										p = playBlocks[selectedPlayBlock.row][selectedPlayBlock.column - 1];
									}
								}
							} else if (angle >= 45 && angle < 135) {
								if (selectedPlayBlock.row < playBlocks.length - 1) {
									if (playBlocks[selectedPlayBlock.row + 1][selectedPlayBlock.column].colourCode == 0) {
										p = playBlocks[selectedPlayBlock.row + 1][selectedPlayBlock.column];
									}
								}
							} else if (angle <= -45 && angle >= -135) {
								if (selectedPlayBlock.row >= 1) {
									if (playBlocks[selectedPlayBlock.row - 1][selectedPlayBlock.column].colourCode == 0) {
										p = playBlocks[selectedPlayBlock.row - 1][selectedPlayBlock.column];
									}
								}
							}
							
							//Swap the selected block with the blank block and decrement the move count.
							if (p != null) {
								// Both grid cells are written using the old row and column fields
								// before those fields are swapped. Updating the fields first would
								// put both blocks into the wrong cells.
								int oldRow = selectedPlayBlock.row;
								int oldColumn = selectedPlayBlock.column;
								playBlocks[selectedPlayBlock.row][selectedPlayBlock.column] = p;
								playBlocks[p.row][p.column] = selectedPlayBlock;
								selectedPlayBlock.row = p.row;
								selectedPlayBlock.column = p.column;
								p.row = oldRow;
								p.column = oldColumn;
								// Position follows from the new cell: column 2 with a blockWidth
								// of 90 gives x 180.
								selectedPlayBlock.position.x = selectedPlayBlock.column * levelCategoryData.blockWidth;
								selectedPlayBlock.position.y = selectedPlayBlock.row * levelCategoryData.blockHeight;
								p.position.x = p.column * levelCategoryData.blockWidth;
								p.position.y = p.row * levelCategoryData.blockHeight;
								
								//Play the move sound if sound is on.
								if (renderer.dataSource.getIsSoundOn()){
									renderer.soundManager.playSound(renderer.soundManager.blockMoveId, false, 0.5f);
								}
								moveCount--;
								moveNumView.setValue(moveCount);
								// The match is checked before the move limit, so a matching last
								// move still succeeds. Only a non-matching move that brings the
								// count to 0 fails.
								if (isBlocksMatched()) {
									status = STATUS_MATCH;
								} else {
									if (moveCount <= 0) {
										status = STATUS_DID_NOT_MATCH;
									}
									Log.d(TAG, "not matched  ");
								}
							}
						}
					}
					touchDownPos = null;
					touchUpPos = null;
				}
				if (touchDownHappend) {
					touchDownHappend = false;
					// break leaves only the inner loop, so scanning carries on in later rows.
					// A touch down on no tile (off the board or on the blank) selects nothing.
					selectedPlayBlock = null;
					for (int i = 0; i < playBlocks.length; i++) {
						for (int j = 0; j < playBlocks[i].length; j++) {
							PlayBlock pb = playBlocks[i][j];
							if (pb.isTouched) {
								selectedPlayBlock = pb;
								pb.isTouched = false;
								break;
							}
						}
					}
				}
				if (touchUpHappened) {
					touchDownPos = null;
					touchUpPos = null;
					touchUpHappened = false;
				}
				// The pause button only registers on touch up. Pausing stops both update handling
				// and touch input until resume.
				if (pauseButton.getIsTouched()) {
					pause();
					pauseButton.update();
				}
			}
		}
		
		//Shows the anim of game after the all the play blocks stacked over target blocks.
		//Delay the game for 50 counter and change the status.
		if (status == STATUS_MATCH) {
			counter++;
			if (counter == 50) {
				for (int z = 0; z < 3; z++) {
					// Stars come from the first threshold that the remaining moves do not exceed.
					// With thresholds 2, 5, 8 and 4 moves left, the player gets 2 stars. If no
					// threshold fits, successStar keeps its value.
					if (moveCount <= levelData.successStars[z]) {
						successStar = z + 1;
						break;
					}
				}
				counter = 0;
				status = STATUS_SUCCEED;
			}
		} else if (status == STATUS_DID_NOT_MATCH) { 
			//Delay the game for 50 counter and change the status.
			counter++;
			if (counter == 50) {
				counter = 0;
				status = STATUS_FAILED;
			}
		}
	}

	//To check if every play block matches the target block at the same cell.
	private boolean isBlocksMatched() {
		//Set the boolean flag 'matched' to true.
		boolean matched = true;
		for (int i = 0; i < playBlocks.length; i++) {
			for (int j = 0; j < playBlocks[i].length; j++) {
				//Compare the colour code with the target block at the same cell.
				if (playBlocks[i][j].colourCode != targetBlocks[i][j].colourCode) {
					matched = false;
					break;
				}
			}
			//Stop at the first mismatch.
			if (!matched) {
				return matched;
			}
		}
		return matched;
	}

	//Draw the background and to apply the texture.
	public void draw(GL2GameSurfaceRenderer renderer) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		//To set the alpha(the alpha value of image) normally and default as 1.0f.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		//Draw the background of play screen.
		if (bg != null) {
			bg.draw(renderer);
		}
		//Draw the tile shown in the box.
		box.draw(renderer);
		//Draw the play blocks.
		for (int i = 0; i < playBlocks.length; i++) {
			for (int j = 0; j < playBlocks[i].length; j++) {
				playBlocks[i][j].draw(renderer);
			}
		}
		if (moveNumView != null) {
			moveNumView.draw(renderer);
		}
		if (hand != null) {
			hand.draw(renderer);
		}
		if (targetWindow != null) {
			targetWindow.draw(renderer);
		}
		
	}

	//Reset the screen when player wants to play again.
	public void reset() {
		// Keeps the current block layout. Only status, move count and the hand are restored.
		status = STATUS_RUNNING;
		moveCount = levelData.move;
		moveNumView.setValue(moveCount);
		if (hand != null) {
			hand.destroy();
			hand = null;
		}
		enabled = true;
	}

	public void onTouchEvent(MotionEvent event) {
		if (enabled) {
			PointF touchPoint = renderer.getScaledTouchLocation(event.getX(),	event.getY());
			int eventaction = event.getAction();
			// getAction keeps pointer index bits, and extra-finger events use other action codes,
			// so they match no case here.
			switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				if (playItemActive) {
					handTobeRemoved = true;
					for (int i = 0; i < playBlocks.length; i++) {
						for (int j = 0; j < playBlocks[i].length; j++) {
							// The blank cell never receives the touch, so it cannot be selected
							// and moved.
							if (playBlocks[i][j].colourCode != 0) {
								playBlocks[i][j].onTouchEvent(touchPoint);
							}
						}
					}
					touchDownPos = new PointF(touchPoint.x, touchPoint.y);
					touchDownHappend = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				if (playItemActive) {
					pauseButton.onTouchEvent(touchPoint);
					touchUpPos = new PointF(touchPoint.x, touchPoint.y);
					touchUpHappened = true;
				}
				// The target window receives touch ups even while play items are inactive, so an
				// enlarged window can always be shrunk back.
				targetWindow.onTouchEvent(touchPoint);
				break;
			}
		}
	}

	public void destroy() {
		Log.d(TAG, "PlayScreen destroyed");
		if (bg != null) {
			bg.destroy();
			bg = null;
		}
		if (hand != null) {
			hand.destroy();
			hand = null;
		}
		if(moveNumView!=null){
			moveNumView.destroy();
			moveNumView=null;
		}
		for (int i = 0; i < playBlocks.length; i++) {
			for (int j = 0; j < playBlocks[i].length; j++) {
				playBlocks[i][j].destroy();
			}
		}
		box.destroy();
		targetWindow.destroy();
	}
}
