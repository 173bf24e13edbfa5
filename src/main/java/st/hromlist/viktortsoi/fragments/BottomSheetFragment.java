/*
 * Shows a bottom sheet dialog with a horizontal list of the chords for one song, and the song is
 * picked by the tag the sheet was shown with. onCreateView reads that tag, inflates the sheet
 * layout and hands the tag to getArrayChords. getArrayChords compares the tag with the song-name
 * string resources for the current locale, in a fixed if-else chain, and builds an array of
 * entries picked by index from the static Chord.CHORDS table. That array goes straight into an
 * AdapterRecyclerChords set on the sheet's RecyclerView. The class keeps no fields, so the tag is
 * its only input, and the lookup runs again each time the view is created.
 */
package st.hromlist.viktortsoi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import st.hromlist.viktortsoi.AdapterRecyclerChords;
import st.hromlist.viktortsoi.Chord;
import st.hromlist.viktortsoi.R;

/**
 * A BottomSheetDialogFragment whose whole content is one chord list. It declares no constructor,
 * so it keeps the no-argument constructor the framework needs when it recreates the fragment. The
 * tag survives that recreation as part of the fragment's saved state, so a recreated sheet should
 * rebuild the same chord list.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Builds the sheet's view in four steps: inflate the layout, find the list, fill an adapter
     * from getArrayChords and attach a horizontal layout manager. The chord array is computed once
     * per view creation and is not held anywhere in this class. Because getArrayChords calls
     * getString, this has to run while the fragment is attached to a context, which holds during
     * onCreateView. Inflating or finding the list fails before any chord lookup happens, so layout
     * problems show up even for an unknown tag.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The tag must be the song's display name exactly as its string resource reads in the
        // current locale. A sheet shown without a tag gets null here, and the first equals call in
        // getArrayChords then throws NullPointerException. A tag that matches no name falls
        // through to the full chord table.
        String songName = getTag();
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // window. Passing container only gives the inflater layout parameters to resolve against.
        // Attaching it here as well would give the view two parents.
        View viewBottomSheetFragment = inflater.inflate(R.layout.bottom_sheet_chords, container, false);
        // R.layout.bottom_sheet_chords must contain a RecyclerView with id recycler_chords. If the
        // id is missing, findViewById returns null and the setLayoutManager call below throws
        // NullPointerException. If the id belongs to some other view type, the assignment throws
        // ClassCastException.
        RecyclerView recyclerView = viewBottomSheetFragment.findViewById(R.id.recycler_chords);
        // The adapter gets the array that getArrayChords returns, in that array's order. For a
        // known song that is a new array built on this call. For an unknown tag it is the shared
        // Chord.CHORDS table itself, since that branch makes no copy.
        AdapterRecyclerChords adapter = new AdapterRecyclerChords(getArrayChords(songName));
        // HORIZONTAL with reverseLayout false puts the first array entry at the start edge, and
        // the list scrolls sideways through the rest. The activity is the context for the layout
        // manager, and it is available while onCreateView runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // A RecyclerView lays out nothing without a layout manager, and the manager was set just
        // above. Setting the adapter after it means the first layout pass already uses the
        // horizontal orientation.
        recyclerView.setAdapter(adapter);
        // The view returned here becomes the sheet's content. No reference to it or to the adapter
        // is kept, so any later change to the list has to go through this view's RecyclerView.
        return viewBottomSheetFragment;
    }

    // Chords used in the song with the given name; all chords for an unknown song.
    private Chord[] getArrayChords(String songName) {
        // The null start value is never returned: every branch below, including the final else,
        // assigns the array before the return.
        Chord[] arrayChords = null;
        // Conditions are tested top to bottom and the first match wins. Each one calls getString
        // to resolve a resource in the current locale, then uses String.equals, which is
        // case-sensitive and exact. A tag that differs only in case or spacing matches nothing and
        // ends in the else branch. If two resources resolve to the same text in some locale, only
        // the earlier branch can ever be taken. An unknown tag costs one resource lookup for every
        // condition in the chain.
        if (songName.equals(getString(R.string.aluminum_cucumbers_name_song))) {
            // Each branch builds a new array by indexing Chord.CHORDS, so every index must be
            // below that table's length. The array order is the order in which the adapter
            // receives the chords. This list (0, 10, 14, 17) is written out again for
            // R.string.music_of_waves_name_song. The two are separate arrays, so editing one
            // leaves the other unchanged.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.april_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[6],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.aria_mr_x_name_song))) {
            // Six entries in ascending index order. Many lists below are not sorted, so a
            // maintainer cannot assume any ordering rule when adding or comparing lists.
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[7],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.ataman_name_song))) {
            // The order here is 1, 42, 11, 25, 21, 26, which is not sorted, and the adapter gets
            // it exactly as written. Index 42 means Chord.CHORDS must hold at least 43 entries for
            // this song alone.
            arrayChords = new Chord[]{Chord.CHORDS[1],
                    Chord.CHORDS[42],
                    Chord.CHORDS[11],
                    Chord.CHORDS[25],
                    Chord.CHORDS[21],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.without_ten_name_song))) {
            // Two entries are enough for a valid list. The adapter then shows two items, and the
            // sheet still opens normally.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.idler_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[3],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.idler_two_name_song))) {
            // Seven entries. The same indices plus 9 make up the list for R.string.war_name_song,
            // so the two songs differ by one chord.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[8],
                    Chord.CHORDS[10],
                    Chord.CHORDS[12],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.nuclear_free_zone_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.boshetunmai_name_song))) {
            // Only two indices, 13 and 16. Both appear in many other lists, so the arrays share
            // Chord objects even though each array is new.
            arrayChords = new Chord[]{Chord.CHORDS[13],
                    Chord.CHORDS[16]
            };
        } else if (songName.equals(getString(R.string.brotherly_love_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[20]
            };
        } else if (songName.equals(getString(R.string.in_our_eyes_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[17],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.in_search_of_a_plot_name_song))) {
            // Index 17 comes before 10 here, the reverse of their order in most other lists. The
            // adapter follows the array, so 17 is shown first.
            arrayChords = new Chord[]{Chord.CHORDS[17],
                    Chord.CHORDS[10]
            };
        } else if (songName.equals(getString(R.string.believe_m_name_songe))) {
            // Four entries, 0, 3, 9 and 18. Index 14, which is in most nearby lists, is left out.
            // Any change to this list only affects the sheet when the tag matches
            // R.string.believe_m_name_songe exactly, under that resource name as spelled.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.spring_name_song))) {
            // Ten entries, the longest list in this method. The order is kept as written, 12
            // before 11 and 21 before 18, so the sheet shows 12 ahead of 11.
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[5],
                    Chord.CHORDS[9],
                    Chord.CHORDS[12],
                    Chord.CHORDS[11],
                    Chord.CHORDS[14],
                    Chord.CHORDS[15],
                    Chord.CHORDS[17],
                    Chord.CHORDS[21],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.saw_night_name_song))) {
            // Five entries, and 22 sits between 10 and 14. Index 22 appears in no other list here.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[10],
                    Chord.CHORDS[22],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.war_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[8],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.question_name_song))) {
            // This list (0, 9, 10, 14, 17) is repeated exactly for
            // R.string.the_eighth_grader_name_song, R.string.mother_anarchy_name_song and
            // R.string.no_love_name_song. Each is its own array literal, so all four have to be
            // edited separately to stay the same.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.the_eighth_grader_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.time_there_is_name_song))) {
            // Two entries, 0 and 9. The branch for R.string.electric_train_name_song builds the
            // same pair.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9]
            };
        } else if (songName.equals(getString(R.string.general_name_song))) {
            // Index 23 comes first, ahead of lower indices, so this sheet opens on that chord. The
            // other songs that lead with 23 keep the same pattern.
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.city_name_song))) {
            // Seven entries, with 24 placed second between 0 and 3. Index 24 appears in no other
            // list here.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[24],
                    Chord.CHORDS[3],
                    Chord.CHORDS[6],
                    Chord.CHORDS[9],
                    Chord.CHORDS[18],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.guest_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[8],
                    Chord.CHORDS[10],
                    Chord.CHORDS[13],
                    Chord.CHORDS[25],
                    Chord.CHORDS[16],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.blood_group_name_song))
                || songName.equals(getString(R.string.blood_group_eng_name_song))) {
            // Two resources share this branch through the || in the condition:
            // R.string.blood_group_name_song and R.string.blood_group_eng_name_song. Either tag
            // text gives the same four-entry list. Short-circuiting means the second resource is
            // looked up only when the first does not match.
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.continue_to_act_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.tree_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.children_name_song))) {
            // Five entries (2, 8, 13, 16, 18). The same list is written again for
            // R.string.around_finger_name_song.
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.rain_for_us_name_song))) {
            // The list 0, 3, 9, 14, 17, 18 also appears under R.string.trolley_name_song and
            // R.string.films_name_song.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.life_in_glasses_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.today_war_name_song))) {
            // Uses 27 and 28 after the low indices. Index 28 is used nowhere else here, so the
            // table must hold at least 29 entries.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[8],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[27],
                    Chord.CHORDS[28]
            };
        } else if (songName.equals(getString(R.string.close_the_door_name_song))) {
            // Same four indices (13, 14, 16, 18) as the R.string.all_very_sick_name_song branch,
            // in the same order.
            arrayChords = new Chord[]{Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.star_named_sun_name_song))) {
            // Indices 29 and 30 sit between 4 and 14 in this list, so they come out in that
            // position. Index 30 appears in no other list here.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[29],
                    Chord.CHORDS[30],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.star_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[10],
                    Chord.CHORDS[31]
            };
        } else if (songName.equals(getString(R.string.stars_remain_here_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.game_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.every_night_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[6],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[20],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.kamchatka_name_song))) {
            // Four entries, 2, 8, 16 and 19. The lists for R.string.beatnik_name_song and
            // R.string.stoker_name_song are this list without index 2.
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[16],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.girlfriend_is_sick_name_song))) {
            // The list 0, 3, 9, 14 is also written out for R.string.passer_name_song.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.beatnik_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[8],
                    Chord.CHORDS[16],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.summer_over_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.red_yellow_days_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.cukcoo_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.legend_name_song))) {
            // Index 50 is the highest index anywhere in this method, so Chord.CHORDS must have at
            // least 51 entries. With a shorter table, selecting this song throws
            // ArrayIndexOutOfBoundsException while the view is built, and the sheet does not open.
            // The entries run 32, 18, 50, which is not ascending, and the adapter keeps that
            // order.
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[32],
                    Chord.CHORDS[18],
                    Chord.CHORDS[50]
            };
        } else if (songName.equals(getString(R.string.summer_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.love_is_not_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[15],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.kid_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.mother_anarchy_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.all_very_sick_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.step_forward_name_song))) {
            // Index 33 is used only in this list. It is placed between 13 and 16.
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[33],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.same_to_me_name_song))) {
            // Three entries, starting with index 1. Only a few lists here use index 1.
            arrayChords = new Chord[]{Chord.CHORDS[1],
                    Chord.CHORDS[5],
                    Chord.CHORDS[15]
            };
        } else if (songName.equals(getString(R.string.moscow_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[23],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.my_mood_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.my_friends_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[21],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.swain_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.music_of_waves_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.anthill_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.we_want_dance_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.kitchen_name_song))) {
            // Index 34 is used only here, and it comes before 17 and 18 in the list.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[34],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.us_with_you_name_song))) {
            // Index 35 stands where 14 stands in most lists of this shape. The list for
            // R.string.he_say_name_song also uses 35.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[35],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.sad_song_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.night_robber_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[4],
                    Chord.CHORDS[15],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.night_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[23],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[20],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.seven_morning_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.he_say_name_song))) {
            // Indices 35 and 43 come before 14 here. Index 43 is used only in this list.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[35],
                    Chord.CHORDS[43],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.spring_bg_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[8],
                    Chord.CHORDS[16]
            };
        } else if (songName.equals(getString(R.string.cigarettes_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.song_no_words_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[4],
                    Chord.CHORDS[8],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.sorrow_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.teen_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.sing_with_me_name_song))) {
            // The order is 23, 10, 31, 20, 17. Higher indices are mixed with lower ones, and the
            // adapter receives the list unchanged.
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[10],
                    Chord.CHORDS[31],
                    Chord.CHORDS[20],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.its_time_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.last_hero_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.romantic_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.wake_up_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.want_to_know_name_song))) {
            // Uses 36 and 26 at the end. Index 36 also appears in the lists for
            // R.string.quiet_night_name_song and R.string.i_go_name_song.
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[3],
                    Chord.CHORDS[8],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[36],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.passer_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.let_me_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[8],
                    Chord.CHORDS[12],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[21],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.in_your_eyes_name_song))) {
            // Index 39 is used only in this list, placed second.
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[39],
                    Chord.CHORDS[14],
                    Chord.CHORDS[19]
            };
        } else if (songName.equals(getString(R.string.snow_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.rumba_1985_name_song))) {
            // Two entries: 14, and 49, the second-highest index in this method. The closing brace
            // sits on the same line as the last entry, which is a layout choice and does not
            // change the array.
            arrayChords = new Chord[]{Chord.CHORDS[14],
                    Chord.CHORDS[49]};
        } else if (songName.equals(getString(R.string.sasha_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[2],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.selva_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.gray_shadow_name_song))) {
            // Indices 46 and 47 come up only here. They sit between lower indices, so the sheet
            // shows 46 before 17 and 47 before 18.
            arrayChords = new Chord[]{Chord.CHORDS[6],
                    Chord.CHORDS[9],
                    Chord.CHORDS[46],
                    Chord.CHORDS[17],
                    Chord.CHORDS[47],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.sitar_play_name_song))) {
            // Indices 37 and 38 both appear only in this list. Each follows a lower index.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[37],
                    Chord.CHORDS[14],
                    Chord.CHORDS[38],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.tale_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.watch_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[10],
                    Chord.CHORDS[15]
            };
        } else if (songName.equals(getString(R.string.shadow_name_song))) {
            // Nine entries, mixing 44 and 45 with low indices in the written order 0, 4, 44, 12,
            // 31, 27, 45, 20, 21. Indices 44 and 45 are used only here.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[44],
                    Chord.CHORDS[12],
                    Chord.CHORDS[31],
                    Chord.CHORDS[27],
                    Chord.CHORDS[45],
                    Chord.CHORDS[20],
                    Chord.CHORDS[21]
            };
        } else if (songName.equals(getString(R.string.sun_days_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[23],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.quiet_night_name_song))) {
            // Nine entries, the joint second-longest list. Index 40 appears only here, placed
            // after 29.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[4],
                    Chord.CHORDS[29],
                    Chord.CHORDS[40],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[36]
            };
        } else if (songName.equals(getString(R.string.pine_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[11],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.become_bird_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[15],
                    Chord.CHORDS[17],
                    Chord.CHORDS[27]
            };
        } else if (songName.equals(getString(R.string.knock_name_song))) {
            // Eight entries: the R.string.rain_for_us_name_song list with 11 and 13 inserted.
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[11],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.dance_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[23],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.dance_this_me_name_song))) {
            // Two entries, 9 and 14. The R.string.your_number_name_song list adds 18 to this pair.
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[14]
            };
        } else if (songName.equals(getString(R.string.your_number_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.tranquilizer_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[20]
            };
        } else if (songName.equals(getString(R.string.trolley_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.next_to_me_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[2],
                    Chord.CHORDS[3],
                    Chord.CHORDS[13],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.you_are_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[3],
                    Chord.CHORDS[14],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.around_finger_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.leave_name_song))) {
            // Three entries, with 48 in the middle. Index 48 is used only in this list.
            arrayChords = new Chord[]{Chord.CHORDS[14],
                    Chord.CHORDS[48],
                    Chord.CHORDS[26]
            };
        } else if (songName.equals(getString(R.string.go_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[8],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.films_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[3],
                    Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.with_you_name_song))) {
            // Four entries in the order 1, 23, 6, 31, so 23 is shown before 6.
            arrayChords = new Chord[]{Chord.CHORDS[1],
                    Chord.CHORDS[23],
                    Chord.CHORDS[6],
                    Chord.CHORDS[31]
            };
        } else if (songName.equals(getString(R.string.changes_name_song))) {
            // Index 41 comes last and appears only in this list. The other five entries are lower
            // indices in ascending order.
            arrayChords = new Chord[]{Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[15],
                    Chord.CHORDS[16],
                    Chord.CHORDS[18],
                    Chord.CHORDS[41]
            };
        } else if (songName.equals(getString(R.string.electric_train_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9]
            };
        } else if (songName.equals(getString(R.string.no_love_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[9],
                    Chord.CHORDS[10],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17]
            };
        } else if (songName.equals(getString(R.string.with_you_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[1],
                    Chord.CHORDS[23],
                    Chord.CHORDS[6],
                    Chord.CHORDS[31]
            };
        } else if (songName.equals(getString(R.string.asphalt_name_song))) {
            // Four entries, 9, 14, 17 and 18, with no index 0. Many nearby lists start with 0.
            arrayChords = new Chord[]{Chord.CHORDS[9],
                    Chord.CHORDS[14],
                    Chord.CHORDS[17],
                    Chord.CHORDS[18]
            };
        } else if (songName.equals(getString(R.string.i_go_name_song))) {
            arrayChords = new Chord[]{Chord.CHORDS[0],
                    Chord.CHORDS[6],
                    Chord.CHORDS[14],
                    Chord.CHORDS[27],
                    Chord.CHORDS[36]
            };
        } else if (songName.equals(getString(R.string.go_street_name_song))) {
            // Four entries, 2, 8, 13 and 16. The R.string.children_name_song and
            // R.string.around_finger_name_song lists add 18 to these.
            arrayChords = new Chord[]{Chord.CHORDS[2],
                    Chord.CHORDS[8],
                    Chord.CHORDS[13],
                    Chord.CHORDS[16]
            };
        } else if (songName.equals(getString(R.string.stoker_name_song))) {
            // The last named song in the chain. Its list (8, 16, 19) matches the
            // R.string.beatnik_name_song branch. A new song branch has to go before the final
            // else, or it can never be reached.
            arrayChords = new Chord[]{Chord.CHORDS[8],
                    Chord.CHORDS[16],
                    Chord.CHORDS[19]};
        } else {
            // Any tag that matches no name ends here, for example a name whose string resource
            // differs in the current locale. The sheet then lists the whole Chord.CHORDS table in
            // its own order. This hands over the static array itself without copying, so code
            // holding the returned array shares it with every other user of Chord.CHORDS.
            arrayChords = Chord.CHORDS;
        }
        // The result is never null. It is either a new array for a matched song or the shared
        // Chord.CHORDS table. A null tag never gets here, because the first equals call throws
        // first.
        return arrayChords;
    }
}
