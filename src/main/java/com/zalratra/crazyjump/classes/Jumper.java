/*
 * Models the player's bunny: a position rectangle, a mode, lives and an animated frame, drawn
 * together with an optional hint bubble. Callers step it sideways with moveLeft or moveRight
 * against the current floor. Reaching an enabled hole snaps the jumper over it, sets
 * mStartFalling, takes the following floor from FloorsRequest as mNextFloor and disables that
 * hole. updateJumper then moves the rectangle down each frame until it reaches half the screen
 * height, where the mode becomes FALLING. In that mode drawJumperTalk picks a hint once per new
 * hole level and reports the next hole to GameEngineResponse. A thread started in the constructor
 * cycles mImageIndex until stopAnimation, and drawJumper reads that index to choose a frame.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.enumerations.FloorType;
import com.zalratra.crazyjump.enumerations.JumperMode;
import com.zalratra.crazyjump.interfaces.FloorsRequest;
import com.zalratra.crazyjump.interfaces.GameEngineResponse;

public class Jumper implements Runnable{

    /**
     * Screen size in pixels; used to wrap the jumper sideways, to place the hint bubble and to end
     * the drop at half the height.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private Thread mAnimationThread = null;

    // a rectangle that represents the Jumper
    private RectF mRect;

    /**
     * Frame number advanced by run and read by drawJumper; it is briefly 4 during a sleep, which
     * drawJumper shows as the first frame.
     */
    private int mImageIndex;

    // Is the jumper currently falling through a hole?
    private boolean mStartFalling;
    /**
     * Keeps the run loop going; volatile so that a stopAnimation call from another thread reaches
     * the loop.
     */
    private volatile boolean mStartAnimation;

    /**
     * Chooses the frame set, the hint branch and the animation delay; updateJumper sets FALLING,
     * and setMode sets any other value.
     */
    private JumperMode mJumperMode;

    // How fast is the jumper in pixels per second
    private float mYVelocity;

    /**
     * Pixels moved by each moveLeft or moveRight call.
     */
    private float mXStep;

    private int mJumperHeight;
    private int mJumperWidth;

    /**
     * Floor after the hole last dropped through; null until the first drop, and its hole level is
     * what getLevel returns.
     */
    private Floor mNextFloor;

    private FloorsRequest mFloorsRequest;

    /**
     * Hole the jumper came from, set from outside; the FALLING hint compares its index with the
     * next floor's hole.
     */
    private Hole mPrevHole;

    /**
     * Current hint bubble; while null, nothing is drawn beside the jumper.
     */
    private Bitmap mTalkBitmap;

    private GameEngineResponse mGameEngineResponse;

    /**
     * Stays within 0 to 3 when changed through decreaseLife and increaseLife.
     */
    private int mLife;
    /**
     * Hole level for which the FALLING hint was last chosen, so the level-change branch runs once
     * per level.
     */
    private int mLevel;

    /**
     * Assets.fallingBunnyBmp must be loaded before this, since the jumper takes its size from it.
     * The jumper starts at x = 150 standing on initialFloor.
     */
    public Jumper(int screenWidth, int screenHeight, Floor initialFloor, GameEngineResponse gameEngineResponse) {

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mGameEngineResponse = gameEngineResponse;

        // Initialize the jumper movement and state
        mStartFalling = false;
        mStartAnimation = true;
        mJumperMode = JumperMode.STANDING;
        mYVelocity = 300f;
        mXStep = 50;

        mJumperHeight = Assets.fallingBunnyBmp.getHeight();
        mJumperWidth = Assets.fallingBunnyBmp.getWidth();

        // Puts the jumper's bottom on the floor's top edge, 150 px from the left, using the
        // bitmap's own size.
        mRect = new RectF(150, initialFloor.getRect().top - mJumperHeight, 150 + mJumperWidth, initialFloor.getRect().top);

        mImageIndex = 0;
        mLevel = 0;

        mTalkBitmap = null;

        // The animation flag and mode are set above this because run reads both as soon as the
        // thread starts.
        mAnimationThread = new Thread(this);
        mAnimationThread.start();

        // Player has starting life.
        mLife = 3;
    }

    public void setFloorsRequest(FloorsRequest floorsRequest) {
        mFloorsRequest = floorsRequest;
    }

    // This is game code that moves the jumper
    // The jumper is passed an FPS (frames per second) value so it can calculate Y pixels per frame
    // by dividing the Y speed (in pixels per second) with the FPS
    public void updateJumper(long fps) {
        if (mStartFalling) {
            // Example: at 300 px/s and 60 fps the jumper drops 300 / 60 = 5 px this frame.
            mRect.offset(0, mYVelocity / fps);
            // The rectangle is replaced by a copy, so a RectF taken earlier from getJumper no
            // longer follows the jumper.
            mRect = new RectF(mRect);

            // Movement stops and the mode becomes FALLING, but mStartFalling stays true until
            // stopFalling, so sideways moves are still ignored.
            if (mRect.bottom >= 0.5 * mScreenHeight) {
                mYVelocity = 0;
                mJumperMode = JumperMode.FALLING;
            }
        }
    }

    /**
     * Draws a hint bubble beside the jumper. mTalkBitmap persists across calls, so a bubble
     * stays until some branch replaces or clears it. Modes without a case leave it as it is.
     */
    public void drawJumperTalk(Canvas canvas) {
        switch (mJumperMode) {
            case STANDING:
                // STANDING hints appear only while the saved help setting is on; with it off the
                // bubble is left unchanged.
                if (CrazyJumpApplication.getInstance().getSettings().needHelp()) {
                    // Before the first drop, the bubble prompts a tap.
                    if (mNextFloor == null) {
                        mTalkBitmap = GameDefaults.getTap(this);
                    } else if (mNextFloor != null) {
                        // During a drop through an early hole (level within the warm-up count) the
                        // bubble says wait; a later drop keeps whatever bubble is there.
                        if (mStartFalling) {
                            if (mNextFloor.getHoleLevel() <= GameDefaults.getNumberOfFloorsBeforeActualGameStarts()) {
                                mTalkBitmap = GameDefaults.getWait(this);
                            }
                        } else {
                            // Standing again after a drop clears the bubble.
                            mTalkBitmap = null;
                        }
                    }
                }

                break;
            case FALLING:
                // Runs only with a previous hole and a next floor whose type is not NONE;
                // mNextFloor is dereferenced here, so it has to be set already.
                if ((mJumperMode != null) && (mPrevHole != null) && (mNextFloor.getFloorType() != FloorType.NONE)) {
                    // First draw at a new hole level: the hint is chosen once and the engine is
                    // told the next hole.
                    if (mLevel != mNextFloor.getHoleLevel()) {
                        mLevel = mNextFloor.getHoleLevel();
                        if (CrazyJumpApplication.getInstance().getSettings().needHelp()) {
                            if (mNextFloor.getHoleLevel() < 15) {
                                // The number of taps equals (previous hole − next hole) mod 4. For
                                // example, previous 1 and next 3 gives (1 − 3) mod 4 = 2, so
                                // TapTap. Equal holes match no case and keep the old bubble.
                                switch (mPrevHole.getHole()) {
                                    case 0:
                                        switch (mNextFloor.getHole()) {
                                            case 1:
                                                mTalkBitmap = GameDefaults.getTapTapTap(this);
                                                break;
                                            case 2:
                                                mTalkBitmap = GameDefaults.getTapTap(this);
                                                break;
                                            case 3:
                                                mTalkBitmap = GameDefaults.getTap(this);
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch (mNextFloor.getHole()) {
                                            case 0:
                                                mTalkBitmap = GameDefaults.getTap(this);
                                                break;
                                            case 2:
                                                mTalkBitmap = GameDefaults.getTapTapTap(this);
                                                break;
                                            case 3:
                                                mTalkBitmap = GameDefaults.getTapTap(this);
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch (mNextFloor.getHole()) {
                                            case 0:
                                                mTalkBitmap = GameDefaults.getTapTap(this);
                                                break;
                                            case 1:
                                                mTalkBitmap = GameDefaults.getTap(this);
                                                break;
                                            case 3:
                                                mTalkBitmap = GameDefaults.getTapTapTap(this);
                                                break;
                                        }
                                        break;
                                    case 3:
                                        switch (mNextFloor.getHole()) {
                                            case 0:
                                                mTalkBitmap = GameDefaults.getTapTapTap(this);
                                                break;
                                            case 1:
                                                mTalkBitmap = GameDefaults.getTapTap(this);
                                                break;
                                            case 2:
                                                mTalkBitmap = GameDefaults.getTap(this);
                                                break;
                                        }
                                        break;
                                }
                            } else if ((mNextFloor.getHoleLevel() >= 16) && (mNextFloor.getHoleLevel() <= 17)) {
                                mTalkBitmap = GameDefaults.getGoodLuck(this);
                            } else {
                                mTalkBitmap = null;
                            }
                        }
                        // Reached once per level change whether or not help is on.
                        mGameEngineResponse.OnCheckNextHole(mNextFloor.getHole());
                    } else{
                        // Same level as the last draw: milestone levels show a badge bubble
                        // whatever the help setting.
                        if( (mNextFloor.getHoleLevel() >= 50) && (mNextFloor.getHoleLevel() <= 51) ){
                            mTalkBitmap = GameDefaults.getExpert(this);
                        }
                        else if( ((mNextFloor.getHoleLevel() >= 100) && (mNextFloor.getHoleLevel() <= 101)) ||
                                ((mNextFloor.getHoleLevel() >= 150) && (mNextFloor.getHoleLevel() <= 151)) ||
                                ((mNextFloor.getHoleLevel() >= 200) && (mNextFloor.getHoleLevel() <= 201)) ||
                                ((mNextFloor.getHoleLevel() >= 250) && (mNextFloor.getHoleLevel() <= 251)) ||
                                ((mNextFloor.getHoleLevel() >= 500) && (mNextFloor.getHoleLevel() <= 501)) ||
                                ((mNextFloor.getHoleLevel() >= 1000) && (mNextFloor.getHoleLevel() <= 1002)) ){
                            // Shown at the listed pairs such as 100–101 and at 1000–1002.
                            mTalkBitmap = GameDefaults.getSavage(this);
                        }
                        else{
                            // Other levels clear the bubble only when help is off, so a help hint
                            // stays up for the rest of that level.
                            if (!CrazyJumpApplication.getInstance().getSettings().needHelp()) {
                                mTalkBitmap = null;
                            }
                        }
                    }
                }
                break;
            // SPLAT always shows the splat bubble; GONE has no case, so the current bubble stays.
            case SPLAT:
                mTalkBitmap = GameDefaults.getSplat(this);
                break;
        }

        int delta = 70;
        if (mTalkBitmap != null) {
            // By default the bubble sits to the left, its right edge on the jumper's left edge.
            float x = mRect.left - mTalkBitmap.getWidth();
            // If that reaches the left screen edge, the bubble moves to 70 px right of the
            // jumper's center. For example, a bubble 200 wide and a jumper left of 150 give x =
            // −50, so it moves right.
            if (x <= 0) {
                x = mRect.centerX() + delta;
            } else if (x + mTalkBitmap.getWidth() >= (mScreenWidth - 10)) {
                x = mRect.centerX() - (mTalkBitmap.getWidth() + 50);
            }

            // The bubble's bottom sits at the jumper's vertical center.
            canvas.drawBitmap(mTalkBitmap,
                    x, mRect.centerY() - mTalkBitmap.getHeight(), null);
        }
    }

    public int getLevel() {
        // Returns 0 until the first drop sets mNextFloor.
        if (mNextFloor != null) {
            return mNextFloor.getHoleLevel();
        }
        else{
            return  0;
        }
    }

    public int getLife(){
        return mLife;
    }

    public void setLife(int life){
        mLife = life;
    }

    public void decreaseLife(){
        mLife--;

        // Clamped so repeated calls at zero keep 0.
        if(mLife <= 0){
            mLife = 0;
        }
    }

    public void increaseLife(){
        mLife++;

        // Clamped at the starting value 3; setLife stores any value without this cap.
        if(mLife >= 3){
            mLife = 3;
        }
    }

    /**
     * Stores a Floor; moveLeft and moveRight pass the floor after the one dropped through.
     */
    public void setNextHole(Floor floor) {
        mNextFloor = floor;
    }

    public void setPrevHole(Hole hole) {
        mPrevHole = hole;
    }

    public Hole getPrevHole() {
        return mPrevHole;
    }

    public void drawJumper(Canvas canvas) {
        // Choose a bitmap from GameDefaults based on the current mode and animation frame
        Bitmap bmap = null;
        switch (mJumperMode) {
            case FALLING:
                bmap = GameDefaults.getFalling5Bunny(this);
                // Index 0, or any value other than 1 to 3, keeps the first frame of the set.
                switch (mImageIndex) {
                    case 1:
                        bmap = GameDefaults.getFalling6Bunny(this);
                        break;
                    case 2:
                        bmap = GameDefaults.getFalling7Bunny(this);
                        break;
                    case 3:
                        bmap = GameDefaults.getFalling8Bunny(this);
                        break;
                }
                break;
            case STANDING:
                bmap = GameDefaults.getFallingBunny(this);
                switch (mImageIndex) {
                    case 1:
                        bmap = GameDefaults.getFalling2Bunny(this);
                        break;
                    case 2:
                        bmap = GameDefaults.getFalling3Bunny(this);
                        break;
                    case 3:
                        bmap = GameDefaults.getFalling4Bunny(this);
                        break;
                }
                break;
            case SPLAT:
            case GONE:
                bmap = GameDefaults.getFalling9Bunny(this);
                switch (mImageIndex) {
                    case 1:
                        bmap = GameDefaults.getFalling10Bunny(this);
                        break;
                    case 2:
                        bmap = GameDefaults.getFalling11Bunny(this);
                        break;
                    case 3:
                        bmap = GameDefaults.getFalling12Bunny(this);
                        break;
                }
                break;
        }
        if (bmap != null) {
            // Centers the bitmap on the rectangle, so frames of different sizes stay aligned; the
            // halving is integer division.
            float x = mRect.centerX() - (bmap.getWidth() / 2);
            float y = mRect.centerY() - (bmap.getHeight() / 2);

            canvas.drawBitmap(bmap,
                    x, y, null);

            int delta = 10;
            // Three life slots 30 px apart sit 20 px above the bitmap, radius 10. Filled circles
            // mark the remaining lives, counted from the left, then outlines go over all three.
            // For example, life 2 fills the left and middle slots, and 0 or any value above 3
            // draws outlines only.
            switch (getLife()) {
                case 1:
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() + 30, y - 20, delta, GameDefaults.getLifeStk());
                    break;
                case 2:
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() + 30, y - 20, delta, GameDefaults.getLifeStk());
                    break;
                case 3:
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX() + 30, y - 20, delta, GameDefaults.getLifeBg());
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() + 30, y - 20, delta, GameDefaults.getLifeStk());
                    break;
                default:
                    canvas.drawCircle(mRect.centerX(), y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() - 30, y - 20, delta, GameDefaults.getLifeStk());
                    canvas.drawCircle(mRect.centerX() + 30, y - 20, delta, GameDefaults.getLifeStk());
                    break;
            }
        }
    }

    /**
     * True only for an enabled hole whose rectangle strictly overlaps the jumper sideways and
     * whose vertical span holds the jumper's bottom, ends included. A null hole or null hole
     * rectangle gives false.
     */
    public boolean isJumperInTheHole(Hole floor) {
        boolean result = false;
        if (floor != null) {
            if (floor.getHoleRect() != null) {
                boolean oneSide = (mRect.right > floor.getHoleRect().left) && (mRect.left < floor.getHoleRect().right);
                boolean twoSide = (mRect.bottom >= floor.getHoleRect().top) && (mRect.bottom <= floor.getHoleRect().bottom);

                return (floor.isEnabled() && oneSide && twoSide);
            }
        }

        return result;
    }

    /**
     * True when the jumper's bottom lies in the hole row's vertical span while the jumper is
     * wholly left or right of the hole, so it stands on solid floor. Enabled is not checked, and
     * the hole rectangle must not be null.
     */
    public boolean isJumperNotInHole(Hole floor) {
        boolean oneSide = (mRect.right < floor.getHoleRect().left) || (mRect.left > floor.getHoleRect().right);
        boolean twoSide = (mRect.bottom >= floor.getHoleRect().top) && (mRect.bottom <= floor.getHoleRect().bottom);

        return (oneSide && twoSide);
    }

    public void moveLeft(Floor floor) {
        if (mStartFalling) {
            // Things fall vertically once released
            return;
        }

        mRect.offset(-mXStep, 0);
        mRect = new RectF(mRect);

        // A jumper wholly past the left edge comes back against the right edge. For example, with
        // width 100 on a 1080 screen, left −120 and right −20 become 980 and 1080.
        if (mRect.right < 0) {
            mRect.left = mScreenWidth - mJumperWidth;
            mRect.right = mRect.left + mJumperWidth;
        }

        // Check if bunny hit the hole
        if (isJumperInTheHole(floor)) {
            // Snaps the jumper over the hole's center so the drop runs straight through it.
            mRect.left = floor.getHoleRect().centerX() - (mJumperWidth / 2);
            mRect.right = mRect.left + mJumperWidth;

            // Start falling
            mStartFalling = true;

            // Get next hole
            if (mFloorsRequest != null) {
                // The next floor is the entry after this one in the FloorsRequest list, so this
                // floor must not be the last entry or get throws IndexOutOfBoundsException.
                int currentIndex = mFloorsRequest.getFloors().indexOf(floor);
                setNextHole(mFloorsRequest.getFloors().get(currentIndex + 1));
            }
            // Disabling the hole stops isJumperInTheHole from matching it again.
            floor.disable();
        }
    }

    public void moveRight(Floor floor) {
        if (mStartFalling) {
            // Things fall vertically once released
            return;
        }

        mRect.offset(mXStep, 0);
        mRect = new RectF(mRect);

        // Wraps only once the left edge reaches the screen width, when the jumper is wholly off
        // the right side; it returns at x = 0.
        if (mRect.left >= mScreenWidth) {
            mRect.left = 0;
            mRect.right = mRect.left + mJumperWidth;
        }

        // Check if bunny hit the hole
        if (isJumperInTheHole(floor)) {
            // Same snap, next-floor lookup and disable as in moveLeft.
            mRect.left = floor.getHoleRect().centerX() - (mJumperWidth / 2);
            mRect.right = mRect.left + mJumperWidth;

            // Start falling
            mStartFalling = true;

            // Get next hole
            if (mFloorsRequest != null) {
                int currentIndex = mFloorsRequest.getFloors().indexOf(floor);
                setNextHole(mFloorsRequest.getFloors().get(currentIndex + 1));
            }
            floor.disable();
        }
    }

    public boolean isStartFalling() {
        return mStartFalling;
    }

    public void stopFalling() {
        mStartFalling = false;
    }

    public Floor isJumperTouchingFloor(Floors floors) {
        // Returns the first floor, in list order, that the jumper stands on beside its hole, or
        // null if none.
        for (int i = 0; i < floors.getFloors().size(); i++) {
            if (isJumperNotInHole(floors.getFloors().get(i))) {
                return floors.getFloors().get(i);
            }
        }
        return null;
    }

    public Floor isJumperTouchingHole(Floors floors) {
        // Returns the first floor whose enabled hole contains the jumper's bottom, or null.
        for (int i = 0; i < floors.getFloors().size(); i++) {
            if (isJumperInTheHole(floors.getFloors().get(i))) {
                return floors.getFloors().get(i);
            }
        }
        return null;
    }

    public RectF getJumper() {
        // Returns the live rectangle, which the next move or falling update replaces.
        return mRect;
    }

    public void stopAnimation() {
        // The thread leaves its loop after finishing its current sleep.
        mStartAnimation = false;
    }

    public void setMode(JumperMode mode) {
        mJumperMode = mode;
    }

    @Override
    public void run() {
        while (mStartAnimation) {
            // The increment comes before the sleep and the wrap after it, so 4 is visible during
            // the sleep and 0 is at once bumped to 1.
            mImageIndex++;
            switch (mJumperMode) {
                case STANDING:
                    // An interrupt only cuts the sleep short; the loop goes on while
                    // mStartAnimation is true.
                    try {
                        // STANDING frames change every 100 ms, FALLING and SPLAT every 200 ms.
                        Thread.sleep(100);
                        if (mImageIndex > 3) {
                            mImageIndex = 0;
                        }
                    } catch (InterruptedException e) {
                    }
                    break;
                case FALLING:
                    try {
                        Thread.sleep(200);
                        if (mImageIndex > 3) {
                            mImageIndex = 0;
                        }
                    } catch (InterruptedException e) {
                    }
                    break;
                case SPLAT:
                    try {
                        Thread.sleep(200);
                        if (mImageIndex > 3) {
                            mImageIndex = 0;
                        }
                    } catch (InterruptedException e) {
                    }
                    break;
            }
        }
    }
}
