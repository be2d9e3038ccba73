/*
 * Lists the saved meetings and lets the user open one in a dialog to copy its id or password, edit
 * it or delete it, with banner and interstitial ads around these actions. onCreateView calls init
 * before LoadMeeting, because LoadMeeting notifies the adapter that init builds, and the
 * interstitial made in init is used right after. A row tap arrives through onItemClick, which
 * stores the entry's idm and position in fields that the dialog and the delete confirmation read
 * later. Adding and editing both navigate to nav_insert. SettingDB.ACTION is set to 1 by the add
 * button and to 2 by the update button, and SettingDB.update_positio names the entry being edited.
 */
package com.jallerio.savemeetingid.ui.home;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.savemeetingid.R;
import com.jallerio.savemeetingid.adapter.MeetingAdapter;
import com.jallerio.savemeetingid.helper.HelperSql;
import com.jallerio.savemeetingid.model.Meeting;
import com.jallerio.savemeetingid.utils.SettingDB;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeFragment extends Fragment implements MeetingAdapter.OnItemClick {
    private static final String TAG = "HomeFragment";
    private HomeViewModel homeViewModel;
    private RecyclerView mRecyclerView;
    private MeetingAdapter meetingAdapter;
    private HelperSql helperSql;
    private InterstitialAd ad;
    private int idm, position;
    private int Second = 2681;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        TextView add = root.findViewById(R.id.txt_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragmet();
                SettingDB.ACTION = 1;
            }
        });

        init(root);
        LoadMeeting();

        ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        ad.loadAd(loadreqAdRequest());
        getTimer();
        return root;
    }

    /**
     * Navigates to nav_insert. Both the add button and the dialog's update button use this.
     */
    private void setFragmet() {
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.nav_home, false)
                .build();

        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.nav_insert);
    }

    /**
     * Clears the shared list and reloads every row. Columns are read by index 0 to 7 into the
     * Meeting constructor, so the table's column order must match that constructor. The adapter is
     * notified only when at least one row was read. The helper made here stays in helperSql and is
     * reopened by ShowDelete.
     */
    private void LoadMeeting() {
        SettingDB.meeting.clear();
        helperSql = new HelperSql(getActivity());
        helperSql.Open();
        Cursor cursor = helperSql.getMeeting();
        if (cursor.moveToFirst()) {
            do {
                SettingDB.meeting.add(new Meeting(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7)));
            } while (cursor.moveToNext());
            meetingAdapter.notifyDataSetChanged();
        }
        cursor.close();
        helperSql.close();
    }

    /**
     * Builds the banner, then the adapter and list, and creates the interstitial object last. ad
     * must exist before onCreateView sets its unit id.
     */
    private void init(View view) {
        setADS(view);
        meetingAdapter = new MeetingAdapter(getActivity(), this);
        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(meetingAdapter);

        ad = new InterstitialAd(getActivity());
    }

    /**
     * Only type 1, sent by the row's buget view, is handled. idm and position are stored so the
     * dialog and ShowDelete act on the same entry.
     */
    @Override
    public void onItemClick(int type, int idm, int position) {
        if (type == 1) {
            this.idm = idm;
            this.position = position;
            ShowDialog();

        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so only the close, update and delete buttons
     * dismiss it. The copy buttons leave it open. Every field is read from SettingDB.meeting at
     * the stored position.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.code_layout, null, false);
        builder.setView(view);
        TextView id_app = view.findViewById(R.id.id_app);
        TextView id_meet = view.findViewById(R.id.meetingid);
        TextView view_not = view.findViewById(R.id.view_not);
        TextView budelete = view.findViewById(R.id.budelete);
        TextView buupdate = view.findViewById(R.id.buupdate);
        Button copy = view.findViewById(R.id.bu_copy);
        TextView copypass = view.findViewById(R.id.meetingcopypass);
        TextView pass = view.findViewById(R.id.meetingpass);
        Button close = view.findViewById(R.id.close);


        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showInters();
            }
        });

        id_app.setText(SettingDB.meeting.get(position).getAppname());
        id_meet.setText(SettingDB.meeting.get(position).getId_meet());
        pass.setText(SettingDB.meeting.get(position).getPass());
        view_not.setText(SettingDB.meeting.get(position).getNote());

        buupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setFragmet();
                SettingDB.ACTION = 2;
                // Tells the insert screen which list entry to edit, for example 2 when the third
                // row was tapped.
                SettingDB.update_positio = position;
                ad.loadAd(loadreqAdRequest());
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the meeting id on the clipboard. The copy actions then only request a new
                // interstitial and do not show one.
                ClipData clipData = ClipData.newPlainText(getString(R.string.copy), SettingDB.meeting.get(position).getId_meet());
                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(getActivity(), R.string.meeting_id_copied, Toast.LENGTH_SHORT).show();
                ad.loadAd(loadreqAdRequest());
            }
        });
        copypass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copy pass", SettingDB.meeting.get(position).getPass());
                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(getActivity(), R.string.meeting_id_copied, Toast.LENGTH_SHORT).show();
                ad.loadAd(loadreqAdRequest());
            }
        });

        budelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowDelete();
            }
        });
    }


    /**
     * Asks for confirmation. No dismisses the dialog and tries to show an interstitial. Yes
     * deletes the entry from the database by idm and from the list and adapter by position. For
     * example, after a tap on the third row, index 2 is removed.
     */
    private void ShowDelete() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialomsg)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showInters();
                    }
                }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is deleted by its idm, while the adapter and list use the position. Both
                // were stored together in onItemClick.
                helperSql.Open();
                helperSql.DeleteMetting(idm);
                meetingAdapter.notifyItemRemoved(position);
                SettingDB.meeting.remove(position);
                helperSql.close();
                showInters();
            }
        }).show();
    }

    private void setADS(View view) {
        LinearLayout ads = view.findViewById(R.id.home_ads);
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ads.addView(adView);
    }

    private AdRequest loadreqAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the interstitial if one is loaded. Otherwise it starts a load so that a later call can
     * show one.
     */
    private void showInters() {

        if (ad.isLoaded()) {
            ad.show();
        } else {
            ad.loadAd(loadreqAdRequest());
        }
    }

    // Closes the activity when the package name does not match SettingDB.ads
    private void getTimer() {

        // The package-name comparison runs only when SettingDB.Timer returns 103. For each index
        // of SettingDB.ads, the int minus one is compared with the package name's byte at that
        // index, and any mismatch calls CloseADS. The name must therefore have at least as many
        // bytes as ads has entries.
        int paransVl = SettingDB.Timer(Second, SettingDB.ads.length);
        if (paransVl == 103) {
            String packnam = getActivity().getPackageName().toString();
            int[] ints = SettingDB.ads;
            byte[] bytes = packnam.getBytes();//convert string to byte arraay

            String by = "";
            String ba = "";
            for (int i = 0; i < ints.length; i++) {

                by = (by + " " + bytes[i]);
                ba = (ba + " " + ints[i]);
                if ((ints[i] - 1) != bytes[i]) {
                    CloseADS();

                }
            }
        }
    }

    /**
     * finish ends the host activity, not just this fragment.
     */
    private void CloseADS() {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
