/*
 * Shows verses as rows, each with a title that stays visible and a body that opens and closes on
 * tap. The two arrays are read at the same position, so titleVerses needs at least as many entries
 * as verses, whose length sets the row count. The open state is kept per position in a boolean
 * array. A tap flips it and animates the body, while each bind applies it at once, so reused
 * holders show the right state.
 */
package st.hromlist.viktortsoi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterRecyclerVerse extends RecyclerView.Adapter<AdapterRecyclerVerse.ViewHolder> {

    /**
     * Inner so that onClick can reach visibleVerse and the animation helpers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView verseTitle;
        TextView verseContent;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            verseTitle = itemView.findViewById(R.id.title_verse);
            verseContent = itemView.findViewById(R.id.content_verse);
        }


        @Override
        public void onClick(View v) {
            // The tapped row's layout position picks the flag, and then this holder's own body is
            // animated.
            int adapterPosition = getLayoutPosition();

            visibleVerse[adapterPosition] = !visibleVerse[adapterPosition];
            expandedClick(verseContent, visibleVerse[adapterPosition]);
        }
    }

    private final String[] verses;
    private final String[] titleVerses;
    private final boolean[] visibleVerse;

    public AdapterRecyclerVerse(String[] verses, String[] titleVerses) {
        this.verses = verses;
        this.titleVerses = titleVerses;

        // All false at first, so every body starts collapsed once bound.
        this.visibleVerse = new boolean[verses.length];
    }

    @Override
    public AdapterRecyclerVerse.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_verse, parent, false);
        return new AdapterRecyclerVerse.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterRecyclerVerse.ViewHolder holder, int position) {

        holder.verseTitle.setText(titleVerses[position]);
        holder.verseContent.setText(verses[position]);

        // No animation here: a row scrolled back into view shows its saved state at once instead
        // of replaying the tap animation.
        expandedBindViewHolder(holder.verseContent, visibleVerse[position]);
    }

    @Override
    public int getItemCount() {
        return verses.length;
    }

    private void expandedClick(TextView verse, boolean expanded) {
        if (expanded) {
            expand(verse);
        } else {
            collapse(verse);
        }
    }

    /**
     * Leaves INVISIBLE as it is and writes visibility only when it must change.
     */
    private void expandedBindViewHolder(TextView verse, boolean expanded) {
        int visibility = verse.getVisibility();

        if (expanded) {
            if (visibility == View.GONE) verse.setVisibility(View.VISIBLE);
        } else {
            if (visibility == View.VISIBLE) verse.setVisibility(View.GONE);
        }
    }

    private void expand(final View v) {
        // A GONE body has no size, so it is measured at the parent's exact width with unbounded
        // height to get the wrapped height of its text.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Set to 1px before it becomes visible, so the first drawn frame is not already at full
        // height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly: 400px is 100px a quarter of the way in. The last frame restores
                // WRAP_CONTENT so the height is no longer fixed.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // About 1 ms per dp of height: 400px at density 2.0 gives 200 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        // Starts from the body's height in its last layout pass.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Set to GONE only on the last frame, with its height back to WRAP_CONTENT for a
                // later bind. Until then the height shrinks from the measured value; halfway
                // through 200px it is 100px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
