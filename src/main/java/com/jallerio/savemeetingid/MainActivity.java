package com.jallerio.savemeetingid;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jallerio.savemeetingid.helper.HelperSql;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled database must be in place before the home screen reads it.
        new HelperSql(this).CreateDB();
        setContentView(R.layout.activity_main);
    }
}
