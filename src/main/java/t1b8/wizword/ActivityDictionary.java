/*
 * Lets the user type a word, looks it up in the database for the language chosen on the main
 * screen, and lists the matching foreign words with their definitions. onCreate sizes the toolbar,
 * search button, bordered windows and gaps from screen measurements read through
 * ActivityMain.instance, so that instance must already exist when this screen opens. The search
 * button stays disabled until the field holds more than two characters. Pressing it flashes the
 * button, then onClickSearchDB opens a DatabaseHelper, fillUpArray refills the shared invDictList,
 * and a new adapter over that list is set on the ListView. A banner ad is added at the bottom only
 * when the app is not upgraded and a network is active.
 */
package t1b8.wizword;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.Normalizer;
import java.util.ArrayList;

public class ActivityDictionary extends AppCompatActivity {

	private AdView myAdView; // for Google ads

	private ImageButton buttonNavBack;
    public EditText editText1;
    /**
     * Language the search is limited to, passed to getAutochtoneItems; onCreate sets it to 0 when
     * the intent carries no such extra.
     */
    public Integer langOnScreenID;

	public Button bttSearch;

	public MyListDictionaryAdapter adapter; //for dictionary
	public ListView listview;
	/**
	 * Result rows for the current search; fillUpArray empties and refills this one list instance,
	 * which is passed to each new adapter.
	 */
	public ArrayList<String> invDictList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        Intent intent = getIntent();

        langOnScreenID = intent.getIntExtra("t1b8.wizword.ActivityMain.onScreenLangID", 0);

        editText1 = (EditText) findViewById(R.id.txtDicoWord);
        bttSearch = (Button) findViewById(R.id.buttSearchWord);
		final ImageView ivSearchBtt = (ImageView) findViewById(R.id.ivSearchButton);

		// Index 0 holds the width and index 1 the height.
		int[] screenPixel = ActivityMain.instance.screenPixelSize();
		final int screenHeight = screenPixel[1];
		final int screenWidth = screenPixel[0];

		final int sdk = Build.VERSION.SDK_INT;

		final Double toolbarHeight = ActivityMain.instance.getToolbarHeight();
		final int padding_toolbar = ActivityMain.instance.getPaddingToolbar();
		// Vertical spacer height, e.g. a 1920-pixel-high screen gives 10.67, truncated to 10 when
		// applied to the two gap layouts.
		Double gap = screenHeight / 180.0;
		// Stroke width is truncated first, then scaled, e.g. a stroke of 4 gives 6 left/right and
		// 3 top/bottom padding for the text field.
		final Double paddingleftright = 1.5 * ( ActivityMain.instance.fitStrokeWidthToScreenSize().intValue() );
		final Double paddingtopbottom = paddingleftright / 2.0;

		final int padding_leftright = paddingleftright.intValue();
		final int padding_topbottom = paddingtopbottom.intValue();

        //top tool
		LinearLayout layoutDictToolBar = (LinearLayout) findViewById(R.id.layoutDictToolbar);
		ViewGroup.LayoutParams paramsTlBar = layoutDictToolBar.getLayoutParams();
		paramsTlBar.height = toolbarHeight.intValue();

		final RelativeLayout layoutDictBtnBack = (RelativeLayout) findViewById(R.id.layoutDictBack);
		layoutDictBtnBack.setPadding(padding_toolbar, padding_toolbar, padding_toolbar, padding_toolbar);
		ViewGroup.LayoutParams paramsDictBtnBack = layoutDictBtnBack.getLayoutParams();
		// The back area is square, as wide as the toolbar is high, and the title takes the
		// remaining width.
		paramsDictBtnBack.width = toolbarHeight.intValue();

		RelativeLayout layoutDictTitle = (RelativeLayout) findViewById(R.id.layoutDictionary);
		ViewGroup.LayoutParams paramsDictTitle = layoutDictTitle.getLayoutParams();
		paramsDictTitle.width = screenWidth - toolbarHeight.intValue();

