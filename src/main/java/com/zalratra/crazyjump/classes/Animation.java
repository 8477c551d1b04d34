/*
 * Wraps a view's click handling so the caller's listener runs only after a short YoYo animation on
 * that same view has finished, and also plays two animations that start at once. Each click helper
 * installs its own OnClickListener on the view, which replaces any listener set before. That
 * listener starts the animation, and its onAnimationEnd callback calls the caller's listener with
 * the view. The helpers differ in the animation technique, in its duration, and in whether the
 * view is disabled while it plays.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class Animation {
    /**
     * Calls onClickListener with the view, not with the click argument. Both are the same object,
     * since the wrapper is registered on that view. The call comes 100 ms after the tap, once the
     * ZoomIn animation ends.
     */
    public static void buttonClick(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view takes no further taps. This keeps a second tap from starting
                // another animation and firing the caller's listener twice before the first one
                // finishes.
                view.setEnabled(false);
                YoYo.with(Techniques.ZoomIn)
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                onClickListener.onClick(view);
                                // The view is enabled again only after the caller's listener has
                                // run. If that listener throws, this line is never reached and the
                                // view stays disabled.
                                view.setEnabled(true);
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                            }
                        })
                        .duration(100)
                        .playOn(view);
            }
        });
    }

    /**
     * Unlike buttonClick, this never disables the view and uses a 10 ms animation. Each tap, even
     * a rapid repeat, starts its own animation, and each of those calls the caller's listener once
     * it ends.
     */
    public static void buttonClickFast(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.ZoomIn)
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                onClickListener.onClick(view);
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                            }
                        })
                        .duration(10)
                        .playOn(view);
            }
        });
    }

    /**
     * Same behaviour as buttonClick: ZoomIn for 100 ms, with the view disabled from the tap until
     * the caller's listener has returned.
     */
    public static void cellClick(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setEnabled(false);
                YoYo.with(Techniques.ZoomIn)
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                onClickListener.onClick(view);
                                view.setEnabled(true);
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                            }
                        })
                        .duration(100)
                        .playOn(view);
            }
        });
    }

    /**
     * Plays Tada rather than ZoomIn and does not disable the view. Taps made during the 100 ms
     * animation each call the listener again.
     */
    public static void powerBtnClick(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.Tada)
                        .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                onClickListener.onClick(view);
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                            }
                        })
                        .duration(100)
                        .playOn(view);
            }
        });
    }

    /**
     * Runs immediately rather than on a click. It tints the image yellow for the 500 ms Tada
     * animation and then sets a white tint.
     */
    public static void powerBtnLevelUp(final ImageView imageView) {
        YoYo.with(Techniques.Tada)
                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        imageView.setColorFilter(Color.YELLOW, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        // A MULTIPLY filter with opaque white multiplies each channel by 1, so the
                        // image looks untinted again while the filter stays set.
                        imageView.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                    }
                })
                .duration(500)
                .playOn(imageView);
    }

    /**
     * Plays a 500 ms BounceIn entrance on the view. The listener is empty, so nothing happens when
     * the animation ends.
     */
    public static void showDialog(View view) {
        YoYo.with(Techniques.BounceIn)
                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                    }
                })
                .duration(500)
                .playOn(view);
    }
}
