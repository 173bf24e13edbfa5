/*
 * Shows a rating dialog in which a low star count reveals a text field for written feedback. With
 * a low rating the positive button mails that feedback; with four or more stars it sends the user
 * to rate the app instead. The rating bar and text field are looked up once in onCreateDialog and
 * kept in fields, so the change listener, the button handler, onSaveInstanceState and feedbackMail
 * all read the same views. The rating and any non-empty review text go into the saved state and
 * are put back when the dialog is rebuilt.
 */
package st.hromlist.viktortsoi.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.myclass.MyMethod;

public class DialogRateApp extends DialogFragment {

  private RatingBar ratingBar;
  private TextInputLayout textInputLayout;

  /**
   * Ratings below 4 show the feedback field and 4 or more hide it, so 3.5 shows it and 4.0 hides
   * it. The listener reads textInputLayout, so that field must be assigned before the listener is
   * attached.
   */
  private final RatingBar.OnRatingBarChangeListener ratingBarChangeListener =
      (ratingBar, rating, fromUser) -> {
        if (rating < 4) {
          textInputLayout.setVisibility(View.VISIBLE);
        } else {
          textInputLayout.setVisibility(View.GONE);
        }
      };

  private final String SELECT_RATING = "SELECT_RATING";
  private final String REVIEW = "REVIEW";

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
        MyMethod.getIdDialogTheme(getActivity()));

    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View view = inflater.inflate(R.layout.dialog_rate_app, null);
    ratingBar = view.findViewById(R.id.rate_app_rating_bar);
    textInputLayout = view.findViewById(R.id.rate_app_text_field);
    // Attached before the restore step, so a restored rating passes through the same visibility
    // rule.
    ratingBar.setOnRatingBarChangeListener(ratingBarChangeListener);
    if (savedInstanceState != null) {
      ratingBar.setRating(savedInstanceState.getFloat(SELECT_RATING));
      // The review key is written only for non-empty text, so the empty default covers a missing
      // key and nothing is set back.
      String review = savedInstanceState.getString(REVIEW, "");
      if (!review.equals("")) {
        textInputLayout.getEditText().setText(review);
      }
    }
    builder.setView(view)
        .setPositiveButton(R.string.dialog_rate_app, (dialog, which) -> {
          // Uses the same threshold of 4 as the listener, so the button acts on whatever the
          // field's visibility showed.
          if (ratingBar.getRating() < 4) {
            MyMethod.sendMail(getActivity(),
                getString(R.string.dialog_rate_app_mail_name), feedbackMail());
          } else {
            MyMethod.rateApp(getActivity());
          }
        })
        .setNegativeButton(R.string.dialog_remind_later, null);
    return builder.create();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putFloat(SELECT_RATING, ratingBar.getRating());
    String review = textInputLayout.getEditText().getText().toString();
    if (!review.equals("")) {
      outState.putString(REVIEW, review);
    }
  }

  /**
   * Builds the mail body with the rating label, the star count cut to a whole number by the int
   * cast (3.5 gives 3), a newline, the feedback label and the typed text.
   */
  private String feedbackMail() {
    return getString(R.string.dialog_rate_app_mail_rating) +
        (int) ratingBar.getRating() + "\n" +
        getString(R.string.dialog_rate_app_mail_feedback) +
        textInputLayout.getEditText().getText() + "\n";
  }
}
