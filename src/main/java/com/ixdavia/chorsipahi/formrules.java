/*
 * Shows the game's rules: onCreate lets the base class restore any saved state, then inflates
 * R.layout.formrules and wires up no views.
 */
package com.ixdavia.chorsipahi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The rules screen that DisActivity opens through the action android.intent.action.formrules.
 */
public class formrules extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formrules);
    }
}
