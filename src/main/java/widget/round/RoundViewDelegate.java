/*
 * Builds a rounded, optionally stroked, solid or gradient background for a host view from
 * attributes read once in the constructor. refreshBackground turns the fields into a drawable: a
 * gradient when both gradient colors are nonzero, otherwise a solid fill. The solid fill goes
 * through a RippleDrawable on Lollipop and later when ripple is enabled; every other case uses a
 * pressed/unpressed StateListDrawable. Unset pressed colors hold Integer.MAX_VALUE. The
 * constructor does not draw, so the host or a setter must call refreshBackground.
 */
package widget.round;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zj.synchronization.gstbzs.R;

public class RoundViewDelegate {

    public Context mContext;
    public View mView;
    /**
     * These two drawables are created once and reconfigured in place by each refresh; only the
     * state list around them is rebuilt.
     */
    public GradientDrawable mNormalBackgroundDrawable;
    public GradientDrawable mPressedBackgroundDrawable;

    public boolean mRippleEnable;

    public int mSolidColor;
    public int mRadius;

    public int mStrokeWidth;
    public int mStrokeColor;
    public int mPressedStrokeColor;
    public int mPressedSolidColor;
    public int mPressedTextColor;

    public int mTopLeftRadius;
    public int mTopRightRadius;
    public int mBottomLeftRadius;
    public int mBottomRightRadius;

    public boolean mHasCircleCorner;
    public boolean mIsSquare;

    public int mDashWidth;
    public int mDashGap;

    public int mGradientStartColor;
    public int mGradientEndColor;
    public int mPressedGradientStartColor;
    public int mPressedGradientEndColor;

    /**
     * Shared by applyGradient and applySolid, which fill it with one x,y radius pair per corner
     * before setCornerRadii; it holds whatever the last call wrote.
     */
    public float[] mRadiusArr = new float[8];

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mNormalBackgroundDrawable = new GradientDrawable();
        mPressedBackgroundDrawable = new GradientDrawable();
        this.mView = view;
        this.mContext = context;

