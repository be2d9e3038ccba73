/*
 * Form screen that either adds a new meeting or edits an existing one, chosen by the shared
 * SettingDB.ACTION flag. onCreateView binds the six text fields and, when ACTION is 2, fills them
 * from the SettingDB.meeting entry at update_positio. Save opens the database helper, calls update
 * with that entry's row id or insert otherwise, closes the helper and pops the navigation back
 * stack. Callers must set ACTION, and update_positio for edits, before navigating here.
 */
package com.jallerio.savemeetingid.ui.insert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.jallerio.savemeetingid.R;
import com.jallerio.savemeetingid.helper.HelperSql;
import com.jallerio.savemeetingid.model.Meeting;
import com.jallerio.savemeetingid.utils.SettingDB;

public class InsertFragment extends Fragment {
    /**
     * Kept as fields so Save can read the typed values after onCreateView returns.
     */
    private EditText ed_app, ed_meet, ed_pass, ed_prof, ed_material, ed_note;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insert, container, false);
        ed_app = root.findViewById(R.id.ed_app);
        ed_meet = root.findViewById(R.id.ed_meet);
        ed_pass = root.findViewById(R.id.ed_pass);
        ed_prof = root.findViewById(R.id.ed_prof);
        ed_material = root.findViewById(R.id.ed_material);
        ed_note = root.findViewById(R.id.ed_note);
        Button save = root.findViewById(R.id.bu_save);

        // ACTION 2 edits the row at update_positio, so the form starts with its values.
        if (SettingDB.ACTION == 2) {
            // Requires update_positio to be a valid index into SettingDB.meeting; otherwise get
            // throws IndexOutOfBoundsException.
            Meeting meeting = SettingDB.meeting.get(SettingDB.update_positio);
            ed_app.setText(meeting.getAppname());
            ed_meet.setText(meeting.getId_meet());
            ed_pass.setText(meeting.getPass());
            ed_prof.setText(meeting.getProf());
            ed_material.setText(meeting.getMaterial());
            ed_note.setText(meeting.getNote());
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
            }
        });
        return root;
    }

    private void Save() {
        // A new helper per save, opened before the write and closed right after, so no connection
        // outlives this method.
        HelperSql helperSql = new HelperSql(getActivity());
        helperSql.Open();
        if (SettingDB.ACTION == 2) {
            // The card image is always R.drawable.card, so an edit replaces any other stored
            // image; only the text fields come from the form.
            helperSql.update(text(ed_app), text(ed_meet), text(ed_pass), text(ed_prof), text(ed_material), R.drawable.card, text(ed_note),
                    SettingDB.meeting.get(SettingDB.update_positio).getId());
        } else {
            helperSql.insert(text(ed_app), text(ed_meet), text(ed_pass), text(ed_prof), text(ed_material), R.drawable.card, text(ed_note));
        }
        helperSql.close();
        // Back on the home screen the list is read again from the database.
        NavHostFragment.findNavController(InsertFragment.this).popBackStack();
    }

    private String text(EditText editText) {
        // An empty field yields "" rather than null, so blank values are saved as empty strings.
        return editText.getText().toString();
    }
}
