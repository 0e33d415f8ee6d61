/*
 * Runs the app's main menu screen, where onCreate binds each button to its own listener class.
 * Each listener starts another screen, hands off to an outside app, or changes this screen. The
 * form, rules and score history screens are opened through custom action strings, so each one
 * needs an activity that declares that action. Sharing, rating and feedback go to other apps
 * through standard intents, and showmessgae is the shared way to show short errors.
 */
package com.ixdavia.chorsipahi;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class DisActivity extends AppCompatActivity {

    Button btnform,btnShared,btnRate,btnfeedback,btnExitGame,btnrules,btnscorehist,btnteams;
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    ImageButton btnexapnd,btnexit;
    /**
     * Holds the last toast so a new message can cancel it instead of queueing behind it.
     */
    Toast toastobject = null;
    TextView  txtt1,txtt2,txtt3,txtt4;

    private Menu optionsMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        btnform = (Button) findViewById(R.id.newEntry);
        btnShared = (Button) findViewById(R.id.share);
        btnRate = (Button) findViewById(R.id.rate);
        btnfeedback = (Button) findViewById(R.id.feedback);
        btnExitGame =(Button) findViewById(R.id.ExitGame);
        btnrules=(Button) findViewById(R.id.howtoplay);
        btnexit=(ImageButton) findViewById(R.id.Exit);
        btnscorehist=(Button)findViewById(R.id.scorehist);
        btnteams=(Button) findViewById(R.id.teams);
        btnexapnd=(ImageButton) findViewById(R.id.btnexp);
        // The four team lines are shown and hidden together by MyTeams.
        txtt1 = (TextView) findViewById(R.id.txtteam1);
        txtt2 = (TextView) findViewById(R.id.txtteam2);
        txtt3 = (TextView) findViewById(R.id.txtteam3);
        txtt4 = (TextView) findViewById(R.id.txtteam4);


        btnform.setOnClickListener(new MyClass());
        btnShared.setOnClickListener(new MyClass1());
        btnRate.setOnClickListener(new MyClass2());
        btnfeedback.setOnClickListener(new MyClass3());
        btnexit.setOnClickListener(new MyClassExit());
        btnExitGame.setOnClickListener(new MyClassExitGame());
        btnrules.setOnClickListener(new MyClassrules());
        btnscorehist.setOnClickListener(new MyclassScorehist());
        // Both the teams button and the expand icon get a MyTeams handler, so either one toggles
        // the same four lines.
        btnteams.setOnClickListener(new MyTeams());
        btnexapnd.setOnClickListener(new MyTeams());

    }



    public void BindData() {

    }
    public void showmessgae(String msg)
    {
        // Cancelling first means rapid calls show only the latest message.
        if(toastobject != null){
            toastobject.cancel();
        }

        toastobject = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toastobject.show();
    }
    public class MyClass implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
             // Implicit intent by action name; if no activity declares it, startActivity throws
             // ActivityNotFoundException, which is not caught here.
             Intent inent = new Intent("android.intent.action.form");
             startActivity(inent);

        }
    }
    public class MyClass1 implements View.OnClickListener
    {
        @Override
        public void onClick(View arg0) {
            // Plain-text share; createChooser makes the app picker appear on every tap, even when
            // a default is set.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The store link uses a fixed package name, while the rate handler reads
            // getPackageName.
            String shareBody = "Hi, Iam playing this game CHOR SIPAHI,Its awesome download and remember your childhood.    "+
                    "https://play.google.com/store/apps/details?id=" + "com.ixdavia.chorsipahi"+"&hl=en ";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CHOR SIPAHI");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        }
    }
    public class MyClass2 implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            // Try the Play Store app first, then fall back to the browser
            try {
                // market: URIs open only in a store app; without one, startActivity throws
                // ActivityNotFoundException and the web address is tried instead.
                Uri uri = Uri.parse("market://details?id=" + DisActivity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);

            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + DisActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e2) {
                    // Reached only when neither a store app nor a browser can handle the link.
                    showmessgae("You don't have any app that can open this link");
                }
            }
        }
    }

    public class MyClass3 implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
          try
          {
              Intent Email = new Intent(Intent.ACTION_SEND);

              // The MIME type decides which apps are offered in the chooser.
              Email.setType("text/email");

              Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@games.example"});

              Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback from CHOR SIPHAI");

              Email.putExtra(Intent.EXTRA_TEXT, "Dear ...," + "");

              startActivity(Intent.createChooser(Email, "Send Feedback for CHOR SIPHAI :"));
          }
          catch (Exception ex)
          {
              // Any exception is shown as a toast of its message rather than ending the screen.
              showmessgae(ex.getMessage());
          }

        }
    }

    public class MyClassExit implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

             // Closes only this activity, unlike the exit-game dialog, which also goes to the home
             // screen.
             finish();
        }
    }

    public class MyClassExitGame implements View.OnClickListener
    {
        @Override
        public void onClick(final View v) {

            ContextThemeWrapper ctw = new ContextThemeWrapper( DisActivity.this, R.style.CustomAlertDialogStyle );
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
            alertDialogBuilder.setTitle("Chor Sipahi");
            alertDialogBuilder.setMessage("Are u sure,Do you want to exit ? ");
            alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Finishes this screen, then starts the launcher's home screen; NEW_TASK is
                    // set so home opens in its own task.
                    finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
            });
            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public class MyClassrules implements View.OnClickListener
{
    @Override
    public void onClick(View v) {

        // Rules screen, opened by its own action string in the same way as the form.
        Intent inent = new Intent("android.intent.action.formrules");
        startActivity(inent);

    }
}

    public class MyTeams implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

           // The first line's visibility stands for all four, since this handler only ever changes
           // them together.
           if(txtt1.getVisibility()==View.VISIBLE)
           {
               txtt1.setVisibility(View.GONE);
               txtt2.setVisibility(View.GONE);
               txtt3.setVisibility(View.GONE);
               txtt4.setVisibility(View.GONE);
               // The icon shows what the next tap will do: expand when the lines are hidden,
               // collapse when they are shown.
               btnexapnd.setImageResource(R.drawable.expand);
           }
           else
           {
               txtt1.setVisibility(View.VISIBLE);
               txtt2.setVisibility(View.VISIBLE);
               txtt3.setVisibility(View.VISIBLE);
               txtt4.setVisibility(View.VISIBLE);
               btnexapnd.setImageResource(R.drawable.collapse);
           }

        }
    }

    public class MyclassScorehist implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            // Opens the score history list through its action string.
            Intent inent = new Intent("android.intent.action.formruleshist");
            startActivity(inent);

        }
    }
}