		TextView textDictTitle = (TextView) findViewById(R.id.textDictionary);
		textDictTitle.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_small)).intValue());

		//back button
		buttonNavBack = (ImageButton) findViewById(R.id.btnDictBack);
		buttonNavBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Turns the back area pale and restores it after 300 ms; the up navigation below
				// runs at once, not after the delay.
				layoutDictBtnBack.setBackgroundColor(ContextCompat.getColor(ActivityDictionary.this.getBaseContext(), R.color.blue_pale));
				// next lines are to give the impression of a delayed action !
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						layoutDictBtnBack.setBackgroundColor(ContextCompat.getColor(ActivityDictionary.this.getBaseContext(), R.color.blue_wiz));
					}
				}, 300); // end handler
				NavUtils.navigateUpFromSameTask(ActivityDictionary.this);
			} // end on CLick
		}); // end buttonNavBack

		//Search button
		Double k = (double) (screenHeight * 2 / 24);
		RelativeLayout layoutSearchBt = (RelativeLayout) findViewById(R.id.layout_searchButton);
		ViewGroup.LayoutParams params = layoutSearchBt.getLayoutParams();
		// The search button is as wide as its row is high, so it shows as a square.
		params.width = k.intValue();

		LinearLayout layoutAddBt = (LinearLayout) findViewById(R.id.layoutAddButton);
		ViewGroup.LayoutParams paramsAddButt = layoutAddBt.getLayoutParams();
		paramsAddButt.height = k.intValue();

		// Half the previous size, e.g. 1920 / 24 = 80 for the blank row.
		k = (double) (screenHeight / 24);
		LinearLayout layoutAddBl = (LinearLayout) findViewById(R.id.layoutAddBlank);
		ViewGroup.LayoutParams paramsAddBlank = layoutAddBl.getLayoutParams();
		paramsAddBlank.height = k.intValue();

		RelativeLayout layoutWin0 = (RelativeLayout) findViewById(R.id.layout_dictionary_win0);
		DrawableEditTextRounded drawableWin0 = new DrawableEditTextRounded(getApplicationContext(), ActivityMain.instance.fitEditTextStrokeWidthToScreenSize(), ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
		// setBackground exists only from API 16 (Jelly Bean), so older devices need the deprecated
		// setBackgroundDrawable.
		if (sdk < Build.VERSION_CODES.JELLY_BEAN){
			layoutWin0.setBackgroundDrawable(drawableWin0);
		} else {
			layoutWin0.setBackground(drawableWin0);
		}

		LinearLayout layoutWin1 = (LinearLayout) findViewById(R.id.layout_dictionary_win1);
		DrawableEditTextRounded drawableWin1 = new DrawableEditTextRounded(getApplicationContext(), ActivityMain.instance.fitEditTextStrokeWidthToScreenSize(), ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
		if (sdk < Build.VERSION_CODES.JELLY_BEAN){
			layoutWin1.setBackgroundDrawable(drawableWin1);
		} else {
			layoutWin1.setBackground(drawableWin1);
		}

		LinearLayout lldGap0 = (LinearLayout) findViewById(R.id.layout_dict_gap0);
		ViewGroup.LayoutParams dParams00 = lldGap0.getLayoutParams();
		dParams00.height = gap.intValue();
		lldGap0.setLayoutParams(dParams00);

		LinearLayout lldGap1 = (LinearLayout) findViewById(R.id.layout_dict_gap1);
		ViewGroup.LayoutParams dParams01 = lldGap1.getLayoutParams();
		dParams01.height = gap.intValue();
		lldGap1.setLayoutParams(dParams01);

		// The field starts empty, so searching is blocked until the watcher below enables it.
		buttonOff(bttSearch);
		bttSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Pressed look: light fill and light icon, put back to the resting look of the
				// block after this listener 300 ms later, while the search itself runs at once.
				DrawableCorneredRect drawable = new DrawableCorneredRect(getApplicationContext(), ActivityMain.instance.fitStrokeWidthToScreenSize(), ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
				drawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
				ivSearchBtt.setBackgroundResource(R.drawable.ic_action_search_light);
				if (sdk < Build.VERSION_CODES.JELLY_BEAN){
					bttSearch.setBackgroundDrawable(drawable);
				} else {
					bttSearch.setBackground(drawable);
				}

				// next lines are to give the impression of a delayed action !
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						DrawableCorneredRect drawable = new DrawableCorneredRect(getApplicationContext(), ActivityMain.instance.fitStrokeWidthToScreenSize(), ContextCompat.getColor(getApplicationContext(), R.color.blue_wiz));
						drawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
						ivSearchBtt.setBackgroundResource(R.drawable.ic_action_search_dark);
						if (sdk < Build.VERSION_CODES.JELLY_BEAN){
							bttSearch.setBackgroundDrawable(drawable);
						} else {
							bttSearch.setBackground(drawable);
						}
					}
				}, 300); // end handler

				onClickSearchDB(v);
			} // end onClick
		});

		// Resting look of the search button: secondary-colour fill with a blue border.
		DrawableCorneredRect drawable = new DrawableCorneredRect(getApplicationContext(), ActivityMain.instance.fitStrokeWidthToScreenSize(), ContextCompat.getColor(this, R.color.blue_wiz));
		drawable.setColor(ContextCompat.getColor(this, R.color.color_secondary));
		if (sdk < Build.VERSION_CODES.JELLY_BEAN){
			bttSearch.setBackgroundDrawable(drawable);
		} else {
			bttSearch.setBackground(drawable);
		}

		editText1.setPadding(padding_leftright, padding_topbottom, padding_leftright, padding_topbottom);
		editText1.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Runs on every edit, so deleting also disables again, e.g. "abc" enables the button
			// and going back to "ab" disables it.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// search only allowed with more than two characters
				if (editText1.getText().length() > 2)
					buttonOn(bttSearch);
				else
					buttonOff(bttSearch);
			}
		});

        TextView text1 = (TextView) findViewById(R.id.textView_invdict_lang);
        // Shows the language name passed by the calling screen next to the field.
        text1.setText(intent.getStringExtra("t1b8.wizword.ActivityMain.onScreenLangName"));
		text1.setTextSize(
				ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
						getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());

		// Create the automatic Google ad for the dictionary
		// if not up-grader and connection is up
		if (ActivityMain.instance.loadIsUpgraded() != true && isConnected()) {

			// Initialize the Mobile Ads SDK
			MobileAds.initialize(this);

			// create banner view
			myAdView = new AdView(this);
			// The third argument is the layout weight inside the parent LinearLayout.
			myAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 81));
			myAdView.setAdSize(AdSize.SMART_BANNER);

			//find the view where to place the banner bottom
			LinearLayout layout = (LinearLayout) findViewById(R.id.adViewDict);

			// place the ad at bottom
			layout.addView(myAdView);

			// load ads in background
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("FC880E4D42156CE68368E248F917B75D")
					.addTestDevice("7C22CFD2E33FC20D729AA2917D6DB34D")
					.addTestDevice("36D08F5083BD01E53766B75E37226B0D")
					.build();
			// The ad unit id and size must be set before loadAd is called.
			myAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id_dict));
			myAdView.loadAd(adRequest);
		}

		// Only hides the keyboard if some view already has focus.
		hideSoftKeyboard();
    }

	//Searches the dictionary for the typed word and shows the results
	public void onClickSearchDB(View view) {

        // A local lookup of the same field, shadowing the editText1 member.
        EditText editText1 = (EditText) findViewById(R.id.txtDicoWord);

        String searchKey = editText1.getText().toString();

		// A fresh helper per search, closed once the list is filled. The key is trimmed and
		// lowercased before the lookup, e.g. "  Chat " becomes "chat"; the enabling check counts
		// untrimmed characters, so "  a" enables the button yet searches for "a".
		DatabaseHelper db = new DatabaseHelper(this);

		//Fill in the array with the found words
		fillUpArray(db, searchKey.trim().toLowerCase());

		// A new adapter is built on every search over the refilled list, with row text sized from
		// the screen.
		adapter = new MyListDictionaryAdapter(this, R.layout.row_invdict, invDictList,
				ActivityMain.instance.fitTextSizeToScreenSize(3.0, getResources().getInteger(R.integer.dial_font_text_small)));

		//assigns the adapter to the ListView
		listview = (ListView) findViewById(R.id.myInvDictlist);
		listview.setAdapter(adapter);
		listview.setItemsCanFocus(false);
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		db.close();
    }

	//for the .adapter, fills the dictionary list from the database
	public void fillUpArray(DatabaseHelper db, String searchKey) {

		// Null before the first search.
		if (adapter != null) {
			adapter.clear();
		}
		//initialize or clear dictionary list
		// Rows from an earlier search are dropped so results never accumulate across searches.
		invDictList.clear();
		// Each item becomes one row, e.g. foreign word "gato" with definitions "cat", "", "" gives
		// "gato [cat]".
		for (ItemBean cn : db.getAutochtoneItems(searchKey, langOnScreenID)) {

			invDictList.add(cn._foreignWord + " [" + makeString (cn._defWord1, cn._defWord2, cn._defWord3) + "]");

		}

		// When nothing matches, a single "no matches" message is the only row, so a finished
		// search never shows an empty list.
		if (invDictList.isEmpty()) {
			invDictList.add(getString(R.string.Dict_noMatches));
		}

	} // end fill up array


	/**
	 * All three arguments must be non-null, since equals is called on each. The "; " separator
	 * goes only between definitions, so ("", "b", "") gives "b".
	 */
	public String makeString (String def1, String def2, String def3){
		String display = "";

		if (!def1.equals("")) {
			display += def1;
		}
		if (!def2.equals("")) {
			// Testing display rather than def1 keeps a leading separator out when def1 is empty,
			// e.g. ("", "b", "c") gives "b; c".
			display += (display.equals("") ? "" : "; ") + def2;
		}
		if (!def3.equals("")) {
			display += (display.equals("") ? "" : "; ") + def3;
		}
		return display;
	} // end makeString


	//-------------------------------------------------------------------------- // for accent-insensitive search
	public ArrayList<ItemBeanShort> b2bshortArray(ArrayList<ItemBean> itemArray, String searchKey){
		// One item can yield up to three short entries, one for each definition containing the
		// key. Each definition is accent-stripped and lowercased before the test and the key is
		// accent-stripped, e.g. key "cafe" matches "Café". Each entry copies the id and foreign
		// word and keeps only the matching definition.
		ArrayList<ItemBeanShort> itemShortArray = new ArrayList<ItemBeanShort>();

		for(int i=0; i < itemArray.size(); i++) {

			if (stripAccents(itemArray.get(i)._defWord1).toLowerCase().contains(stripAccents(searchKey))) {

				ItemBeanShort itemShort = new ItemBeanShort();

				itemShort.setID(itemArray.get(i).getID());
				itemShort.setForeignWord(itemArray.get(i).getForeignWord());
				itemShort.setDef(itemArray.get(i).getDef1());

				itemShortArray.add(itemShort);

			}
			if (stripAccents(itemArray.get(i)._defWord2).toLowerCase().contains(stripAccents(searchKey))) {

				ItemBeanShort itemShort = new ItemBeanShort();

				itemShort.setID(itemArray.get(i).getID());
				itemShort.setForeignWord(itemArray.get(i).getForeignWord());
				itemShort.setDef(itemArray.get(i).getDef2());

				itemShortArray.add(itemShort);

			}
			if (stripAccents(itemArray.get(i)._defWord3).toLowerCase().contains(stripAccents(searchKey))) {

				ItemBeanShort itemShort = new ItemBeanShort();

				itemShort.setID(itemArray.get(i).getID());
				itemShort.setForeignWord(itemArray.get(i).getForeignWord());
				itemShort.setDef(itemArray.get(i).getDef3());

				itemShortArray.add(itemShort);

			}
		}
		return itemShortArray;
	}

	public static String stripAccents(String s)
	{
		// NFD splits a letter such as "é" into "e" plus a combining accent, which the next line
		// removes; letters with no decomposition, such as "ø", stay unchanged.
		s = Normalizer.normalize(s, Normalizer.Form.NFD);
		s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return s;
	} //end stripAccents

	//----------------------------------------------------

	public void buttonOn(Button button) {

		// A constant-alpha animation with fill-after holds the button at full opacity, replacing
		// the 10% dimming that buttonOff applies the same way.
		AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
		alphaUp.setFillAfter(true);
		button.startAnimation(alphaUp);
		button.setEnabled(true);
	}

	public void buttonOff(Button button) {

		AlphaAnimation alphaUp = new AlphaAnimation(0.1f, 0.1f);
		alphaUp.setFillAfter(true);
		button.startAnimation(alphaUp);
		button.setEnabled(false);
	}


	private void hideSoftKeyboard() {
		// getCurrentFocus returns null when no view has focus, in which case nothing is done.
		View v = getCurrentFocus();
		if  (v!=null) {
			InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(v.getWindowToken(),0);

		}

		return;
	}

	public boolean isConnected() {

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, e.g. in airplane mode, which
		// counts as not connected.
		return networkInfo != null && networkInfo.isConnected();

	}

} // end class
