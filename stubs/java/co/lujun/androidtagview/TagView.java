// Stand-in for co.lujun.androidtagview.TagView, which no reachable repository serves: one tag,
// a rounded, bordered TextView whose background and text colours can be set.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final GradientDrawable shape = new GradientDrawable();

    /**
     * Padding, corner radius and colours are fixed here, while in the library the container styles
     * each tag from its own settings.
     */
    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (10 * density), (int) (6 * density), (int) (10 * density), (int) (6 * density));
        shape.setCornerRadius(15 * density);
        shape.setStroke(Math.max(1, (int) (0.5f * density)), Color.parseColor("#88F44336"));
        shape.setColor(Color.parseColor("#33F44336"));
        setBackground(shape);
        setTextColor(Color.parseColor("#FF666666"));
    }

    public void setTagBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }
}
