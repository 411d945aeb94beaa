// Stand-in for co.lujun.androidtagview.TagContainerLayout, which no reachable repository serves:
// lays its tags out left to right in rows that wrap, and reports taps and long presses on a tag
// with the tag's position and text.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagContainerLayout extends ViewGroup {

    private final int interval;
    private TagView.OnTagClickListener onTagClickListener;

    /**
     * The library takes its spacing, colours and more from its XML attributes; this stub ignores
     * them and fixes a 5dp gap between tags and between rows.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        interval = (int) (5 * getResources().getDisplayMetrics().density);
    }

    /**
     * Only taps and long presses reach the listener; nothing here calls onSelectedTagDrag or
     * onTagCrossClick, which the library fires for dragging and for the cross icon.
     */
    public void addTag(final String text) {
        TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(indexOfChild(v), text);
                }
            }
        });
        tag.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener == null) {
                    return false;
                }
                onTagClickListener.onTagLongClick(indexOfChild(v), text);
                return true;
            }
        });
        addView(tag);
    }

    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + interval;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + interval;
            width = Math.max(width, x - interval);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + interval;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + interval;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
