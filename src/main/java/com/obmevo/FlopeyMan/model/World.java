package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.math.Vector2;
import com.obmevo.FlopeyMan.game.GameController;

/** Handles all on screen actions, like whether subjects collide */
public class World 
{
    private final Ground groundA;
    private final Ground groundB;
    private final GameController listener;
    private final Pipe pipeOne;
    private final Pipe pipeTwo;
    private final Pipe pipeThree;
    private final Pipe pipeFour;
    private Cloud cloud;
    private float scrollSpeed;
    
    /**
     * The cloud is not scrolled; scrollSpeed is kept so reset() reuses it.
     */
    public void setScrollSpeed(float scrollSpeed) {
    	this.scrollSpeed = scrollSpeed; 
    	groundA.setVelocityX(scrollSpeed);
    	groundB.setVelocityX(scrollSpeed);
    	pipeOne.setVelocityX(scrollSpeed);
    	pipeTwo.setVelocityX(scrollSpeed);
    	pipeThree.setVelocityX(scrollSpeed);
    	pipeFour.setVelocityX(scrollSpeed);
    }

    /**
     * Pipe and ground layout here must match reset(): pipes span 15-65, 70-120, 120-170 and
     * 170-220 with heights 10, 12, 14 and 19.
     */
    public World(GameController listener, float mGroundY, float scrollSpeed) {
        this.listener = listener;
        this.scrollSpeed = scrollSpeed;

        // Each ground is 136 wide; B starts at A's right edge so the two tile with no gap.
        groundA = new Ground(new Vector2(0, 0), 136, 21, scrollSpeed);
        groundB = new Ground(new Vector2(groundA.getRight(), 0), 136, 21, scrollSpeed);

        pipeOne = new Pipe(new Vector2(15, mGroundY+7), 50, 10, scrollSpeed);
        pipeTwo = new Pipe(new Vector2(pipeOne.getRight()+5, mGroundY+7), 50, 12, scrollSpeed);
        pipeThree = new Pipe(new Vector2(pipeTwo.getRight(), mGroundY+7), 50, 14, scrollSpeed);
        pipeFour = new Pipe(new Vector2(pipeThree.getRight(), mGroundY+7), 50, 19, scrollSpeed);
        cloud = new Cloud(new Vector2(110, 40), 10, 14, 1.5f);

    }

    //Update every Scrollable accordingly, like applying movement to them
    //And wrapping/repeat the appropriate ones
    public void updateScrolling(float deltaTime)

    {
        // Update the ground & cloud
    	    groundA.update(deltaTime);
            groundB.update(deltaTime);
        cloud.update(deltaTime);
        // Checks if the left ground is scrolled off the screen, if yes, reset
        // it to the right of the other ground.
        if (groundA.isOffscreen())
        {
            // Only one ground is recycled per frame; B is checked only while A is on screen.
            groundA.setX(groundB.getRight());
        }
        else if (groundB.isOffscreen())
        {
            groundB.setX(groundA.getRight());
        }
    }

    public void updateRunning(float deltaTime)
    {
        // Grounds in normal mode are recycled further down; after startScrolling they wrap
        // themselves instead.
        if (groundA.isNormalUpdate()) {
            groundA.update(deltaTime);//Base update method
        } else {
            groundA.wrapAround(deltaTime, groundB.getX());//Wrap groundA around behind groundB
        }

        if (groundB.isNormalUpdate()) {
            groundB.update(deltaTime);//Base update method
        } else {
            groundB.wrapAround(deltaTime, groundA.getX());//Wrap groundB around behind groundA
        }
        pipeOne.update(deltaTime); //Like above
        pipeTwo.update(deltaTime); //Like above
        pipeThree.update(deltaTime);
        pipeFour.update(deltaTime);

        // Same with the pipes: if one is off screen, restart it after the previous pipe
        if (pipeOne.isOffscreen()) {
            // Pipes form a ring, each restarted after the one before it, pipe one after pipe four;
            // at most one restarts per frame. An offset of 25 allows random gaps of 0 to 24.
            pipeOne.onRestart(pipeFour, 25);
        } else if (pipeTwo.isOffscreen()) {
            pipeTwo.onRestart(pipeOne, 25);
        } else if (pipeThree.isOffscreen()) {
            pipeThree.onRestart(pipeTwo, 25);
        } else if (pipeFour.isOffscreen()) {
            pipeFour.onRestart(pipeThree, 25);
        }

        // Recycling is skipped for wrapping grounds, whose wrapAround already moved them.
        if ((groundA.isOffscreen()) && (groundA.isNormalUpdate())) {
            groundA.setX(groundB.getRight());//If groundA goes off the screen, move it to the right edge of groundB

        } else if ((groundB.isOffscreen()) && (groundB.isNormalUpdate())) {
            groundB.setX(groundA.getRight());//If groundB goes off the screen, move it to the right edge of groundA

        }

    }

