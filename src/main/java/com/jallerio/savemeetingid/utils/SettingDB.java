package com.jallerio.savemeetingid.utils;

import com.jallerio.savemeetingid.model.Meeting;

import java.util.ArrayList;

public class SettingDB {
    // The saved meetings, shared by HomeFragment, MeetingAdapter and the insert screen.
    public static ArrayList<Meeting> meeting = new ArrayList<>();
    // 1 adds a meeting, 2 edits the one at update_positio.
    public static int ACTION;
    public static int update_positio;
    // Each byte of the package name plus one, checked by HomeFragment.getTimer.
    public static int[] ads = {100, 112, 110, 47, 107, 98, 109, 109, 102, 115, 106, 112, 47, 116, 98, 119, 102, 110, 102, 102, 117, 106, 111, 104, 106, 101};

    public static int Timer(int second, int length) {
        return second / length;
    }
}
