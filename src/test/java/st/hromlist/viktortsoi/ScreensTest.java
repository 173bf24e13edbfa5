/*
 * Opens the tuner, verses and photos screens directly under Robolectric and checks what each one
 * does. The tuner is checked for string buttons appearing as SoundPool reports each sample loaded,
 * a played string that repeats, a switch to another string and a stop. The verse and photo lists
 * are checked for rows that expand and collapse on a tap and for holders that show expanded
 * content at full height when rebound. Because Robolectric draws no frames, laidOut gives each
 * list real bounds and finishAnimation runs a collapse to its end.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The tuner, verses and photos screens, each opened as the main screen's menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Measuring with 0, 0 (an unspecified size) and laying out at 480 by 4000 pixels makes the
     * list create holders for its first rows; without a layout, findViewHolderForAdapterPosition
     * returns null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Runs a view's running animation to its end, as the frames would. */
    private static void finishAnimation(View view) {
        // The first getTransformation call starts the animation at now. The second call, one
        // millisecond past its duration, makes it report its end, and that is where a collapse
        // sets the view to GONE.
        Animation animation = view.getAnimation();
        long now = android.os.SystemClock.uptimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getDuration() + 1, new Transformation());
    }

    @Test
    public void tunerShowsLoadedStringsAndPlaysOneAtATime() {
        ActivityController<TuningActivity> controller = Robolectric.buildActivity(TuningActivity.class).setup();
        TuningActivity activity = controller.get();
        // The pool is private, so it is read by reflection to reach the shadow that fakes load and
        // play events.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "mSoundPool"));
        View six = activity.findViewById(R.id.button_string_six);
        View five = activity.findViewById(R.id.button_string_five);
        // The string buttons stay hidden until their sample has loaded.
        assertFalse(six.isShown());
        // Only the sixth and fifth samples are reported, so the first string's button must stay
        // hidden.
        pool.notifyResourceLoaded(R.raw.e_6, true);
        pool.notifyResourceLoaded(R.raw.a_5, true);
        assertEquals(View.VISIBLE, six.getVisibility());
        assertEquals(View.VISIBLE, five.getVisibility());
        assertFalse(activity.findViewById(R.id.button_string_one).getVisibility() == View.VISIBLE);

        six.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pool.wasResourcePlayed(R.raw.e_6));
        // The sounding string's line gets a plain colour background, and the other checks use this
        // to tell which string is active.
        assertTrue(activity.findViewById(R.id.line_six).getBackground() instanceof ColorDrawable);
        // Clearing the record and then advancing five seconds shows that the same string is played
        // again without another tap.
        pool.clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("plays again", pool.wasResourcePlayed(R.raw.e_6));

        five.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping another string moves the highlight: the sixth line loses its colour and the
        // fifth line gains it.
        assertFalse(activity.findViewById(R.id.line_six).getBackground() instanceof ColorDrawable);
        assertTrue(activity.findViewById(R.id.line_five).getBackground() instanceof ColorDrawable);
        assertTrue(pool.wasResourcePlayed(R.raw.a_5));

        // A second tap on the sounding string stops it; the record is cleared after the tap, so
        // ten quiet seconds prove that nothing repeats.
        five.performClick();
        pool.clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(pool.wasResourcePlayed(R.raw.a_5));
        assertFalse(pool.wasResourcePlayed(R.raw.e_6));

        // No interstitial is served, so back leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versesShowAndHideOnATap() {
        VerseActivity activity = Robolectric.buildActivity(VerseActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.verse_recycler));
        String[] titles = activity.getResources().getStringArray(R.array.verses_title);
        // There is one row for each title in the verses_title array, and each row's verse is taken
        // from the verses array at the same index.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(titles[0], ((TextView) row.findViewById(R.id.title_verse)).getText().toString());
        TextView verse = row.findViewById(R.id.content_verse);
        assertEquals(activity.getResources().getStringArray(R.array.verses)[0], verse.getText().toString());
        assertEquals(View.GONE, verse.getVisibility());

        // Expanding shows the verse at once, but collapsing runs an animation and the verse only
        // becomes GONE after that animation ends.
        row.performClick();
        assertEquals(View.VISIBLE, verse.getVisibility());
        row.performClick();
        finishAnimation(verse);
        assertEquals(View.GONE, verse.getVisibility());
        // The collapsed row's holder, reused for an expanded row, shows its verse at full height.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Rebinds row 0's holder, whose verse was collapsed, with the expanded row 1; the same
        // verse view must then be VISIBLE at WRAP_CONTENT height.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.VISIBLE, verse.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, verse.getLayoutParams().height);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photosListTheirTextsAndHideEmptyOnes() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler_photo));
        // The adapter shows a fixed 37 photos.
        assertEquals(37, list.getAdapter().getItemCount());
        // The fourth photo has no text about it.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(activity.getString(R.string.quote_four),
                ((TextView) row.findViewById(R.id.quote)).getText().toString());
        // Each text block is shown or hidden on its own: here the quote is visible while the empty
        // about-text is GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.quote).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.aboutPhotoAndQuote).getVisibility());

        View texts = row.findViewById(R.id.container_text);
        // Both texts sit inside container_text, which one tap expands and a second tap collapses
        // with an animation.
        assertEquals(View.GONE, texts.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, texts.getVisibility());
        row.performClick();
        finishAnimation(texts);
        assertEquals(View.GONE, texts.getVisibility());
        // The collapsed row's holder, reused for an expanded row, shows its texts at full height.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Same reuse check as for the verses: row 3's collapsed holder, bound to the expanded row
        // 4, must show its texts at full height.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(3), 4);
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, texts.getLayoutParams().height);

        // The banner holds an ad view that stays empty, and back leaves at once.
        ViewGroup banner = activity.findViewById(R.id.ad_container_view);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
