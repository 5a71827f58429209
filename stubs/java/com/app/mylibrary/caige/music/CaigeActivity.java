/* Stand-in for the maker's library module screen com.app.mylibrary.caige.music.CaigeActivity
 * (a guess-the-song game, not served by any registry and named only by its caller): a plain
 * screen that says it is a stand-in. */
package com.app.mylibrary.caige.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaigeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("猜歌游戏（替身）");
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        setContentView(tv);
    }
}
