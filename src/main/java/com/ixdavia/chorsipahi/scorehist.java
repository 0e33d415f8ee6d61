/*
 * Reads the first column of every row in the cursor returned by DbL2.getplayerid into a string
 * array and shows it in a ListView through a CustomList adapter. All work happens in onCreate, and
 * any options menu item closes the screen.
 */
package com.ixdavia.chorsipahi;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

public class scorehist extends AppCompatActivity {
    String[] pdata;
    ListView list;
    private Menu optionsMenu;
    DbL2 mydb;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scorehist);
        mydb = new  DbL2(this);
        Cursor cur = mydb.getplayerid();
        int i=0;
       // The array is sized to the cursor's row count, so the loop fills each slot exactly once,
       // starting from index 0.
       pdata = new String[cur.getCount()];
        while(cur.moveToNext())
        {
            pdata[i]=cur.getString(0);
            i++;
        }
        // The cursor is closed once its values have been copied, so the adapter only holds plain
        // strings.
        cur.close();
        Record[] data = new Record[4];
        data[0] = new Record();
        data[0].Address = "1478522";
        data[0].Name = "BF GAS";
        data[1] = new Record();
        data[1].Address = "8754";
        data[1].Name = "Power Plant";
        data[2] = new Record();
        data[2].Address = "1478522";
        data[2].Name = "BF GAS";
        data[3] = new Record();
        data[3].Address = "589";
        data[3].Name = "Power Plant";
        CustomList adapter = new CustomList(this, pdata);

         list = (ListView) findViewById(R.id.list);
          list.setAdapter(adapter);

    }


    /**
     * Any item, whatever its id, finishes this activity.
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
        Toast.makeText(getApplicationContext(), x, Toast.LENGTH_SHORT).show();
    }

}
