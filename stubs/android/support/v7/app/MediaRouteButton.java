// Stand-in for the mediarouter-v7 MediaRouteButton: a view showing "Cast" whose click selects the
// cast route matching its selector, or unselects it when selected, as its route dialogs do.
package android.support.v7.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MediaRouteSelector selector;

	public MediaRouteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		setMinimumWidth((int) (48 * density));
		setMinimumHeight((int) (48 * density));
		setClickable(true);
	}

	/**
	 * A null selector is stored as given here, whereas the library button rejects it with
	 * IllegalArgumentException.
	 */
	public void setRouteSelector(MediaRouteSelector selector) {
		this.selector = selector;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		MediaRouter.getInstance(getContext()).selectOrUnselect(selector);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText("Cast", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
