/*
 * Shows either a form for four player names or a game board, depending on whether mydb returns
 * exactly four player rows. On the board, Shuffle permutes the shared roles array, shows the RAJA
 * and POLICE cards, and hides the other two cards by giving them tag "0". Tapping a hidden card
 * reveals every role and scores the round, and the pick counts as correct only when it is the CHOR
 * card. Scores are kept as text in four TextViews, raised by setPoint and written back through
 * mydb using the ids in pdata. Sound, toggled from the options menu, goes through soundset, and
 * every message goes through showmessgae.
 */
package com.ixdavia.chorsipahi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Kept from onCreateOptionsMenu; nothing else in this class reads it.
     */
    private Menu optionsMenu;
    Button button, btnform;
    ImageButton button1, button2, button3, button4;
    DbL2 mydb;
    Random rng;
    Animation myAnim;
    /**
     * Sound on/off switch: flipped by the menu's sound item and checked first by soundset.
     */
    boolean soundst = true;
    TextView txtScore1, txtScore2, txtScore3, txtScore4, ptxtScore1, ptxtScore2, ptxtScore3, ptxtScore4;
    ProgressDialog dialog;
    SoundPool sp;
    int shuffleSoundId;
    /**
     * Role order for the current round: index i belongs to player i, card button i+1 and score
     * view i+1. Shuffle permutes it in place, so it stays set between rounds.
     */
    String[] roles = {"RAJA", "MANTRI", "CHOR", "POLICE"};
    EditText p1, p2, p3, p4;
    /**
     * Message text chosen by chktext(String) and shown by the card handlers whenever that call
     * returns a non-empty value.
     */
    String MSgTxt;
    /**
     * Most recent toast, kept so a new message or onStop can cancel it instead of letting toasts
     * pile up.
     */
    Toast toastobject = null;
    /**
     * Player rows for the current game; index order matches the name buttons and score views, and
     * setPoint uses each row's id to save its score.
     */
    List<model> pdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // The board layout is used only when exactly four rows come back; any other count, or
            // null, opens the entry form.
            mydb = new DbL2(this);
            pdata = mydb.GetLastplayer(0);
            if (pdata != null && pdata.size() > 0 && pdata.size() == 4) {
                setContentView(R.layout.activity_main);
                // Must run before the score lines below: sethome looks up txtScore1..4, which are
                // still null until then, and zeroes them before the stored scores replace the
                // zeros.
                sethome();

                Button p1 = (Button) findViewById(R.id.btnp1);
                Button p2 = (Button) findViewById(R.id.btnp2);
                Button p3 = (Button) findViewById(R.id.btnp3);
                Button p4 = (Button) findViewById(R.id.btnp4);

                ptxtScore1 = (TextView) findViewById(R.id.ps1);
                ptxtScore2 = (TextView) findViewById(R.id.ps2);
                ptxtScore3 = (TextView) findViewById(R.id.ps3);
                ptxtScore4 = (TextView) findViewById(R.id.ps4);

                p1.setText(pdata.get(0).name.toUpperCase());
                p2.setText(pdata.get(1).name.toUpperCase());
                p3.setText(pdata.get(2).name.toUpperCase());
                p4.setText(pdata.get(3).name.toUpperCase());

                ptxtScore1.setText(pdata.get(0).name.toUpperCase());
                ptxtScore2.setText(pdata.get(1).name.toUpperCase());
                ptxtScore3.setText(pdata.get(2).name.toUpperCase());
                ptxtScore4.setText(pdata.get(3).name.toUpperCase());

                txtScore1.setText(Integer.toString(pdata.get(0).score));
                txtScore2.setText(Integer.toString(pdata.get(1).score));
                txtScore3.setText(Integer.toString(pdata.get(2).score));
                txtScore4.setText(Integer.toString(pdata.get(3).score));

            } else {
                setContentView(R.layout.newform);
                setForm();
            }


        } catch (Exception ex) {
            // Any failure while building either screen is shown as a toast instead of being
            // thrown, so the activity stays open with whatever layout was already set.
            showmessgae(ex.getMessage().toString());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the sound item is handled here; every other menu item opens DisActivity.
        if (item.getItemId() == R.id.airport_sound) {
            // Flips soundst and swaps the icon so it shows the new state, mute once sound is off.
            if (soundst) {
                soundst = false;
                item.setIcon(R.drawable.mute);
            } else {
                soundst = true;
                item.setIcon(R.drawable.unmute);
            }

        } else {
            Intent inent = new Intent(MainActivity.this, DisActivity.class);
            startActivity(inent);

        }
        return true;

    }

    /**
     * Runs a scale from 0 to 2 times size together with a full turn about the absolute point (0,
     * 1). Each part lasts 5000 ms and then repeats once in reverse, so the animation runs for
     * about 10 seconds before returning to the start.
     */
    public void startAnimation(ImageView img) {
        System.out.println("Inside startAnimation()");
        AnimationSet animSet;
        ScaleAnimation scale = new ScaleAnimation(0f, 2f, 0f, 2f);
        scale.setDuration(5000);
        scale.setRepeatCount(1);
        scale.setInterpolator(new AccelerateInterpolator());
        scale.setRepeatMode(Animation.REVERSE);

        Animation rotateImage = new RotateAnimation(0, 360, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 1);
        rotateImage.setDuration(5000);
        rotateImage.setRepeatCount(1);
        rotateImage.setInterpolator(new AccelerateInterpolator());
        rotateImage.setRepeatMode(Animation.REVERSE);

        // With true, the set passes its own interpolator to both children.
        animSet = new AnimationSet(true);
        animSet.addAnimation(scale);
        animSet.addAnimation(rotateImage);

        img.startAnimation(animSet);

    }

    /**
     * Used only with the newform layout; it binds the four name fields that MyClassinput and
     * chkdup read.
     */
    public void setForm() {

        btnform = (Button) findViewById(R.id.submitform);
        p1 = (EditText) findViewById(R.id.p1);
        p2 = (EditText) findViewById(R.id.p2);
        p3 = (EditText) findViewById(R.id.p3);
        p4 = (EditText) findViewById(R.id.p4);

        btnform.setOnClickListener(new MyClassinput());
    }


    /**
     * Checks the names in order and stops at the first empty one, moving focus there. If all four
     * are filled and differ, it saves them as a new game and restarts the activity.
     */
    public class MyClassinput implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            if (p1.getText().length() != 0 && p1.getText() != null) {
                if (p2.getText().length() != 0 && p2.getText() != null) {
                    if (p3.getText().length() != 0 && p3.getText() != null) {


                        if (p4.getText().length() != 0 && p4.getText() != null) {
                            if (chkdup() == true) {
                                // The new game's id is one more than the current largest id, so
                                // all four inserted rows share one fresh id.
                                int maxid = mydb.getMaxID();
                                maxid++;
                                Calendar c = Calendar.getInstance();

                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");

                                String formattedDate = df.format(c.getTime());

                                // Each player starts with score "0" and the same timestamp, and
                                // the rows are inserted in field order, p1 to p4.
                                mydb.insertContact(p1.getText().toString(), formattedDate, "0", Integer.toString(maxid));
                                mydb.insertContact(p2.getText().toString(), formattedDate, "0", Integer.toString(maxid));
                                mydb.insertContact(p3.getText().toString(), formattedDate, "0", Integer.toString(maxid));
                                mydb.insertContact(p4.getText().toString(), formattedDate, "0", Integer.toString(maxid));

                                Intent inent = new Intent(getApplicationContext(), MainActivity.class);
                                // Clearing the task rebuilds MainActivity from scratch, so
                                // onCreate runs again and, once four rows come back, shows the
                                // board.
                                inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(inent);
                            } else {
                                showmessgae("Duplicate players name found ! ");
                            }
                        } else {
                            showmessgae("Enter player-4 name !");
                            p4.requestFocus();

                        }

                    } else {
                        showmessgae("Enter player-3 name !");
                        p3.requestFocus();
                    }
                } else {
                    showmessgae("Enter Player-2 name !");
                    p2.requestFocus();
                }
            } else {
                showmessgae("Enter player-1 name !");
                p1.requestFocus();
            }

        }
    }

    // true when all four player names differ (case-insensitive)
    public boolean chkdup() {

        String p1s = p1.getText().toString().toUpperCase();
        String p2s = p2.getText().toString().toUpperCase();
        String p3s = p3.getText().toString().toUpperCase();
        String p4s = p4.getText().toString().toUpperCase();

        // p4 is compared with p1 twice. The pairs that matter (1-2, 1-3, 1-4, 2-3, 2-4, 3-4) each
        // still appear at least once, so any repeated name makes the result false.
        return !p1s.equals(p2s) &&
                !p1s.equals(p3s) &&
                !p1s.equals(p4s) &&
                !p2s.equals(p1s) &&
                !p2s.equals(p3s) &&
                !p2s.equals(p4s) &&
                !p3s.equals(p1s) &&
                !p3s.equals(p2s) &&
                !p3s.equals(p4s) &&
                !p4s.equals(p1s) &&
                !p4s.equals(p3s) &&
                !p4s.equals(p1s);
    }

    /**
     * Binds the board views and sets one listener per button: MyClass for Shuffle and MyClass1..4
     * for the four cards.
     */
    public void sethome() {
        button = (Button) findViewById(R.id.Shuffle);
        button1 = (ImageButton) findViewById(R.id.btn1);
        button2 = (ImageButton) findViewById(R.id.btn2);
        button3 = (ImageButton) findViewById(R.id.btn3);
        button4 = (ImageButton) findViewById(R.id.btn4);

        txtScore1 = (TextView) findViewById(R.id.score1);
        txtScore2 = (TextView) findViewById(R.id.score2);
        txtScore3 = (TextView) findViewById(R.id.score3);
        txtScore4 = (TextView) findViewById(R.id.score4);

        // Scores start at "0" because setPoint parses this text as a number; onCreate then writes
        // the stored scores over it.
        txtScore1.setText("0");
        txtScore2.setText("0");
        txtScore3.setText("0");
        txtScore4.setText("0");

        button.setOnClickListener(new MyClass());
        button1.setOnClickListener(new MyClass1());
        button2.setOnClickListener(new MyClass2());
        button3.setOnClickListener(new MyClass3());
        button4.setOnClickListener(new MyClass4());

        // A spinner that cannot be dismissed by the user; MyClass shows it and closes it from a
        // background thread after about one second.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Its Shuffling...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        // One shared Animation object is attached to all four card buttons and reused when a card
        // is tapped.
        myAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        button1.setAnimation(myAnim);
        button2.setAnimation(myAnim);
        button3.setAnimation(myAnim);
        button4.setAnimation(myAnim);

    }

    /**
     * Shows each card's true role image. It sets every tag to a value other than "0" ("1" for the
     * first button, "2" for the others), and chktext reads that as "round finished". Roles are
     * compared with == against the literals stored in roles.
     */
    public void showCards() {
        if (roles.length == 4) {
            if (roles[0] == "RAJA") {
                button1.setImageResource(R.drawable.raja);
                button1.setTag("1");
            } else if (roles[0] == "MANTRI") {
                button1.setImageResource(R.drawable.mantri);
                button1.setTag("1");
            } else if (roles[0] == "CHOR") {
                button1.setImageResource(R.drawable.chor);
                button1.setTag("1");
            } else if (roles[0] == "POLICE") {
                button1.setImageResource(R.drawable.sipahi);
                button1.setTag("1");
            }

            if (roles[1] == "RAJA") {
                button2.setImageResource(R.drawable.raja);
                button2.setTag("2");
            } else if (roles[1] == "MANTRI") {
                button2.setImageResource(R.drawable.mantri);
                button2.setTag("2");
            } else if (roles[1] == "CHOR") {
                button2.setImageResource(R.drawable.chor);
                button2.setTag("2");
            } else if (roles[1] == "POLICE") {
                button2.setImageResource(R.drawable.sipahi);
                button2.setTag("2");
            }

            if (roles[2] == "RAJA") {
                button3.setImageResource(R.drawable.raja);
                button3.setTag("2");
            } else if (roles[2] == "MANTRI") {
                button3.setImageResource(R.drawable.mantri);
                button3.setTag("2");
            } else if (roles[2] == "CHOR") {
                button3.setImageResource(R.drawable.chor);
                button3.setTag("2");
            } else if (roles[2] == "POLICE") {
                button3.setImageResource(R.drawable.sipahi);
                button3.setTag("2");
            }

            if (roles[3] == "RAJA") {
                button4.setImageResource(R.drawable.raja);
                button4.setTag("2");
            } else if (roles[3] == "MANTRI") {
                button4.setImageResource(R.drawable.mantri);
                button4.setTag("2");
            } else if (roles[3] == "CHOR") {
                button4.setImageResource(R.drawable.chor);
                button4.setTag("2");
            } else if (roles[3] == "POLICE") {
                button4.setImageResource(R.drawable.sipahi);
                button4.setTag("2");
            }

        }
    }

    // true while a round is in progress (cards dealt and some still hidden)
    public boolean chktext() {
        // Returns false when no card has an image yet, or when no tag is "0", meaning every card
        // has been revealed.
        boolean bret = false;
        if (button1.getDrawable() != null ||
                button2.getDrawable() != null ||
                button3.getDrawable() != null ||
                button4.getDrawable() != null) {
            if (button1.getTag().toString() == "0" || button2.getTag().toString() == "0" ||
                    button3.getTag().toString() == "0" || button4.getTag().toString() == "0") {
                bret = true;
            } else {
                bret = false;
            }

        }

        return bret;
    }

    /**
     * Returns "shuffle" when no card has an image yet. While a round is open, it returns the role
     * itself for a RAJA or POLICE card, because those cards are already face up and cannot be
     * guessed. Otherwise it returns "". Every non-empty result also sets MSgTxt.
     */
    public String chktext(String txt) {

        String sretval = "";

        if (button1.getDrawable() == null &&
                button2.getDrawable() == null &&
                button3.getDrawable() == null &&
                button4.getDrawable() == null) {
            sretval = "shuffle";
            MSgTxt = "Please shuffle to start the game !";

        } else {

            // Once the round is finished (no "0" tags), even RAJA or POLICE return "", so the
            // caller moves on to chktext() and asks for a new shuffle.
            if (button1.getTag().toString() == "0" || button2.getTag().toString() == "0" ||
                    button3.getTag().toString() == "0" || button4.getTag().toString() == "0") {

                if (txt == "RAJA") {
                    MSgTxt = "This is RAJA, Please find CHOR !";
                    sretval = txt;
                } else if (txt == "POLICE") {
                    MSgTxt = "This is Sipahi, Please find CHOR !";
                    sretval = txt;
                }
            }
        }

        return sretval;
    }

    /**
     * The Shuffle button handler. It refuses while a round is still open, so the current round
     * must be finished by a guess before cards are dealt again.
     */
    public class MyClass implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (chktext()) {
                showmessgae("Please find CHOR");
            } else {
                // Any value other than "B" plays the shuffle clip instead of the beep.
                soundset("D");
                dialog.show();

                // The sleeping thread only keeps the progress dialog up for about one second; the
                // shuffle below runs at once on the calling thread and does not wait for it.
                Thread t = new Thread() {
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                t.start();

                // Fisher-Yates shuffle, which makes every ordering of the four roles equally
                // likely. For n = 4, k = 1, the values at roles[3] and roles[1] are swapped; the loop
                // stops once n reaches 1.
                rng = new Random();
                int n = roles.length;
                while (n > 1) {
                    int k = rng.nextInt(n);
                    n--;
                    String temp = roles[n];
                    roles[n] = roles[k];
                    roles[k] = temp;
                }
                // Every card is first shown face up; the next four blocks then cover MANTRI and
                // CHOR, so exactly two cards per round get tag "0" and can be guessed.
                showCards();

                if (roles[0] != "RAJA" && roles[0] != "POLICE") {
                    button1.setImageResource(R.drawable.defbutton);
                    button1.setTag("0");
                }

                if (roles[1] != "RAJA" && roles[1] != "POLICE") {
                    button2.setImageResource(R.drawable.defbutton);
                    button2.setTag("0");

                }

                if (roles[2] != "RAJA" && roles[2] != "POLICE") {
                    button3.setImageResource(R.drawable.defbutton);
                    button3.setTag("0");
                }

                if (roles[3] != "RAJA" && roles[3] != "POLICE") {
                    button4.setImageResource(R.drawable.defbutton);
                    button4.setTag("0");
                }

                // A new Random is made on each shuffle and dropped afterwards; nothing else reads
                // rng.
                rng = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toastobject != null) {
            toastobject.cancel();
        }
    }


    /**
     * Cancels the previous toast first, so only the newest message stays on screen.
     */
    public void showmessgae(String msg) {
        if (toastobject != null) {
            toastobject.cancel();
        }

        toastobject = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toastobject.show();
    }


    /**
     * Tap handler for card 1; MyClass2..4 do the same for roles[1..3]. The beep plays first, then
     * chktext(String) may stop the tap with a message. Otherwise an open round is scored: true
     * only when this card is CHOR, and showCards reveals every role.
     */
    public class MyClass1 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            soundset("B");
            if (chktext(roles[0]).length() > 0) {

                showmessgae(MSgTxt);

            } else {
                // Reaching here means the card was not face up and at least one card has an image,
                // so false means every tag is already set and the round is over.
                if (chktext()) {


                    if (roles[0] == "CHOR") {
                        v.startAnimation(myAnim);
                        showmessgae("Correct Answer");
                        showCards();
                        setPoint(true);
                    } else {
                        v.startAnimation(myAnim);
                        showmessgae("Wrong Answer");
                        showCards();
                        setPoint(false);
                    }
                } else {
                    showmessgae("Please shuffle again  to continue...");
                }

            }

        }
    }

    public class MyClass2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            soundset("B");
            if (chktext(roles[1]).length() > 0) {
                showmessgae(MSgTxt);
            } else {
                if (chktext()) {

                    if (roles[1] == "CHOR") {
                        v.startAnimation(myAnim);
                        showmessgae("Correct Answer");
                        showCards();
                        setPoint(true);
                    } else {
                        v.startAnimation(myAnim);
                        showmessgae("Wrong Answer");
                        showCards();
                        setPoint(false);
                    }
                } else {
                    showmessgae("Please shuffle again  to continue...");
                }


            }

        }
    }

    public class MyClass3 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            soundset("B");
            if (chktext(roles[2]).length() > 0) {
                showmessgae(MSgTxt);
            } else {
                if (chktext()) {
                    // In this handler the animation starts before the role test, so a wrong guess
                    // starts it a second time in the else branch.
                    v.startAnimation(myAnim);
                    if (roles[2] == "CHOR") {

                        showmessgae("Correct Answer");
                        showCards();
                        setPoint(true);
                    } else {
                        v.startAnimation(myAnim);
                        showmessgae("Wrong Answer");
                        showCards();
                        setPoint(false);
                    }
                } else {
                    showmessgae("Please shuffle again  to continue...");
                }


            }

        }
    }

    public class MyClass4 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            soundset("B");
            if (chktext(roles[3]).length() > 0) {
                showmessgae(MSgTxt);
            } else {
                if (chktext()) {
                    if (roles[3] == "CHOR") {
                        v.startAnimation(myAnim);
                        showmessgae("Correct Answer");
                        showCards();
                        setPoint(true);
                    } else {
                        v.startAnimation(myAnim);
                        showmessgae("Wrong Answer");
                        showCards();
                        setPoint(false);
                    }
                } else {
                    showmessgae("Please shuffle again  to continue...");
                }


            }

        }
    }

    //set & update point based on user input
    public void setPoint(boolean result) {
        // Points per round: RAJA +1000 and MANTRI +800 every time; POLICE +500 only on a correct
        // guess; CHOR +500 only on a wrong one. Example: a correct guess gives RAJA 1000, MANTRI
        // 800, POLICE 500, CHOR 0, and a wrong one gives 1000, 800, 0, 500.
        if (roles.length == 4) {
            int setpoint = 0;
            if (roles[0] == "RAJA") {
                // The running total is read back from the TextView text, so that text must always
                // hold a plain integer.
                setpoint = Integer.parseInt(txtScore1.getText().toString()) + 1000;
                txtScore1.setText(Integer.toString(setpoint));
            } else if (roles[0] == "MANTRI") {
                setpoint = Integer.parseInt(txtScore1.getText().toString()) + 800;
                txtScore1.setText(Integer.toString(setpoint));
            } else if (roles[0] == "POLICE") {

                if (result == true) {
                    setpoint = Integer.parseInt(txtScore1.getText().toString()) + 500;
                    txtScore1.setText(Integer.toString(setpoint));
                }
            } else if (roles[0] == "CHOR") {
                if (result == false) {
                    setpoint = Integer.parseInt(txtScore1.getText().toString()) + 500;
                    txtScore1.setText(Integer.toString(setpoint));
                }
            }

            if (roles[1] == "RAJA") {
                setpoint = Integer.parseInt(txtScore2.getText().toString()) + 1000;
                txtScore2.setText(Integer.toString(setpoint));
            } else if (roles[1] == "MANTRI") {
                setpoint = Integer.parseInt(txtScore2.getText().toString()) + 800;
                txtScore2.setText(Integer.toString(setpoint));
            } else if (roles[1] == "POLICE") {
                if (result == true) {
                    setpoint = Integer.parseInt(txtScore2.getText().toString()) + 500;
                    txtScore2.setText(Integer.toString(setpoint));
                }
            } else if (roles[1] == "CHOR") {
                if (result == false) {
                    setpoint = Integer.parseInt(txtScore2.getText().toString()) + 500;
                    txtScore2.setText(Integer.toString(setpoint));
                }
            }

            if (roles[2] == "RAJA") {
                setpoint = Integer.parseInt(txtScore3.getText().toString()) + 1000;
                txtScore3.setText(Integer.toString(setpoint));
            } else if (roles[2] == "MANTRI") {
                setpoint = Integer.parseInt(txtScore3.getText().toString()) + 800;
                txtScore3.setText(Integer.toString(setpoint));
            } else if (roles[2] == "POLICE") {
                if (result == true) {
                    setpoint = Integer.parseInt(txtScore3.getText().toString()) + 500;
                    txtScore3.setText(Integer.toString(setpoint));
                }
            } else if (roles[2] == "CHOR") {
                if (result == false) {
                    setpoint = Integer.parseInt(txtScore3.getText().toString()) + 500;
                    txtScore3.setText(Integer.toString(setpoint));
                }
            }

            if (roles[3] == "RAJA") {
                setpoint = Integer.parseInt(txtScore4.getText().toString()) + 1000;
                txtScore4.setText(Integer.toString(setpoint));
            } else if (roles[3] == "MANTRI") {
                setpoint = Integer.parseInt(txtScore4.getText().toString()) + 800;
                txtScore4.setText(Integer.toString(setpoint));
            } else if (roles[3] == "POLICE") {

                if (result == true) {
                    setpoint = Integer.parseInt(txtScore4.getText().toString()) + 500;
                    txtScore4.setText(Integer.toString(setpoint));
                }
            } else if (roles[3] == "CHOR") {
                if (result == false) {
                    setpoint = Integer.parseInt(txtScore4.getText().toString()) + 500;
                    txtScore4.setText(Integer.toString(setpoint));
                }
            }

            //Save scores to the database
            mydb.updatescore(pdata.get(0).id, txtScore1.getText().toString());
            // pdata.get(i) matches txtScore(i+1) and card i+1, so the four writes keep each score
            // with its player's row.
            mydb.updatescore(pdata.get(1).id, txtScore2.getText().toString());
            mydb.updatescore(pdata.get(2).id, txtScore3.getText().toString());
            mydb.updatescore(pdata.get(3).id, txtScore4.getText().toString());
        }
    }

    /**
     * This does nothing while sound is off. "B" plays a beep for card taps, and any other value
     * replays the shuffle clip through MediaPlayer. The SoundPool shuffle sound is requested in
     * both cases: one pool serves the screen, and its first sound plays once the sample has loaded.
     */
    public void soundset(String stype) {
        if (soundst) {
            if (sp == null) {
                // The pool is made on first use with up to five streams. That first call only
                // starts loading the sample; MyClass6 plays it once loading ends, and later calls
                // play it directly.
                sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                sp.setOnLoadCompleteListener(new MyClass6());
                shuffleSoundId = sp.load(getBaseContext(), R.raw.shufflingcards3, 1);
            } else {
                sp.play(shuffleSoundId, 1, 1, 0, 0, 1);
            }
            // stype is compared with == against the literal "B" passed by the card handlers.
            if (stype == "B") {
                // A new MediaPlayer is made on every call; MyClass5 releases it when playback
                // ends.
                MediaPlayer mPlayer = MediaPlayer.create(getBaseContext(), R.raw.beep9);
                mPlayer.setOnCompletionListener(new MyClass5());
                mPlayer.start();
            } else {
                MediaPlayer mPlayer = MediaPlayer.create(getBaseContext(), R.raw.shufflingcards3);
                mPlayer.setOnCompletionListener(new MyClass5());
                mPlayer.start();
            }
        }
    }

    /**
     * Releases each one-shot MediaPlayer from soundset once its clip has finished.
     */
    public class MyClass5 implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }

    /**
     * Plays a sample as soon as SoundPool reports a finished load; a status of 0 means the load
     * succeeded, and any other status plays nothing.
     */
    public class MyClass6 implements SoundPool.OnLoadCompleteListener {
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (status == 0) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sp stays null until soundset runs with sound on, so the pool may never have been
        // created.
        if (sp != null) {
            sp.release();
        }
    }

}
