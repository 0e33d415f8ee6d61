/*
 * Fills a list with one row per stored game, fetching that game's four player rows through DbL2
 * each time a row is drawn. The adapter holds the game ids as strings. Each row's delete button
 * carries its id as a tag, and MyClass12 reads that tag and asks for confirmation. On yes it
 * deletes every database row with that playerid and restarts scorehist so the list is rebuilt.
 */
package com.ixdavia.chorsipahi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

/**
 * Each item of playerIds is a playerid string naming one game. Each row shows that game's four
 * names and scores, plus a delete button.
 */
public class CustomList extends ArrayAdapter<String> {

    /**
     * Kept as an Activity rather than a plain Context because getView needs its layout inflater,
     * and the delete handler finishes and restarts it.
     */
    private final Activity context;
    private final String[] playerIds;
    /**
     * One helper for the adapter's lifetime, shared by getView and the delete handler.
     */
    DbL2 mydb;
    /**
     * Overwritten on every getView call, so it only ever holds the rows of the game being drawn at
     * that moment.
     */
    private List<model> cdata;

    public CustomList(Activity context,   String[] playerIds) {
        super(context, R.layout.list_single, playerIds);
        this.context = context;
        this.playerIds = playerIds;
        mydb = new DbL2(this.context);
    }
    @Override
    public View getView(final int position,View view,ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_single, null, true);
        TextView txtpname1 = (TextView) rowView.findViewById(R.id.scorep1);
        TextView txtscore1 = (TextView) rowView.findViewById(R.id.score1);
        TextView txtpname2 = (TextView) rowView.findViewById(R.id.scorep2);
        TextView txtscore2 = (TextView) rowView.findViewById(R.id.score2);
        TextView txtpname3 = (TextView) rowView.findViewById(R.id.scorep3);
        TextView txtscore3 = (TextView) rowView.findViewById(R.id.score3);
        TextView txtpname4 = (TextView) rowView.findViewById(R.id.scorep4);
        TextView txtscore4 = (TextView) rowView.findViewById(R.id.score4);
        TextView txtdate = (TextView) rowView.findViewById(R.id.txt13);

        // playerIds[position] must parse as an int, and 0 selects the most recent game. The game needs
        // at least four stored rows, because indexes 0 to 3 are read below. Any extra rows are not
        // shown.
        cdata = mydb.GetLastplayer(Integer.parseInt(playerIds[position]));
        // The game's date is taken from its first row only.
        txtdate.setText(cdata.get(0).date);
        // Slot n shows the nth row the query returned; names are upper-cased for display and
        // scores are printed as plain integers.
        txtpname1.setText(cdata.get(0).name.toUpperCase());
        txtpname2.setText(cdata.get(1).name.toUpperCase());
        txtpname3.setText(cdata.get(2).name.toUpperCase());
        txtpname4.setText(cdata.get(3).name.toUpperCase());

        txtscore1.setText(Integer.toString(cdata.get(0).score));
        txtscore2.setText(Integer.toString(cdata.get(1).score));
        txtscore3.setText(Integer.toString(cdata.get(2).score));
        txtscore4.setText(Integer.toString(cdata.get(3).score));
        ImageButton btn1 = (ImageButton) rowView.findViewById(R.id.btnscosh);
        // The tag carries the game id to the click handler, so one handler class serves every row
        // without keeping a position.
        btn1.setTag(playerIds[position]);
        btn1.setOnClickListener(new MyClass12());
        return rowView;
    }

    /**
     * Handles a row's delete button; the game id comes only from the button tag set in getView.
     */
    public class MyClass12 implements View.OnClickListener
    {
        @Override
        public void onClick(final View v) {
            final String playerId=v.getTag().toString();
            ContextThemeWrapper ctw = new ContextThemeWrapper( context, R.style.CustomAlertDialogStyle );
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
            alertDialogBuilder.setTitle("Chor Sipahi");
            alertDialogBuilder.setMessage("Are u sure,Do you want to delete it ? ");
            alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Removes every row with that playerid, so all the game's player scores go in
                    // one delete.
                    mydb.deleteEntry(playerId);
                    // The adapter's playerIds array is never changed, so the screen is finished and
                    // scorehist restarted to rebuild the list from the database.
                    context.finish();
                    Intent intent = new Intent(context, scorehist.class);
                    context.startActivity(intent);
                }
            });
            // No does nothing here; the dialog dismisses itself when a button is pressed.
            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
