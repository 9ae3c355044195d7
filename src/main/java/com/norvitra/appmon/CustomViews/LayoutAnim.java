/*
 * Fills a RelativeLayout with thirty small, randomly chosen icons that slide across its full
 * height forever. populateIcons, called from every constructor, waits for the first global layout
 * so getWidth and getHeight hold real sizes, then builds the icons. randomInt supplies every
 * random size, margin, icon index and duration. revert picks the direction and must be set before
 * that first layout, because the animations are built only then.
 */
package com.norvitra.appmon.CustomViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvitra.appmon.R;
import com.norvitra.appmon.utils.ImageLoader;
import com.norvitra.appmon.utils.NetworkUtils;

public class LayoutAnim extends RelativeLayout {
	boolean revert = false;

	public LayoutAnim(Context context) {
		super(context);
		populateIcons();
	}

	public LayoutAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		populateIcons();
	}

	public LayoutAnim(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		populateIcons();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Picks from min, min+step, and so on, up to just under max+1. Worked: (0,100,10) gives n=10,
	 * so 0..90 and never 100; (3,15,1) gives n=13, so 3..15.
	 */
	public int randomInt(int min, int max, int step) {
		int n = (max + 1 - min) / step;
		double r = Math.random() * n;
		return ((int) r) * step + min;
	}

	public int randomLeftMargin() {
		int w = getWidth();
		int m = randomInt(0, 100, 10);
		// Draws again whenever the raw value exceeds getWidth(); 0 always passes, so the recursion
		// ends, and the accepted value is converted from dp to pixels.
		return m > w ? randomLeftMargin() : NetworkUtils.dpToPx(getContext(), m);
	}

	public void populateIcons() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Removing the listener first keeps the later requestLayout and addView passes
					// from rebuilding the icons each time; the older method name covers versions
					// before Jelly Bean.
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// Clears any earlier children so only the new icons remain.
				removeAllViews();
				invalidate();
				requestLayout();
				int[] icons = {
						R.drawable.ic_anim1,
						R.drawable.ic_anim2,
						R.drawable.ic_anim3,
						R.drawable.ic_anim4,
						R.drawable.ic_anim5,
						R.drawable.ic_anim6,
						R.drawable.ic_anim7,
						R.drawable.ic_anim8,
						R.drawable.ic_anim9,
						R.drawable.ic_anim10,
						R.drawable.ic_anim11,
						R.drawable.ic_anim12,
						R.drawable.ic_anim13,
						R.drawable.ic_anim14,
						R.drawable.ic_anim15,
						R.drawable.ic_anim16,
						R.drawable.ic_anim17,
						R.drawable.ic_anim18,
						R.drawable.ic_anim19,
						R.drawable.ic_anim20
				};


				synchronized (this) {
					for (int i = 0; i < 30; i++) {
						ImageView icon = new ImageView(getContext());
						// Each icon is 3 to 15 dp square, with a random left margin, and is pinned
						// to the top edge from which its animation offsets it.
						int iconSize = randomInt(3, 15, 1);
						// randomInt(0, 19, 1) can reach every one of the twenty drawables.
						ImageLoader.loadImage(icons[randomInt(0, icons.length - 1, 1)], icon, getContext());
						LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						lp.leftMargin = randomLeftMargin();
						lp.width = NetworkUtils.dpToPx(getContext(), iconSize);
						lp.height = NetworkUtils.dpToPx(getContext(), iconSize);
						addView(icon, lp);
						icon.startAnimation(createAnimation());
					}
				}
			}
		});
	}

	public void setIsRevert(boolean revert) {
		this.revert = revert;
	}

	private TranslateAnimation createAnimation() {
		TranslateAnimation translateAnimation;
		if (revert) {
			// Offsets are absolute pixels taken from getHeight() when the animation is built. With
			// revert set, an icon moves from the bottom edge up to the top; otherwise it moves
			// down by the view's height.
			translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
		} else {
			translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
		}
		// Durations run from 1500 to 4900 ms in 100 ms steps, and the animation repeats without end.
		translateAnimation.setDuration(randomInt(1500, 5000, 100));
		translateAnimation.setRepeatCount(Animation.INFINITE);
		return translateAnimation;
	}
}