    public void stopScrolling() {
        groundA.stopScrolling();
        groundB.stopScrolling();
        pipeOne.stopScrolling();
        pipeTwo.stopScrolling();
        pipeThree.stopScrolling();
        pipeFour.stopScrolling();
    }

    //Awards a point for the first unscored pipe whose middle the bird has passed
    public void checkScore(float birdx) {
        // At most one pipe scores per call. getWidth() / 2 is integer division, so a 25-wide pipe
        // scores once birdx passes x + 12.
        if (pipeOne.isActive() && pipeOne.getX() + pipeOne.getWidth() / 2 < birdx){
            notifyScored(1);
            pipeOne.setPassed(true);
        }
        else if(pipeTwo.isActive() && pipeTwo.getX() + pipeTwo.getWidth() / 2 < birdx){
            notifyScored(1);
            pipeTwo.setPassed(true);
        }
        else if(pipeThree.isActive() && pipeThree.getX() + pipeThree.getWidth() / 2 < birdx){
            notifyScored(1);
            pipeThree.setPassed(true);
        }
        else if(pipeFour.isActive() && pipeFour.getX() + pipeFour.getWidth() / 2 < birdx){
            notifyScored(1);
            pipeFour.setPassed(true);
        }

    }

    /**
     * Every pipe is checked and the smallest value wins, so 1000 from a distant pipe never hides a
     * real result from another.
     */
    public float distanceTo(Player bird) {
        float one= pipeOne.checkCollision(bird);
        float two=pipeTwo.checkCollision(bird);
        float three=pipeThree.checkCollision(bird);
        float four=pipeFour.checkCollision(bird);
        float lowest = one;
        if (two < lowest){
            lowest= two ;
        }

        if (three < lowest){
            lowest= three ;
        }

        if (four < lowest){
            lowest= four ;
        }

        return lowest;
    }

    //Communicates score back to the listener
    private void notifyScored(int add)

    {
    	listener.addScore(add); //calls the game controller method addScore
    }

    //Getters for the objects
    public Ground getGroundA() {
        return groundA;
    }

 

    public Ground getGroundB() {
        return groundB;
    }
    /**
     * Must mirror the constructor's placement; Pipe.reset restores width 50 so each getRight()
     * gives the same chain.
     */
    public void reset() {
        groundA.resetState(0, scrollSpeed);
        groundB.resetState(groundA.getRight(), scrollSpeed);
        pipeOne.reset(15f, 10, scrollSpeed);
        pipeTwo.reset(pipeOne.getRight() + 5, 12, scrollSpeed);
        pipeThree.reset(pipeTwo.getRight(), 14, scrollSpeed);
        pipeFour.reset(pipeThree.getRight(), 19, scrollSpeed);
    }

    /**
     * The cloud is left alone, and every object scrolls at the fixed 20, not scrollSpeed.
     */
    public void startScrolling() {
        groundA.startScrolling();
        groundB.startScrolling();

        pipeOne.startScrolling();
        pipeTwo.startScrolling();
        pipeThree.startScrolling();
        pipeFour.startScrolling();

    }

    public Cloud getCloud() {
        return cloud;
    }

    public Pipe getPipeOne() {
        return pipeOne;
    }

    public Pipe getPipeTwo() {
        return pipeTwo;
    }

    public Pipe getPipeThree() {
        return pipeThree;
    }

    public Pipe getPipeFour() {
        return pipeFour;
    }

}
