/*
 * Collects four player names, checks that none is empty and that no two match ignoring case, then
 * stores them as four rows sharing one new id and a formatted timestamp before opening
 * MainActivity in a fresh task. The MyClass listener drives this, calling showmessgae for feedback
 * and chkdup for the duplicate test. mydb is created in onCreate, before any submit click can
 * reach it. The exit button and any options menu item just finish the activity.
 */
package com.ixdavia.chorsipahi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class form extends AppCompatActivity {

    Button btnform;
    ImageButton btnexit;
    EditText p1,p2,p3,p4;
    /**
     * Last toast shown; kept so showmessgae can cancel it before showing the next one.
     */
    Toast toastobject = null;
    DbL2 mydb;
    private Menu optionsMenu;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newform);

        btnform = (Button)findViewById(R.id.submitform);
        btnexit = (ImageButton)findViewById(R.id.Exitform);
        btnexit.setOnClickListener(new MyClassExit());

        p1 = (EditText)findViewById(R.id.p1);
        p2 = (EditText)findViewById(R.id.p2);
        p3 = (EditText)findViewById(R.id.p3);
        p4 = (EditText)findViewById(R.id.p4);


        btnform.setOnClickListener(new MyClass());
        mydb = new DbL2(this);
    }


    public class MyClass implements View.OnClickListener
    {
        public void onClick(final View v)
        {

            // Fields are checked in order from p1 to p4; the first empty one gets a message and
            // the focus, and nothing is saved.
            if(p1.getText().length()==0 || p1.getText()==null )
            {
                showmessgae("Enter player-1 name !");

                p1.requestFocus();
            }

            else if(p2.getText().length()==0 || p2.getText()==null )
            {
                showmessgae("Enter Player-2 name !");
                p2.requestFocus();
            }

            else if(p3.getText().length()==0 || p3.getText()==null )
            {
                showmessgae("Enter player-3 name !");
                p3.requestFocus();
            }
            else if(p4.getText().length()==0 || p4.getText()==null )
            {
                showmessgae("Enter player-4 name !");
                p4.requestFocus();
            }
            else
            {   if(chkdup() == true )
            {
                // The new group id is one above the current maximum, so if getMaxID returns 5, all
                // four rows get "6".
                int maxid = mydb.getMaxID();
                maxid++;
                Calendar cal = Calendar.getInstance();
                // Twelve-hour clock with an AM/PM marker; the time is formatted once, so all four
                // rows carry the same string.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
                String formattedDate = sdf.format(cal.getTime());
                mydb.insertContact(p1.getText().toString(), formattedDate, "0",Integer.toString(maxid));
                mydb.insertContact(p2.getText().toString(), formattedDate, "0",Integer.toString(maxid));
                mydb.insertContact(p3.getText().toString(), formattedDate, "0",Integer.toString(maxid));
                mydb.insertContact(p4.getText().toString(), formattedDate, "0",Integer.toString(maxid));

                Intent inent = new Intent(getApplicationContext(), MainActivity.class);
                // Clearing the task drops this form from the back stack, so pressing Back in
                // MainActivity does not return here.
                inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inent);
            }
            else
            {
                showmessgae("Duplicate players name found ! ");
            }


            }

        }
    }
    public class MyClassExit implements View.OnClickListener{
        public void onClick(final View view)
        {

            finish();
        }
    }


    /**
     * Any item, whatever its id, closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return true;
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        this.getMenuInflater().inflate(R.menu.maincl, menu);
        return super.onCreateOptionsMenu(menu);
    }


    public void showmessgae(String x)
    {
        // Cancelling the previous toast stops quick repeated messages from queueing up one after
        // another.
        if(toastobject != null){
            toastobject.cancel();
        }
        toastobject = Toast.makeText(getApplicationContext(), x, Toast.LENGTH_SHORT);
        toastobject.show();
    }

    /**
     * Returns true only when all four names differ after upper-casing, so "Ann" and "ANN" count as
     * duplicates and block saving.
     */
    public boolean chkdup()
    {   String s1= p1.getText().toString().toUpperCase();
        String s2= p2.getText().toString().toUpperCase();
        String s3= p3.getText().toString().toUpperCase();
        String s4= p4.getText().toString().toUpperCase();
        boolean b = true;
        if(s1.equals(s2) || s1.equals(s3) || s1.equals(s4) || s2.equals(s1) || s2.equals(s3) || s2.equals(s4) || s3.equals(s1) || s3.equals(s2) || s3.equals(s4) || s4.equals(s1) || s4.equals(s3) || s4.equals(s1))
        {
            b = false;

        }
         return b;
    }

}
