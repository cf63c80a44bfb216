/*
 * Shows the password-change layout; this screen only sets its content and attaches no behavior.
 */
package com.tortano.university.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortano.university.R;

public class ModifyPasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
    }
}