        init(context, attrs);
    }

    @SuppressLint("ObsoleteSdkInt")
    public void refreshBackground() {
        StateListDrawable bg = new StateListDrawable();
        // Ripple needs API 21 and stays on unless the attribute disables it; with gradient colors
        // this branch still builds a plain state list, not a ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mRippleEnable) {
            // Both ends must be nonzero, so a gradient with only one end set, or with an end of
            // fully transparent black, falls through to the solid branch.
            if (mGradientStartColor != 0 && mGradientEndColor != 0) {
                //gradient color
                applyGradient(mNormalBackgroundDrawable,
                        mGradientStartColor,
                        mGradientEndColor,
                        mStrokeColor);
                // The negated attribute means not pressed, so this layer covers every unpressed
                // state.
                bg.addState(new int[]{-android.R.attr.state_pressed}, mNormalBackgroundDrawable);
                // The pressed state is added when both pressed gradient colors are set, or when
                // the pressed stroke color is set; each unset pressed value falls back to its
                // normal value.
                if ((mPressedGradientStartColor != Integer.MAX_VALUE &&
                        mPressedGradientEndColor != Integer.MAX_VALUE) ||
                        mPressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(mPressedBackgroundDrawable,
                            mPressedGradientStartColor != Integer.MAX_VALUE ? mPressedGradientStartColor : mGradientStartColor,
                            mPressedGradientEndColor != Integer.MAX_VALUE ? mPressedGradientEndColor : mGradientEndColor,
                            mPressedStrokeColor != Integer.MAX_VALUE ? mPressedStrokeColor : mStrokeColor);
                    bg.addState(new int[]{android.R.attr.state_pressed}, mPressedBackgroundDrawable);
                }
                mView.setBackground(bg);
            } else {
                //color
                applySolid(mNormalBackgroundDrawable,
                        mSolidColor,
                        mStrokeColor);
                // The ripple takes the pressed color, or the solid color when none is set, for
                // pressed, focused or activated states, and the solid color otherwise.
                RippleDrawable ripple = new RippleDrawable(
                        createColorStateList(mSolidColor, mPressedSolidColor != Integer.MAX_VALUE ? mPressedSolidColor : mSolidColor),
                        mNormalBackgroundDrawable,
                        null);
                mView.setBackground(ripple);
            }
        } else {
            // Reached below API 21 or when ripple is disabled; it matches the branch above, except
            // that solid colors also get a pressed layer here.
            if (mGradientStartColor != 0 && mGradientEndColor != 0) {
                applyGradient(mNormalBackgroundDrawable,
                        mGradientStartColor,
                        mGradientEndColor,
                        mStrokeColor);
                bg.addState(new int[]{-android.R.attr.state_pressed}, mNormalBackgroundDrawable);
                if ((mPressedGradientStartColor != Integer.MAX_VALUE &&
                        mPressedGradientEndColor != Integer.MAX_VALUE) ||
                        mPressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(mPressedBackgroundDrawable,
                            mPressedGradientStartColor != Integer.MAX_VALUE ? mPressedGradientStartColor : mGradientStartColor,
                            mPressedGradientEndColor != Integer.MAX_VALUE ? mPressedGradientEndColor : mGradientEndColor,
                            mPressedStrokeColor != Integer.MAX_VALUE ? mPressedStrokeColor : mStrokeColor);
                    bg.addState(new int[]{android.R.attr.state_pressed}, mPressedBackgroundDrawable);
                }
            } else {
                applySolid(mNormalBackgroundDrawable,
                        mSolidColor,
                        mStrokeColor);
                bg.addState(new int[]{-android.R.attr.state_pressed}, mNormalBackgroundDrawable);
                // Without a pressed fill or stroke, the list holds only the unpressed layer and
                // pressing changes nothing.
                if (mPressedSolidColor != Integer.MAX_VALUE ||
                        mPressedStrokeColor != Integer.MAX_VALUE) {
                    int pressedSolid = mPressedSolidColor != Integer.MAX_VALUE ?
                            mPressedSolidColor : mSolidColor;
                    int pressedStrokeColor = mPressedStrokeColor != Integer.MAX_VALUE ?
                            mPressedStrokeColor : mStrokeColor;
                    applySolid(mPressedBackgroundDrawable,
                            pressedSolid,
                            pressedStrokeColor);
                    bg.addState(new int[]{android.R.attr.state_pressed}, mPressedBackgroundDrawable);
                }
            }
            // setBackground exists from API 16; older releases only have setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mView.setBackground(bg);
            } else {
                mView.setBackgroundDrawable(bg);
            }
        }

        // Keeps the view's current default text color for the unpressed state and uses the pressed
        // text color while pressed; with no pressed text color, the text colors are left
        // unchanged.
        if (mView instanceof TextView && mPressedTextColor != Integer.MAX_VALUE) {
            ColorStateList textColorList = ((TextView) mView).getTextColors();
            int normalColor = textColorList.getDefaultColor();
            int[][] states = {
                    {-android.R.attr.state_pressed},
                    {android.R.attr.state_pressed}
            };
            int[] colors = {normalColor, mPressedTextColor};
            ColorStateList csl = new ColorStateList(states, colors);
            ((TextView) mView).setTextColor(csl);
        }
    }

    /**
     * Takes a raw ARGB color, not a resource id, and redraws at once.
     */
    public void setSolidColor(int value) {
        mSolidColor = value;
        refreshBackground();
    }

    /**
     * Converts dp to pixels, so 8 at density 2.0 gives 16; this radius only applies when all four
     * corner radii are zero.
     */
    public void setCornerRadius(int value) {
        mRadius = dp2px(value);
        refreshBackground();
    }

    /**
     * Paints a left-to-right two-color gradient. If any corner radius is positive, the four
     * per-corner values replace mRadius, so setting only the top-left leaves the other three
     * corners square.
     */
    public final void applyGradient(GradientDrawable gd, int gradientStart, int gradientEnd, int strokeColor) {
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{gradientStart, gradientEnd});
        if (mTopLeftRadius > 0 || mTopRightRadius > 0 || mBottomLeftRadius > 0 || mBottomRightRadius > 0) {
            mRadiusArr[0] = mRadiusArr[1] = mTopLeftRadius;
            mRadiusArr[2] = mRadiusArr[3] = mTopRightRadius;
            mRadiusArr[4] = mRadiusArr[5] = mBottomLeftRadius;
            mRadiusArr[6] = mRadiusArr[7] = mBottomRightRadius;
            gd.setCornerRadii(mRadiusArr);
        } else {
            gd.setCornerRadius(mRadius);
        }
        // A dash width of 0 gives a continuous stroke.
        gd.setStroke(mStrokeWidth, strokeColor, mDashWidth, mDashGap);
    }

    /**
     * Only exposes the flag read in init; nothing in this delegate acts on it.
     */
    public boolean hasCircleCorner() {
        return mHasCircleCorner;
    }

    /**
     * Reads every attribute once; unset pressed colors default to Integer.MAX_VALUE so
     * refreshBackground can tell them apart, which means a pressed color of exactly 0x7FFFFFFF
     * also counts as unset.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        // Attribute indices within the RoundTextView styleable
        mSolidColor = ta.getColor(0, 0x00000000);

        mGradientStartColor = ta.getColor(5, 0);
        mGradientEndColor = ta.getColor(1, 0);

        mPressedSolidColor = ta.getColor(2, Integer.MAX_VALUE);

        mPressedGradientStartColor = ta.getColor(4, Integer.MAX_VALUE);
        mPressedGradientEndColor = ta.getColor(3, Integer.MAX_VALUE);

        mRadius = ta.getDimensionPixelSize(6, 0);
        mStrokeWidth = ta.getDimensionPixelSize(18, 0);
        // The default stroke color 0 is fully transparent, so a stroke width without a color draws
        // nothing visible.
        mStrokeColor = ta.getColor(14, 0x000000);
        mPressedStrokeColor = ta.getColor(17, Integer.MAX_VALUE);

        mDashGap = ta.getDimensionPixelSize(15, 0);
        mDashWidth = ta.getDimensionPixelSize(16, 0);

        mPressedTextColor = ta.getColor(19, Integer.MAX_VALUE);

        mHasCircleCorner = ta.getBoolean(11, false);
        mIsSquare = ta.getBoolean(13, false);

        mTopLeftRadius = ta.getDimensionPixelSize(9, 0);
        mTopRightRadius = ta.getDimensionPixelSize(10, 0);
        mBottomLeftRadius = ta.getDimensionPixelSize(8, 0);
        mBottomRightRadius = ta.getDimensionPixelSize(7, 0);

        mRippleEnable = ta.getBoolean(12, true);
        // The TypedArray must be recycled after its last read and not used afterward.
        ta.recycle();


    }

    /**
     * Uses the same corner and stroke logic as applyGradient, with a single fill color instead of
     * a gradient.
     */
    public final void applySolid(GradientDrawable gd, int backgroundColor, int strokeColor) {
        gd.setColor(backgroundColor);
        if (mTopLeftRadius > 0 || mTopRightRadius > 0 || mBottomLeftRadius > 0 || mBottomRightRadius > 0) {
            mRadiusArr[0] = mRadiusArr[1] = mTopLeftRadius;
            mRadiusArr[2] = mRadiusArr[3] = mTopRightRadius;
            mRadiusArr[4] = mRadiusArr[5] = mBottomLeftRadius;
            mRadiusArr[6] = mRadiusArr[7] = mBottomRightRadius;
            gd.setCornerRadii(mRadiusArr);
        } else {
            gd.setCornerRadius(mRadius);
        }
        gd.setStroke(mStrokeWidth, strokeColor, mDashWidth, mDashGap);
    }

    /**
     * Adds 0.5 before truncating to round to nearest: 3dp at density 1.5 is 4.5, which becomes 5.
     */
    public int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only exposes the flag read in init; the host view decides what to do with it.
     */
    public boolean isSquare() {
        return mIsSquare;
    }

    /**
     * Entries match in order and the empty state set comes last to catch everything else, so
     * pressed, focused and activated take priority over normal; a focused view gets the pressed
     * color.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final ColorStateList createColorStateList(int normal, int pressed) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[0],
        };
        int[] colors = new int[]{
                pressed,
                pressed,
                pressed,
                normal
        };

        return new ColorStateList(states, colors);
    }
}
