// Stand-in for the maker's "more games" screen: a plain activity with a label.
package com.mygame.moregame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games");
		setContentView(text);
	}
}
