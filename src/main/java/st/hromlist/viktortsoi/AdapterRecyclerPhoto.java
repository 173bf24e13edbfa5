/*
 * Shows one card per entry of PhotoActivity.photos: an image, plus up to four text fields in a
 * block that a tap on the card opens or closes. The open state is kept in a boolean array indexed
 * by position, not in the views, because RecyclerView reuses holders for other rows. A tap flips
 * the flag and animates the block, while each bind reads the same flag and sets visibility at
 * once, with no animation.
 */
package st.hromlist.viktortsoi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterRecyclerPhoto extends RecyclerView.Adapter<AdapterRecyclerPhoto.ViewHolder> {

    /**
     * Inner (non-static) so that onClick can reach visibleText and the animation helpers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout containerText;
        ImageView photo;

        TextView titleQuote;
        TextView quote;
        TextView aboutPhotoAndQuote;
        TextView authorPhoto;

        public ViewHolder(LinearLayout containerLayout) {
            super(containerLayout);

            containerLayout.setOnClickListener(this);

            photo = containerLayout.findViewById(R.id.photo);
            containerText = containerLayout.findViewById(R.id.container_text);

            titleQuote = containerLayout.findViewById(R.id.title_quote);
            quote = containerLayout.findViewById(R.id.quote);
            aboutPhotoAndQuote = containerLayout.findViewById(R.id.aboutPhotoAndQuote);
            authorPhoto = containerLayout.findViewById(R.id.authorPhoto);
        }

        @Override
        public void onClick(View v) {
            // The tapped row's layout position picks the flag, so flags stay tied to positions
            // rather than to this holder.
            int adapterPosition = getLayoutPosition();

            visibleText[adapterPosition] = !visibleText[adapterPosition];
            expandedClick(containerText, visibleText[adapterPosition]);
        }
    }

    private final Context context;
    /**
     * One flag per photo, all false at first, so each card's text starts hidden once bound; it is
     * sized from the same static array that getItemCount reads.
     */
    private final boolean[] visibleText;

    public AdapterRecyclerPhoto(Context context) {
        visibleText = new boolean[PhotoActivity.photos.length];
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout containerLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_photo, parent, false);
        return new ViewHolder(containerLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The Photo holds resource ids: a drawable for the image and string ids for the four text
        // fields.
        Photo photo = PhotoActivity.photos[position];

        holder.photo.setImageResource(photo.getPhoto());

        // Runs for every field on every bind, so a reused holder never keeps text or visibility
        // from the row it showed before.
        visibilityView(holder.titleQuote, photo.getTitleQuote());
        visibilityView(holder.quote, photo.getQuote());
        visibilityView(holder.aboutPhotoAndQuote, photo.getAboutPhotoAndQuote());
        visibilityView(holder.authorPhoto, photo.getAuthorPhoto());

        // Applied without animation, so a recycled holder takes this row's state rather than that
        // of its previous row.
        expandedBindViewHolder(holder.containerText, visibleText[position]);
    }

    private void expandedClick(LinearLayout container, boolean expanded) {
        if (expanded) {
            expand(container);
        } else {
            collapse(container);
        }
    }

    /**
     * Writes visibility only when it must change; INVISIBLE is left as it is.
     */
    private void expandedBindViewHolder(LinearLayout container, boolean expanded) {
        int visibility = container.getVisibility();

        if (expanded) {
            if (visibility == View.GONE) container.setVisibility(View.VISIBLE);
        } else {
            if (visibility == View.VISIBLE) container.setVisibility(View.GONE);
        }
    }

    private void expand(final View v) {
        // A GONE block has no size, so it is measured at the parent's exact width with unbounded
        // height to get its full wrapped height.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1px before it becomes visible keeps the block from drawing at full size
        // before the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly: a 300px target is 150px halfway. The last frame switches to
                // WRAP_CONTENT so the block follows later changes in its content.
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

        // The duration is the height in dp, as milliseconds: 300px at density 2.0 lasts 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // Hidden only on the last frame, with its height back to WRAP_CONTENT for a
                    // later bind. Earlier frames shrink the height linearly toward 0; halfway
                    // through a 200px block it is 100px.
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

    /**
     * Resolves the id through the adapter's context. A resource whose text is exactly "Empty"
     * hides the view and leaves its text untouched; any other text is set and the view is shown.
     */
    private void visibilityView(TextView view, int idString) {
        int visibility = view.getVisibility();

        String string = context.getString(idString);
        if (string.equals("Empty")) {
            if (visibility == View.VISIBLE) view.setVisibility(View.GONE);
        } else {
            view.setText(string);
            if (visibility == View.GONE) view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return PhotoActivity.photos.length;
    }
}
