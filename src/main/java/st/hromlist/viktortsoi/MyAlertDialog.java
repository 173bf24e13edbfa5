/*
 * Builds a yes/no question using the app's dialog theme. Of the two answers, only yes reaches the
 * listener that onAttach captured.
 */
package st.hromlist.viktortsoi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import st.hromlist.viktortsoi.myclass.MyMethod;

/**
 * Asks whether to reset the settings. The hosting activity must implement NoticeDialogListener,
 * since the answer goes to it.
 */
public class MyAlertDialog extends DialogFragment {

    public interface NoticeDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
    }

    private NoticeDialogListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host does not implement the
        // interface, so a wrong host fails as soon as the dialog is attached.
        listener = (NoticeDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                MyMethod.getIdDialogTheme(requireActivity()));
        builder.setMessage(R.string.dialog_reset_settings)
                .setPositiveButton(R.string.dialog_yes,
                        (dialog, which) -> listener.onDialogPositiveClick(MyAlertDialog.this))
                // A null listener just closes the dialog.
                .setNegativeButton(R.string.dialog_no, null);
        return builder.create();
    }
}
