package t1b8.wizword;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/*******************************************************************************
 This class displays a list of random 10 entries. User can define which words 
 have been seen and which ones has not been seen.
 Then it updates the checked words in the database.
 
 */
public class ActivityRandomTen extends AppCompatActivity
				implements ItemDialog_onFirstR10.EditR10TutoListener,
						   ItemDialog_onUpgrade.EditUpgradeListener,
						   ItemDialog_onResetR10.ResetR10Listener{
	
	// Members & Variables
	public static final String onGooglePlayService = "t1b8.wizword.ActivityRandomTen.onGooglePlayService";
	public LinearLayout layout;
	
	public ListView listview;
	public ArrayAdapter<String> adapter;
	public ArrayList<String> randomItemList = new ArrayList<String>(); 
	public ArrayList<ItemBean> randomItemArray = new ArrayList<ItemBean>();
	public ArrayList<Boolean> memoList = new ArrayList<Boolean>();
	public ArrayList<Boolean> helpList = new ArrayList<Boolean>();
	public Button buttonNext10, buttonReset;
	DatabaseHelper db = new DatabaseHelper(this);
	public String langOnScreenName;
	public Integer langOnScreenID, textviewHeight, screenWidth, screenHeight;
	public TextView ttView;
	private ImageButton buttonNavBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random);
		
		// Retrieve the device screen dimensions in pixels
		int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
		screenWidth = screenPixelSize[0];
		screenHeight = screenPixelSize[1];
	    
		// Tool Bar
	    Double toolbarHeight = ActivityMain.instance.getToolbarHeight();
	    int padding_toolbar = ActivityMain.instance.getPaddingToolbar();
	    
	    LinearLayout layoutRdmToolBar = (LinearLayout) findViewById(R.id.layoutRandomToolbar);
	    android.view.ViewGroup.LayoutParams params01 = layoutRdmToolBar.getLayoutParams();
		// These params are edited in place before the first layout pass, which reads them.
		params01.height = toolbarHeight.intValue();
		
		RelativeLayout layoutRdmBtnBack = (RelativeLayout) findViewById(R.id.layoutRdmBack);
		layoutRdmBtnBack.setPadding(padding_toolbar, padding_toolbar, padding_toolbar, padding_toolbar);
		android.view.ViewGroup.LayoutParams paramsRdmBtnBack = layoutRdmBtnBack.getLayoutParams();
		paramsRdmBtnBack.width = toolbarHeight.intValue();
		
		RelativeLayout layoutRand = (RelativeLayout) findViewById(R.id.layoutRandom);
		android.view.ViewGroup.LayoutParams paramsRand = layoutRand.getLayoutParams();
		// The back button box is toolbarHeight wide, so this layout takes the rest of the width:
		// 1080 - 168 = 912 px.
		paramsRand.width = screenWidth - toolbarHeight.intValue();
		
		TextView textRandom = (TextView) findViewById(R.id.textRandom);
		Double dialSize = Double.parseDouble(this.getApplicationContext().getString(R.string.double_res_1));
		textRandom.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( dialSize, getResources().getInteger(R.integer.dial_font_text_small)).intValue());
		
		LinearLayout layoutTableRow = (LinearLayout) findViewById(R.id.tableRandomRow1);
	    android.view.ViewGroup.LayoutParams params02 = layoutTableRow.getLayoutParams();
		params02.height = toolbarHeight.intValue();
			    
	    buttonNavBack = (ImageButton) findViewById(R.id.btnRdmBack);
		buttonNavBack.setOnClickListener(new View.OnClickListener() {            
			public void onClick(View v) {
				
				long samplingDelay = 300; // in ms
				
				// Change the transparency and color of the button shortly when pressed
				layoutRdmBtnBack.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue_pale));
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						layoutRdmBtnBack.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue_wiz));
					}
				}, samplingDelay);
								
				// Navigate back to the parent activity
				NavUtils.navigateUpFromSameTask(ActivityRandomTen.this);
            }
		});
		
		// init the memory lists
		for (int i=0; i<10; i++){
			// Ten flags, one per row. onClickPlayRdm reads randomItemArray at every checked index,
			// so rows must never outnumber these flags.
			memoList.add(i, false);
			helpList.add(i, false);
		}

		// helps get variables set from the previous screen
		Intent intent = getIntent();
		langOnScreenName = intent.getStringExtra("t1b8.wizword.ActivityMain.onScreenLangName");
		// Falls back to language id 1 when the extra is absent.
		langOnScreenID = intent.getIntExtra("t1b8.wizword.ActivityMain.onScreenLangID", 1);	
		    
	    // fill in the random array
		fillUpRandomArray(db);
	    
	    // get row height dimension once views are drawn
	    layout = (LinearLayout) findViewById(R.id.FrameRandom);
		ViewTreeObserver observer = layout.getViewTreeObserver();
		// This listener runs on the first layout pass, when the layout has a measured height. Row
		// height and the tutorial's "layoutHeight" both need that height, and both read 0 if
		// called straight from onCreate.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		
			@Override
			public void onGlobalLayout() {
				// draw the listview
				displayListView();
				
				// check whether tutorial is needed or already done
			    displayTutorial();
				    
				// Removing the listener keeps the list from being rebuilt on every later layout
				// pass. removeGlobalOnLayoutListener is the older name for the same call below API
				// 16.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			    }
				else {
			        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			    } 
			}
		});
		
		// Set Main text
		SetTextView();

		// Next ten button
		buttonNext10 = (Button) findViewById(R.id.btnPlay); 
		buttonNext10.setText(getString(R.string.Random_buttNext));
		dialSize = Double.parseDouble(this.getApplicationContext().getString(R.string.double_res_1));
		buttonNext10.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( dialSize, getResources().getInteger(R.integer.dial_font_button)).intValue());

		buttonNext10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				long samplingDelay = 300; // in ms
				
				// Change the transparency and color of the button shortly when pressed
				buttonNext10.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
				buttonNext10.setBackgroundResource(R.drawable.button_blue_pale);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonNext10.setBackgroundResource(R.drawable.button_blue_full);
						buttonNext10.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
					}
				}, samplingDelay);
								
				// Save the checked items and show the next ten
				onClickPlayRdm();
			}
		});

		// Reset button
		buttonReset = (Button) findViewById(R.id.btnReset); 
		buttonReset.setText(getString(R.string.Random_buttReset));
		dialSize = Double.parseDouble(this.getApplicationContext().getString(R.string.double_res_1));
		buttonReset.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( dialSize, getResources().getInteger(R.integer.dial_font_button)).intValue());

		buttonReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				long samplingDelay = 300; // in ms
				
				// Change the transparency and color of the button shortly when pressed
				buttonReset.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
				buttonReset.setBackgroundResource(R.drawable.button_blue_pale);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonReset.setBackgroundResource(R.drawable.button_blue_full);
						buttonReset.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
					}
				}, samplingDelay);
								
				// Ask for confirmation of the reset
				onClickCheckReset();
			}
		});
		
		// Check whether we should propose upgrade
		if (!ActivityMain.instance.loadIsUpgraded()){
			showEditUpgrade();
		}
	}
	
	
	
	/**************************************************************************
	 *  Fill in or update the Array List of 10 items
	 *  and fill or update the adapter data and display it.
	 */
	protected void displayListView() {
		
		// Fill up the list view according to the LinearLayout size
				
		//Start the adapter
		listview = (ListView) findViewById(R.id.myrandomlist);
		listview.setDividerHeight(1);
					
		// Row height: a tenth of the layout height minus the divider
		Integer proc = Math.round( layout.getHeight() / 10 - listview.getDividerHeight() );
		adapter = new MyListR10Adapter(this, R.layout.row_check_random, randomItemList, memoList, 
				proc, 
				ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(this.getApplicationContext().getString(R.string.double_res_2)), 
				getResources().getInteger(R.integer.dial_font_text_random)),
				ActivityMain.instance.getCheckScale()
				); 
					  					
		listview.setAdapter(adapter);
		
		// make the list items non focusable
	    listview.setItemsCanFocus(false);		
	    
	    // Non-upgraded users see placeholder rows, so the list is not made selectable.
	    if (ActivityMain.instance.loadIsUpgraded()){
	    	listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); // make selectable
	    }
	    else {
	    	listview.setChoiceMode(ListView.CHOICE_MODE_NONE); 
	    }
	    
	    listview.setOnItemClickListener(new CheckBoxClick());
	    listview.setOnItemLongClickListener(new LongItemClick());
	}
	 /**************************************************************************
	  * Displays a tutorial dialog for what 'Play' button is supposed to do
	  */
	 protected void displayTutorial(){
			// decide whether to display a dialog with tutorial or not
			if (!loadGotR10Tuto() && ActivityMain.instance.loadIsUpgraded()){
				
				Bundle data = new Bundle();
				// textviewHeight is set by SetTextView in onCreate before any layout pass.
				// Unboxing it here throws if that call is moved after this listener fires.
				data.putInt("textHeight", textviewHeight);
				data.putInt("layoutHeight", layout.getHeight());
				
				FragmentManager fm = getSupportFragmentManager();
				ItemDialog_onFirstR10 editR10tuto = new ItemDialog_onFirstR10();
				editR10tuto.setArguments(data);
				editR10tuto.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				editR10tuto.show(fm, "frag_dialog_add_lang");
			}
	 }
	 
	 @Override
	 protected void onStart() {
		 super.onStart();
	 }
	 
	 @Override
	 public void onTutoDone(Boolean gotIt) {
		 // Only a true answer is stored. Otherwise the tutorial comes back the next time this
		 // screen is created.
		 if (gotIt){
			 saveGotR10Tuto(gotIt);
		 }
	 }
	
	 
	 /**************************************************************************
	  * Fill in the main memo array from database:
	  * Calls a database helper method to get 10 random item back.
	  * Transforms all the member classes in a string array.
	 */
	 public void fillUpRandomArray(DatabaseHelper db){
		
		// The adapter does not exist yet on the first call from onCreate, because displayListView
		// only runs after layout.
		if (adapter!=null)
			adapter.clear();
				
		// make sure the list and array are empty
	    randomItemList.clear();
	    randomItemArray.clear();
		ArrayList<ItemBean> arrayList = new ArrayList<ItemBean>();
			
		// get 10 random item from db
		if (ActivityMain.instance.loadIsUpgraded()){
			arrayList = db.get10Random(langOnScreenID);	
		}
		else {
			// When not upgraded, ten placeholder beans keep the ten rows and the index match with
			// memoList without querying the database.
			for (int i=0; i<10; i++){
				arrayList.add( new ItemBean("", "", "", "", 0, langOnScreenID) );
			}
			
		}
		
		// replace the list & array by the data from db with the new 10 items
		for (ItemBean cn: arrayList){
			randomItemArray.add(cn);
			// randomItemList and randomItemArray stay parallel. Row i shows the word of bean i,
			// and Play and long click both look beans up by that row index.
			randomItemList.add(cn._foreignWord); // to refill the adapter
			}
	 }
	 
	 
	 
	 /**************************************************************************
	  * This is called when clicking 'Play',
	  *  Checks for the Checked boxes to update the wizword.db
	  *  Then calls newR10page to refill the list and update the views
	  */
	 public void onClickPlayRdm(){
		// check box, update db
		 for (int i=0; i<memoList.size(); i++){
			 if (memoList.get(i)) {
				 // update wizword.db with the item marked as memorized
				 ItemBean newItembean = new ItemBean( randomItemArray.get(i)._id,
		                					randomItemArray.get(i)._foreignWord,
		                					randomItemArray.get(i)._defWord1,
		                					randomItemArray.get(i)._defWord2,
		                					randomItemArray.get(i)._defWord3,
		                					1,
		                					langOnScreenID);
				 			 					 
				 db.updateItem( newItembean );
			 }	 
		 }
		 newR10page();
	 }
	 
	 /**************************************************************************
	  * refering to ItemDialog_onUpgrade
	  */
	 @Override
	 public void onAskUpgrade(){
		 // call activity main to launch game service
		 launchGooglePlayService();
	 }
	 /**************************************************************************
	  * refering to ItemDialog_onUpgrade
	  * that tells the ActivityMain to launch Google Play for service
	  */
	 public void launchGooglePlayService(){
		 Intent intent = new Intent(this, ActivityMain.class);
		 intent.putExtra(ActivityRandomTen.onGooglePlayService, true);
		 startActivity(intent);
	 }
	 
	 /**************************************************************************
	  * refering to ItemDialog_onUpgrade
	  */
	 @Override
	 public void onCancelUpgrade(){
		 // go back to ActivityMain without launching the service
		 Intent intent = new Intent(this, ActivityMain.class);
		 // false tells ActivityMain to open without launching the service. launchGooglePlayService
		 // sends true.
		 intent.putExtra(ActivityRandomTen.onGooglePlayService, false);
		 startActivity(intent);
	 }
	 
	 /**************************************************************************
	  * refering to ItemDialog_onUpgrade
	  * shows upgrade dialog
	  */
	 public void showEditUpgrade(){
		 FragmentManager fm = getSupportFragmentManager();
		 ItemDialog_onUpgrade editUpgrade = new ItemDialog_onUpgrade();
		 editUpgrade.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		 editUpgrade.show(fm, "frag_dialog_add_lang");
	}
	 
	 /**************************************************************************
	  * Reset db random familiarity scores on a specific language
	  * refers to ItemDialog_onResetR10
	  */
	 @Override
	 public void onClickResetRdmDb(){
		 // Reset familiarity and random scores on current langID
		 db.resetMemo( langOnScreenID );
		 
		 
		 newR10page();
	 }
	 
	 public void onClickCheckReset(){
		 FragmentManager fm = getSupportFragmentManager();
		 ItemDialog_onResetR10 itemDialog = new ItemDialog_onResetR10();
		 itemDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		 itemDialog.show(fm, "frag_dialog_edit_entry");
	 }
	 
	 
	 /**************************************************************************
	  * Refresh all: turns all checks to unchecked,
	  * Then refill the array lists, then update the adapter, close the db.
	  */
	 public void newR10page(){
		// make sure the checkboxes are unchecked
		for (int i=0; i<memoList.size(); i++){
			 memoList.set(i, false);
		}
		
		// uncheck them all from 'screen'
		listview.clearChoices();
		
		// make sure to change the items for the next 'page'
		fillUpRandomArray(db);
		// Without this, the rows keep showing the previous ten words.
		adapter.notifyDataSetChanged();
		 
		 // Update bottom text about totals & memorized items
		SetTextView();
		 
		 // close the database, cause we're done
		db.close();
	 }
	 
	 
	 /**************************************************************************
	  * Joins the non-empty definitions, separated by "; "
	  */
	 public String makeString (String def1, String def2, String def3){
		 String display="";
			  
		 // Each definition must be non-null, since equals is called on it. For example, ("house",
		 // "", "home") gives "house; home".
		 if (!def1.equals(""))
			 display += def1;				
		
		 if (!def2.equals(""))
			 display += (display.equals("") ? "" : "; ") + def2;
		 
		 if (!def3.equals(""))
			 display += (display.equals("") ? "" : "; ") + def3;
		 
		return  display;
	}
	 
	/**************************************************************************
	  * Set up the top textView text
	  */
	 public void SetTextView() {
		    
		    ttView = (TextView) findViewById(R.id.rd10_ttview);
		    ttView.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getBaseContext().getString(R.string.double_res_1)),
						getResources().getInteger(R.integer.dial_font_text_small)).intValue() );
		    	
	        if ( ActivityMain.instance.loadIsUpgraded() ){
	        	// Shows getMemoCount over getItemLangCount for the current language, e.g.
	        	// "12/[300]".
	        	ttView.setText(langOnScreenName + ": "
				+ String.valueOf(db.getMemoCount(langOnScreenID))
				+ "/["
				+ String.valueOf(db.getItemLangCount(langOnScreenID)) + "]");
		    }
		    else {
		    	ttView.setText(langOnScreenName + ": --/[--]");
		    }
		    
		    // Update the variable that was to know the size of the TextView
			textviewHeight = ActivityMain.instance.getTextHeight( this, 
					ttView.getText(), 
					ActivityMain.instance.fitTextSizeToScreenSize( 
							Double.parseDouble(getBaseContext().getString(R.string.double_res_1)), 
							getResources().getInteger(R.integer.dial_font_text_small)), 
					screenWidth, 
					ttView.getTypeface(), 
					0 );
	}
	 
	 
	/**************************************************************************
	  * Display a toast message
	  */
	 public void ToastMsg(String msg) {
	        
		 Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	 }
	 
	 
     /**************************************************************************
	  * On long click, appends the item's definitions to its displayed text
	  *  and notifies the adapter of the change.
	  */
	 public class LongItemClick implements AdapterView.OnItemLongClickListener{
		 
			public boolean onItemLongClick(final AdapterView<?> parent, 
													final View view,
													final int position, 
													final long id){
				
				ItemBean itembean = randomItemArray.get(position);
				  
				  // Only the shown text changes; randomItemArray keeps the bean, so Play still
				  // saves the original item. The text is rebuilt from the bean, so repeated long
				  // clicks don't stack. For example, "casa" with definitions "house", "" and
				  // "home" shows "casa [house; home]".
				  randomItemList.set(position, itembean._foreignWord + " [" + makeString( itembean._defWord1, itembean._defWord2, itembean._defWord3 )+ "]");
				  
				  adapter.notifyDataSetChanged();
				  
			  // Returning true consumes the long click, so the item click that toggles memoList
			  // does not also fire.
			  return true;
			}
			
		}
	 
	 /**************************************************************************
	  * On click, toggles the memorized state of the item
	  *  and notifies the adapter of the change.
	  */
	 public class CheckBoxClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(final AdapterView<?> parent, 
								final View view, 
								final int position, 
								final long id) {
			 // invert the checkbox click if already checked
			 // it unchecks because the click is on the TEXTview, not checkbox
			  if ( memoList.get(position) ){
				  memoList.set(position, false);
			  }
			  else {
				  memoList.set(position, true);
			  }
			 adapter.notifyDataSetChanged();
		}
		  	
	 }
	 
	 
	/**
	 *  For storing the boolean if the Random Ten tutorial has been seen
	 */
	public boolean saveGotR10Tuto (Boolean status){
		SharedPreferences tutoPref = getSharedPreferences("isR10First", MODE_PRIVATE);

	    SharedPreferences.Editor edit = tutoPref.edit();
	    // clear() wipes every key in the "isR10First" file before writing, so that file only ever
	    // holds this one flag. commit() writes synchronously and returns false if the write
	    // failed.
	    edit.clear();
	    edit.putBoolean("isR10First", status);
	    
	    return edit.commit();
	}

	 /**
	 *  For retrieving the boolean if the Random Ten tutorial has been seen
	 */
	public boolean loadGotR10Tuto(){
		SharedPreferences tutoPref = getSharedPreferences("isR10First", MODE_PRIVATE);
	    // Defaults to false, so the tutorial shows until onTutoDone saves true.
	    return tutoPref.getBoolean("isR10First", false);	
	}

}
