/*
 * Adds a new vocabulary entry or edits an existing one. The entry is a foreign word plus up to
 * three definitions, typed into four fields and saved through DatabaseHelper. onCreate sizes the
 * layout from the screen, picks add or edit mode from the launching intent and wires every button.
 * The online button leads to getGlosbeWords. That either opens a dialog to set the language's code
 * and search prefix, or calls getGlosbeTranslation. getGlosbeTranslation sets one language flag
 * and starts testTranslate3, which downloads the word's Wiktionary page, extracts candidate
 * translations into fields shared with the UI thread and then runs once more or opens a picker
 * dialog. The picker calls back onClickOkeTranslation to fill the definition boxes, and the
 * tutorial dialogs are chained through their own callbacks and a preference.
 */
package t1b8.wizword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interface of each dialog it opens, so the two tutorial parts, the
 * language-code dialog, the local-language dialog and the translation picker all report back to
 * methods of this activity.
 */
public class ActivityNewWord extends AppCompatActivity implements ItemDialog_onFirstAddp1.EditTutopart1Listener,
        ItemDialog_onFirstAddp2.EditTutopart2Listener,ItemDialog_onEditTranslation.EditTranslateDialogListener,
        ItemDialog_onModifyGlang.EditAddLangListener,ItemDialog_onLocalLang.EditLocalLangListener {

    /**
     * Scratch list for onClickAddWord. That method appends the four trimmed entries and then reads
     * indices 0 to 3, so it relies on the list being empty when the method starts.
     */
    ArrayList<String> StringList = new ArrayList<>();

    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public EditText editText4;
    public Button addButton;
    public Button onlineButton;
    public TextView text1;
    public Boolean edited;

    /**
     * Database id of the on-screen language, read once in onCreate; every saved or updated
     * ItemBean is stamped with it.
     */
    public Integer langOnScreenID;
    /**
     * Order is word, then the three definitions; the back and next buttons move focus by index
     * within this list.
     */
    public ArrayList<EditText> arrayEditText = new ArrayList<>();

    private AdView myAdView;
    /**
     * Stays 0 unless a banner ad is added in onCreate; it is handed to both tutorial dialogs in
     * their argument bundle.
     */
    public Integer adHeightPx;

    /**
     * translationList collects raw candidates from every parser, duplicates included;
     * finalTransList is rebuilt from it at the end of each background run, deduplicated and
     * filtered, and is what the picker dialog receives.
     */
    public ArrayList<String> translationList = new ArrayList<>();
    public ArrayList<String> finalTransList = new ArrayList<>();
    /**
     * Lower-cased, trimmed text of the word field at the moment a search starts; onPostExecute
     * reuses it for the follow-up search and for the dialog title data.
     */
    public String translationWord;

    /**
     * Raw wikitext of the downloaded page, written on the background thread and read only by the
     * extraction code that follows in the same run.
     */
    public String bigString;

    /**
     * getGlosbeTranslation sets one of these from the on-screen language code and the background
     * task reads them to choose its search markers. Nothing in this class sets a flag back to
     * false, so a flag set by an earlier search in the same activity instance stays true.
     */
    public Boolean flagDE = false;
    public Boolean flagES = false;
    public Boolean flagEN = false;
    public Boolean flagFR = false;
    public Boolean flagRU = false;
    public Boolean flagZH = false;
    public Boolean flagJA = false;
    public Boolean flagPL = false;
    public Boolean flagIT = false;
    public Boolean flagCS = false;
    public Boolean flagAR = false;
    public Boolean flagNL = false;
    public Boolean flagPT = false;
    public Boolean flagSV = false;
    public Boolean flagHR = false;
    public Boolean flagFI = false;
    public Boolean flagVI = false;
    public Boolean flagTR = false;
    /**
     * Decides in onPostExecute whether a second Wiktionary fetch is started instead of showing the
     * picker; getGlosbeTranslation resets it to false before each new search.
     */
    public Boolean reRunWikt = false;

    public Button backButton;
    public Button nextButton;
    public Button smallAddButton;
    public Button tildaButton;

    private ImageButton buttonNavBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise they all
        // return null.
        setContentView(R.layout.activity_newword);

        // Get the phone/tablet size for scaling
        int[] point = ActivityMain.instance.screenPixelSize();
        // screenPixelSize returns an array whose first entry is used as the width and second as
        // the height in pixels; all row and button sizes below are derived from these two numbers.
        int screenWidth = point[0];
        int screenHeight = point[1];
        int sdk = android.os.Build.VERSION.SDK_INT;

        // scaling stuff for entry padding
        Double paddingleftright = 1.5 * ActivityMain.instance.fitStrokeWidthToScreenSize().intValue();
        // Vertical padding is half the horizontal one; for example a stroke width of 4 gives 6.0
        // px left and right and 3.0 px top and bottom after 1.5 times scaling.
        Double paddingtopbottom = paddingleftright / 2;
        int padding_leftright = paddingleftright.intValue();
        int padding_topbottom = paddingtopbottom.intValue();

        editText1 = (EditText) findViewById(R.id.txtNewWord);
        editText2 = (EditText) findViewById(R.id.txtNewWordDef1);
        editText3 = (EditText) findViewById(R.id.txtNewWordDef2);
        editText4 = (EditText) findViewById(R.id.txtNewWordDef3);

        // Insertion order matters: index 0 is the word field and indices 1 to 3 the definitions,
        // matching what the navigation buttons expect.
        arrayEditText.add(editText1);
        arrayEditText.add(editText2);
        arrayEditText.add(editText3);
        arrayEditText.add(editText4);

        Intent intent = getIntent();
        // Add versus edit mode comes only from this intent extra and defaults to false, so an
        // intent without it opens an empty add form.
        edited = intent.getBooleanExtra("t1b8.wizword.ActivityMain.isEdit", false);

        // The on-screen language name feeds the header text and its id is kept for saving; onStart
        // reads the language again to refresh the header.
        ItemLang itemLang = ActivityMain.instance.onScreenLang();
        String langOnScreenName = itemLang.languageName;
        langOnScreenID = itemLang.languageID;

        // Adjust button text size to screen size
        addButton = (Button) findViewById(R.id.btnAdd);
        // The button font is one step smaller than the shared small button size so the label fits
        // beside the online button; the full-width case further down restores the normal size.
        addButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small) - 1).intValue());
        addButton.setTextColor(ContextCompat.getColor(this, R.color.white_dark));
        // Clearing the transformation method turns off the button's default all-caps
        // transformation, so the resource string shows with its own casing.
        addButton.setTransformationMethod(null);
        if (edited) {addButton.setText(R.string.NewWord_Update);}
        else {addButton.setText(getString(R.string.NewWord_Add));}

        onlineButton = (Button) findViewById(R.id.btnGoOnline);
        // The label resource is passed through fromHtml so any markup in the string is rendered
        // rather than shown as text.
        onlineButton.setText(fromHtml(getString(R.string.NewWord_online)));
        onlineButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small) - 1).intValue());
        onlineButton.setTextColor(ContextCompat.getColor(this, R.color.white_dark));
        onlineButton.setTransformationMethod(null);

        backButton = (Button) findViewById(R.id.buttonNavBack);
        nextButton = (Button) findViewById(R.id.buttonNavNext);
        smallAddButton = (Button) findViewById(R.id.buttonNavAddWord);
        tildaButton = (Button) findViewById(R.id.buttonNavTilda);
        final ImageView ivSmallAddBtt  = (ImageView) findViewById(R.id.ivSmallAddButton);

        text1 = (TextView) findViewById(R.id.ttview_language);
        text1.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_small)).intValue());
        text1.setText(getString(R.string.NewWord_add) + " " + langOnScreenName + " " + getString(R.string.NewWord_word));



        // In edit mode the four fields are prefilled from the intent extras, and the header and
        // button label switch to the modify and update wording.
        if (edited) {
            editText1.setText(intent.getStringExtra("t1b8.wizword.ActivityMain.ForeignWord"));
            editText2.setText(intent.getStringExtra("t1b8.wizword.ActivityMain.def1"));
            editText3.setText(intent.getStringExtra("t1b8.wizword.ActivityMain.def2"));
            editText4.setText(intent.getStringExtra("t1b8.wizword.ActivityMain.def3"));
            text1.setText(getString(R.string.NewWord_modify) + " " + langOnScreenName + " " + getString(R.string.NewWord_word));
            addButton.setText(getString(R.string.NewWord_Update));
        }

        // Defaults to 0 so the tutorial dialogs get a valid value even when no ad is shown.
        adHeightPx = 0;

		// The banner is only created when the app is not upgraded and a network is available at
		// creation time; otherwise no AdView exists and myAdView stays null.
		if (!ActivityMain.instance.loadIsUpgraded() && isConnected()) {
            // Start the library
            MobileAds.initialize(this);

            // Set up and add the ad at the bottom
            myAdView = new AdView(this);
            myAdView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // SMART_BANNER lets the ad size follow the screen width; its pixel height is read
            // after the load request and stored in adHeightPx.
            myAdView.setAdSize(AdSize.SMART_BANNER);

            // Add the ad to the bottom of the layout
            LinearLayout layout = (LinearLayout) findViewById(R.id.adViewNew);
            layout.addView(myAdView);

            // build a new ad request
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("FC880E4D42156CE68368E248F917B75D") // test device
                    .addTestDevice("7C22CFD2E33FC20D729AA2917D6DB34D") // test device
                    .addTestDevice("36D08F5083BD01E53766B75E37226B0D") // test device
                    .build();

            // The ad unit id must be set before loadAd, which the AdView requires before it can
            // request an ad.
            myAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id_newword));
            myAdView.loadAd(adRequest);

            // Get ad dimensions
            adHeightPx = AdSize.SMART_BANNER.getHeightInPixels(this);
        }

        // Toolbar height drives both the toolbar row height and the width of the square
        // back-button area.
        Double toolbarHeight = ActivityMain.instance.getToolbarHeight();
        int padding_toolbar = ActivityMain.instance.getPaddingToolbar();

        // Toolbar related stuff
        LinearLayout layoutNWToolBar = (LinearLayout) findViewById(R.id.layoutNewWordToolbar);
        ViewGroup.LayoutParams params01= layoutNWToolBar.getLayoutParams();
        // The layout params object is changed in place; since this runs before the first layout
        // pass, the new height is used without calling setLayoutParams.
        params01.height = toolbarHeight.intValue();

        final RelativeLayout layoutNWBtnBack = (RelativeLayout) findViewById(R.id.layoutNWBack);
        layoutNWBtnBack.setPadding(padding_toolbar,padding_toolbar,padding_toolbar,padding_toolbar);
        ViewGroup.LayoutParams paramsNWBtnBack = layoutNWBtnBack.getLayoutParams();
        // Making the back area as wide as the toolbar is tall keeps it square.
        paramsNWBtnBack.width = toolbarHeight.intValue();

        final RelativeLayout layoutWordPad = (RelativeLayout) findViewById(R.id.layoutWordPad);
        ViewGroup.LayoutParams paramsWordPad = layoutWordPad.getLayoutParams();
        // The title area takes the rest of the screen width, for example 1080 minus a 150 px back
        // area leaves 930 px.
        paramsWordPad.width = screenWidth - paramsNWBtnBack.width;
        final TextView textWordPad = (TextView) findViewById(R.id.textWordPad);
        textWordPad.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_small)).intValue());

        // Adjust back button and color if pressed
        buttonNavBack = (ImageButton) findViewById(R.id.btnNWBack);
        // The back arrow shows a pale background and a handler restores the normal color 300 ms
        // later, while navigation up to the parent starts at once.
        buttonNavBack.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                layoutNWBtnBack.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue_pale));
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutNWBtnBack.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue_wiz));
                    }
                }, 300);
                NavUtils.navigateUpFromSameTask(ActivityNewWord.this);
            }
        });

        // scaling stuff
        Double rowHeight = new Double( screenHeight / 12);
        // The divisions by 12 and 24 are integer divisions done before boxing. For example a
        // height of 1920 gives row height 160, text blank height 80 and blank size 16.0, and a
        // width of 1080 gives an edit width of 864.0.
        Double textBlankHeight = new Double( screenHeight / 24);
        Double blankSize = rowHeight / 10;
        Double editviewWidth = (double) screenWidth * 24 / 30;
        // The large button and the online button share the edit width minus one vertical spacer in
        // the ratio 1 to 2.25; with 864 and a 16 px spacer that gives about 260.9 and 587.1, which
        // add back up to 864 together with the spacer.
        Double largeButtonWidth = ( editviewWidth - blankSize) / 3.25;
        Double onlineButtonWidth = 2.25 * largeButtonWidth;

        // All five entry rows and the navigation row get the same row height, so the form scales
        // evenly with the screen height.
        ViewGroup.LayoutParams paramsEdit01 = ((LinearLayout) findViewById(R.id.layout_newword_01)).getLayoutParams();
        paramsEdit01.height = rowHeight.intValue();
        ViewGroup.LayoutParams paramsEdit02 = ((LinearLayout) findViewById(R.id.layout_newword_02)).getLayoutParams();
        paramsEdit02.height = rowHeight.intValue();
        ViewGroup.LayoutParams paramsEdit03 = ((LinearLayout) findViewById(R.id.layout_newword_03)).getLayoutParams();
        paramsEdit03.height = rowHeight.intValue();
        ViewGroup.LayoutParams paramsEdit04 = ((LinearLayout) findViewById(R.id.layout_newword_04)).getLayoutParams();
        paramsEdit04.height = rowHeight.intValue();
        ViewGroup.LayoutParams paramsEdit05 = ((LinearLayout) findViewById(R.id.layout_newword_05)).getLayoutParams();
        paramsEdit05.height = rowHeight.intValue();
        ViewGroup.LayoutParams paramsNav = ((LinearLayout) findViewById(R.id.layout_addword_navigation)).getLayoutParams();
        paramsNav.height = rowHeight.intValue();

        ViewGroup.LayoutParams paramsText = ((LinearLayout) findViewById(R.id.layoutNewBlankText)).getLayoutParams();
        paramsText.height = textBlankHeight.intValue();

        // The blank spacer rows between entries get one tenth of a row height each.
        ViewGroup.LayoutParams paramsBlank01 = ((LinearLayout) findViewById(R.id.layout_newword_blank_01)).getLayoutParams();
        paramsBlank01.height = blankSize.intValue();
        ViewGroup.LayoutParams paramsBlank02 = ((LinearLayout) findViewById(R.id.layout_newword_blank_02)).getLayoutParams();
        paramsBlank02.height = blankSize.intValue();
        ViewGroup.LayoutParams paramsBlank03 = ((LinearLayout) findViewById(R.id.layout_newword_blank_03)).getLayoutParams();
        paramsBlank03.height = blankSize.intValue();
        ViewGroup.LayoutParams paramsBlank04 = ((LinearLayout) findViewById(R.id.layout_newword_blank_04)).getLayoutParams();
        paramsBlank04.height = blankSize.intValue();
        ViewGroup.LayoutParams paramsBlank05 = ((LinearLayout) findViewById(R.id.layout_newword_blank_05)).getLayoutParams();
        paramsBlank05.height = blankSize.intValue();

        ViewGroup.LayoutParams params =  ((RelativeLayout) findViewById(R.id.layout_addword_button)).getLayoutParams();
        // The small add button area is as wide as a row is tall, making it square.
        params.width = rowHeight.intValue();

        ViewGroup.LayoutParams paramsLargeAddButton =  ((LinearLayout) findViewById(R.id.layout_largeAddButton)).getLayoutParams();
        paramsLargeAddButton.width = largeButtonWidth.intValue();

        ViewGroup.LayoutParams paramsOnlineButton =  ((LinearLayout) findViewById(R.id.layout_onlineButton)).getLayoutParams();
        paramsOnlineButton.width = onlineButtonWidth.intValue();

        ViewGroup.LayoutParams paramsBlankVert01 = ((LinearLayout) findViewById(R.id.layout_newword_blank_vert_01)).getLayoutParams();
        paramsBlankVert01.width = blankSize.intValue();

        // Round edges for edit window
        RelativeLayout layoutWin0 =  (RelativeLayout) findViewById(R.id.layout_add_win0);
        // Each of the seven entry windows gets its own rounded-outline drawable, built with the
        // same edit-text stroke width and secondary color.
        DrawableEditTextRounded drawableWin0 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        // Below API 16 only the deprecated setBackgroundDrawable exists, so each background is set
        // through the call the running API level provides.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin0.setBackgroundDrawable(drawableWin0);}
        else {layoutWin0.setBackground(drawableWin0);}

        RelativeLayout layoutWin1 =  (RelativeLayout) findViewById(R.id.layout_add_win1);
        DrawableEditTextRounded drawableWin1 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin1.setBackgroundDrawable(drawableWin1);}
        else {layoutWin1.setBackground(drawableWin1);}

        RelativeLayout layoutWin2 =  (RelativeLayout) findViewById(R.id.layout_add_win2);
        DrawableEditTextRounded drawableWin2 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin2.setBackgroundDrawable(drawableWin2);}
        else {layoutWin2.setBackground(drawableWin2);}

        RelativeLayout layoutWin3 =  (RelativeLayout) findViewById(R.id.layout_add_win3);
        DrawableEditTextRounded drawableWin3 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin3.setBackgroundDrawable(drawableWin3);}
        else {layoutWin3.setBackground(drawableWin3);}

        RelativeLayout layoutWin4 =  (RelativeLayout) findViewById(R.id.layout_add_win4);
        DrawableEditTextRounded drawableWin4 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin4.setBackgroundDrawable(drawableWin4);}
        else {layoutWin4.setBackground(drawableWin4);}

        RelativeLayout layoutWin5 =  (RelativeLayout) findViewById(R.id.layout_add_win5);
        DrawableEditTextRounded drawableWin5 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin5.setBackgroundDrawable(drawableWin5);}
        else {layoutWin5.setBackground(drawableWin5);}

        RelativeLayout layoutWin6 =  (RelativeLayout) findViewById(R.id.layout_add_win6);
        DrawableEditTextRounded drawableWin6 = new DrawableEditTextRounded(
                getApplicationContext()
                ,ActivityMain.instance.fitEditTextStrokeWidthToScreenSize()
                ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {layoutWin6.setBackgroundDrawable(drawableWin6);}
        else {layoutWin6.setBackground(drawableWin6);}

        // When the on-screen language code is exactly "1", the add button takes the whole edit
        // width, while the online button and its spacer are collapsed to zero width and the add
        // button gets the normal small button font.
        if (ActivityMain.instance.onScreenLang().languageCode.equals("1")) {
            paramsLargeAddButton.width =  editviewWidth.intValue();
            paramsOnlineButton.width = 0;
            paramsBlankVert01.width = 0;
            addButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                    getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        }
        // Turn off the online button if offline
        if (!isConnected()) { buttonDim(onlineButton);}

        // Each press flashes the button to its empty look for 300 ms. Connectivity is checked
        // again at click time, so a button enabled in onCreate still falls back to a toast when
        // the network has gone.
        onlineButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    onlineButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                    onlineButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_wiz));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onlineButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                            onlineButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
                        }
                    }, 300);
                    // getGlosbeWords decides whether a language code must be set first or the
                    // search can start right away.
                    if (isConnected()) { getGlosbeWords();}
                    else {ToastMsg(getString(R.string.WizWord_noInternet));}
                }
        });

        // Add word to database
        fitButtonStroke(onlineButton);
        // The press flash is scheduled before onClickAddWord runs. On success that method
        // navigates up, so the restore step may run after the screen has begun closing.
        addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                addButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                addButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_wiz));
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        addButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
                    }
                }, 300);
                // Both add buttons share this save path, including its validation and toasts.
                onClickAddWord(v);
            }
        });
        // fitButtonStroke casts the background to GradientDrawable, so both buttons it is applied
        // to must use a shape-based background.
        fitButtonStroke(addButton);

        // The small add button swaps to a light fill and icon, then rebuilds its normal dark
        // rounded drawable after 300 ms.
        smallAddButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A new drawable is built on each press because the pressed and normal looks
                // differ in stroke color as well as fill.
                DrawableCorneredRect drawable = new DrawableCorneredRect(
                        getApplicationContext()
                        ,ActivityMain.instance.fitStrokeWidthToScreenSize()
                        ,ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
                drawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white_dark));
                ivSmallAddBtt.setBackgroundResource(R.drawable.ic_action_new_light);
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {smallAddButton.setBackgroundDrawable(drawable);}
                else {smallAddButton.setBackground(drawable);}

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DrawableCorneredRect drawable = new DrawableCorneredRect(
                                getApplicationContext()
                                ,ActivityMain.instance.fitStrokeWidthToScreenSize()
                                ,ContextCompat.getColor(getApplicationContext(), R.color.blue_wiz));
                        drawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_secondary));
                        ivSmallAddBtt.setBackgroundResource(R.drawable.ic_action_new_dark);
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {smallAddButton.setBackgroundDrawable(drawable);}
                        else {smallAddButton.setBackground(drawable);}
                    }
                }, 300);
                // Shares the large button's save path.
                onClickAddWord(v);

            }
        });
        // make it rounded
        DrawableCorneredRect drawable = new DrawableCorneredRect(
                getApplicationContext()
                , ActivityMain.instance.fitStrokeWidthToScreenSize()
                , ContextCompat.getColor(this, R.color.blue_wiz));
        // Fill color is set separately from the stroke color passed to the constructor, giving a
        // blue outline on the secondary fill.
        drawable.setColor(ContextCompat.getColor(this, R.color.color_secondary));
        // Same API-level split as the entry windows, since setBackground needs API 16.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {smallAddButton.setBackgroundDrawable(drawable);}
        else {smallAddButton.setBackground(drawable);}

        // Navigation buttons
        tildaButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The tilde icon switches to its pressed look for 150 ms, half the delay used by
                // the larger buttons.
                tildaButton.setBackgroundResource(R.drawable.ic_action_tilde_dark);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tildaButton.setBackgroundResource(R.drawable.icon_tilde_light);
                    }
                }, 150);
                // The insertion acts on whichever entry field currently has focus.
                onClickInsertTilda(v);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Pressed look lasts 150 ms, like the other small navigation icons.
                backButton.setBackgroundResource(R.drawable.ic_action_previous_item_dark);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backButton.setBackgroundResource(R.drawable.ic_action_previous_item_light);
                    }
                }, 150);

                Integer j = 0;
                // The loop keeps the index of the focused field in arrayEditText; when none is
                // focused, j stays 0.
                for (int i =0; i<4; i++) { if (arrayEditText.get(i).hasFocus()) {j = i;}}
                // Focus moves to the previous field only from index 1 upward. For example focus in
                // the second definition, index 2, moves to index 1, and with focus on the word
                // field nothing happens.
                if (j>0) {arrayEditText.get(j-1).requestFocus();}
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                nextButton.setBackgroundResource(R.drawable.ic_action_next_item_dark);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setBackgroundResource(R.drawable.ic_action_next_item_light);
                    }
                }, 150);

                Integer j = 0;
                for (int i =0; i<4; i++) { if (arrayEditText.get(i).hasFocus()) {j = i;}}
                // Focus moves to the next field up to index 3. Because j defaults to 0, a press
                // with no field focused moves focus to the first definition, index 1.
                if (j<3) {arrayEditText.get(j+1).requestFocus();}
            }
        });

        // Change the focus to the next entry when pressing a key
        editText1.setOnKeyListener(new View.OnKeyListener() {
            // Enter on key down moves focus to the first definition and is consumed, so it does
            // not reach the field as a newline through this key path.
            @Override
            public boolean onKey(View _view, int _keyCode, KeyEvent _keyEvent)
            {
                boolean bHandled = false;
                if( (_keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        ( _keyCode == KeyEvent.KEYCODE_ENTER) )
                {
                    editText2.requestFocus();
                    bHandled = true;
                }
                return bHandled;
            }
        });
        // Start editing in word entry field
        editText1.clearFocus();
        // Clearing then requesting focus makes the word field the focused one when the screen
        // opens, which the tilde and navigation buttons rely on.
        editText1.requestFocus();

        // Fit text size and padding
        editText1.setPadding(padding_leftright, padding_topbottom, padding_leftright, padding_topbottom);
        // The watcher below strips any newline that still reaches the text, for example from a
        // paste or an input method that does not send key events.
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {
                //remove all "\n" from editable
                for (int i = editable.length(); i > 0; i = Math.min(i - 1, editable.length())) {
                    // The loop walks backward from the end, and Math.min keeps i within the
                    // shortened text after a removal. For "a\nb", i=3 checks "b", i=2 finds the
                    // newline and the text becomes "ab", i=1 checks "a", and the loop ends at 0.
                    if (editable.subSequence(i - 1, i).toString().equals("\n")) {
                        // Changing the Editable inside afterTextChanged fires the watcher again on
                        // the shortened text, which no longer holds that newline.
                        editable.replace(i - 1, i, "");
                    }
                }
            }
        });
        editText2.setPadding(padding_leftright, padding_topbottom, padding_leftright, padding_topbottom);
        // Enter in the first definition moves focus to the second one, the same pattern as the
        // word field.
        editText2.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View _view, int _keyCode, KeyEvent _keyEvent)
            {
                boolean bHandled = false;
                if( (_keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        ( _keyCode == KeyEvent.KEYCODE_ENTER) )
                {
                    editText3.requestFocus();
                    bHandled = true;
                }
                return bHandled;
            }
        });
        // Same newline stripping as the word field, so every stored entry stays on one line.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {
                //remove all "\n" from editable
                for (int i = editable.length(); i > 0; i = Math.min(i - 1, editable.length())) {
                    if (editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");
                    }
                }
            }
        });
        editText3.setPadding(padding_leftright, padding_topbottom, padding_leftright, padding_topbottom);
        // Enter in the second definition moves on to the third.
        editText3.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View _view, int _keyCode, KeyEvent _keyEvent)
            {
                boolean bHandled = false;
                if( (_keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        ( _keyCode == KeyEvent.KEYCODE_ENTER) )
                {
                    editText4.requestFocus();
                    bHandled = true;
                }
                return bHandled;
            }
        });
        // Same newline stripping as the other fields.
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {
                //remove all "\n" from editable
                for (int i = editable.length(); i > 0; i = Math.min(i - 1, editable.length())) {
                    if (editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");
                    }
                }
            }
        });
        editText4.setPadding(padding_leftright, padding_topbottom, padding_leftright, padding_topbottom);
        // In the last field Enter is consumed without moving focus, so on key down it has no
        // effect there.
        editText4.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View _view, int _keyCode, KeyEvent _keyEvent)
            {
                boolean bHandled = false;
                if( (_keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        ( _keyCode == KeyEvent.KEYCODE_ENTER) )
                {
                    // Returning true here only swallows the key-down event; no focus change is
                    // needed after the last field.
                    bHandled = true;
                }
                return bHandled;
            }
        });
        // Same newline stripping as the other three fields.
        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {
                //remove all "\n" from editable
                for (int i = editable.length(); i > 0; i = Math.min(i - 1, editable.length())) {
                    if (editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");
                    }
                }
            }
        });

        // All four fields use the normal text size, larger than the small size of the labels and
        // buttons.
        editText1.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
        editText2.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
        editText3.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
        editText4.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble(getApplicationContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());

        // Present the tutorial for the first time user
        if (!loadGotTuto()) {
            // The first tutorial part opens on each creation until saveGotTuto has stored true;
            // adHeightPx lets the dialog account for the banner height.
            Bundle data = new Bundle();
            data.putInt("adHeightPx", adHeightPx);

            // Instantiate and show the dialog
            FragmentManager fm = getSupportFragmentManager();
            ItemDialog_onFirstAddp1 editAddtuto1 = new ItemDialog_onFirstAddp1();
            editAddtuto1.setArguments(data);
            editAddtuto1.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            // Every dialog of this activity uses the same fragment tag, except the translation
            // picker.
            editAddtuto1.show(fm, "frag_dialog_add_lang");
        }
    }

    // Update the text on top
    @Override
    protected void onStart() {
        // The header is rebuilt on every start from the current on-screen language and the edit
        // flag, so a language renamed in a dialog or elsewhere shows up on return.
        super.onStart();

        String langOnScreenName = ActivityMain.instance.onScreenLang().languageName;
        text1.setText(getString(edited ? R.string.NewWord_modify : R.string.NewWord_add) + " " + langOnScreenName + " " + getString(R.string.NewWord_word));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up item is handled here; any other item falls through to the superclass result.
        boolean bReturn = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed in the action bar.
                // Create a simple intent that starts the hierarchical parent activity and
                // use NavUtils in the Support Package to ensure proper handling of Up.
                NavUtils.navigateUpFromSameTask(this);
                bReturn = true;
                break;
            default:
                bReturn = super.onOptionsItemSelected(item);
        }
        return bReturn;

    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same up-navigation as the toolbar arrow, so leaving the screen
        // always goes to the parent activity.
        NavUtils.navigateUpFromSameTask(this);
    }

    // Part 1 of tutorial, point at buttons
    @Override
    public void onTutopart1Done(Boolean gotIt) {
        // Part 2 opens only when part 1 was acknowledged; otherwise the chain stops and nothing is
        // saved.
        if (gotIt) {

            Bundle data = new Bundle();
            data.putInt("adHeightPx", adHeightPx);

            // Instantiate and show the dialog
            FragmentManager fm = getSupportFragmentManager();
            ItemDialog_onFirstAddp2 editAddtuto2 = new ItemDialog_onFirstAddp2();
            editAddtuto2.setArguments(data);
            editAddtuto2.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            editAddtuto2.show(fm, "frag_dialog_add_lang");
        }
    }
    // Part 2 of tutorial, remember that it was seen
    @Override
    public void onTutopart2Done(Boolean gotIt) {
        if (gotIt) {
            // The seen flag is written only after part 2 is acknowledged, so declining either part
            // shows the tutorial again on the next creation.
            saveGotTuto(gotIt);
        }
    }

    @Override
    public void onClickLangModified(ItemCode itemCode, Integer langID) {

        // Loads the language by id, overwrites its name, code and search prefix with the dialog's
        // values, writes the row back and closes the helper before refreshing the header.
        DatabaseHelper db = new DatabaseHelper(this);
        ItemLang thisItemLang = db.getLang(langID);

        thisItemLang.setLgName(itemCode.languageName);
        thisItemLang.setLangCode(itemCode.languageCode);
        thisItemLang.setLangSearch(itemCode.languageSearch);
        db.updateLang(thisItemLang);
        db.close();
        text1.setText(getString(edited ? R.string.NewWord_modify : R.string.NewWord_add) +" "+ thisItemLang.languageName +" "+ getString(R.string.NewWord_word));

        // With checkStatus true the search runs at once with the new code; otherwise the online
        // button is made fully transparent and disabled for the rest of this screen.
        if (itemCode.checkStatus) { getGlosbeTranslation();}
        else { buttonOff(onlineButton);}
    }

    public void onClickInsertTilda(View view) {
        // The focus search loop below has no bound, so the method relies on one of the four fields
        // holding focus; it stops at the first focused one.
        Boolean isFocusHere = false;
        int inc = 0;

        ArrayList<EditText> arrayText = new ArrayList<>();
        arrayText.add(editText1);
        arrayText.add(editText2);
        arrayText.add(editText3);
        arrayText.add(editText4);

        while (!isFocusHere ) {
            isFocusHere = arrayText.get(inc).isFocused();
            inc++;
        }
        // inc is one past the focused field when the loop ends, so it is stepped back to that
        // field's index.
        inc--;

        // Only the start of the selection is used, so with a range selected the tilde goes before
        // the range and nothing is replaced.
        int position = arrayText.get(inc).getSelectionStart();
        String string = arrayText.get(inc).getText().toString();
        String preString = string.substring(0, position);
        String posString = string.substring(position, string.length());

        // The whole text is wrapped in parentheses with a tilde at the cursor. For example "abc"
        // with the cursor at 1 becomes "(a~bc)".
        arrayText.get(inc).setText("(" + preString + "~" + posString + ")");
        // The cursor ends after the tilde: old position plus one for "(" and one for "~", so
        // position 1 becomes 3 in "(a~bc)".
        arrayText.get(inc).setSelection(position + 2);
    }

    public void onClickAddWord(View view) {
        // The helper is opened at the top and closed at the end on every branch, including after
        // navigation has been started on success.
        DatabaseHelper db = new DatabaseHelper(this);
        Intent intent = getIntent();
        // The local edit flag is read again from the intent and hides the field of the same name
        // inside this method.
        Boolean edited = intent.getBooleanExtra("t1b8.wizword.ActivityMain.isEdit", false);

        // Don't allow to add entry if the word is empty or doesn't start with a letter
        if (!editText1.getText().toString().trim().equals("") && Character.isLetter(editText1.getText().toString().trim().charAt(0))) {

            // Every comma in all four entries becomes a space before saving. For example "cat,
            // tomcat" is stored as "cat  tomcat".
            String editString1 = editText1.getText().toString().trim();
            String editString2 = editText2.getText().toString().trim();
            String editString3 = editText3.getText().toString().trim();
            String editString4 = editText4.getText().toString().trim();
            editString1 = editString1.replace(",", " ");
            editString2 = editString2.replace(",", " ");
            editString3 = editString3.replace(",", " ");
            editString4 = editString4.replace(",", " ");

            // Index 0 is the word and indices 1 to 3 are the definitions; the compaction below
            // only moves definitions.
            StringList.add(editString1);
            StringList.add(editString2);
            StringList.add(editString3);
            StringList.add(editString4);

			// Remove holes in translations
            int i = 1;
            // Empty definitions at indices 1 and 2 are removed and counted, then as many "" are
            // appended. For example ["w","","","c"] loses both blanks and becomes ["w","c","",""];
            // the last definition never needs a check, since nothing follows it to shift.
            int hole = 0;
            while (i<StringList.size()-1) {
                if (StringList.get(i).equals("")) {
                    StringList.remove(i);
                    hole++;
                } else {
                    i++;
                }
            }

            // Padding restores exactly four entries, so the get(0) to get(3) reads below stay in
            // range.
            for (int j=0;j<hole;j++) {StringList.add("");}

            String foreignWord = StringList.get(0);
            String wordDef1 = StringList.get(1);
            String wordDef2 = StringList.get(2);
            String wordDef3 = StringList.get(3);

            // Edit mode needs the wordID and memo extras as numeric strings; the row keeps its id
            // and memo, while a new entry starts with memo 0.
            if (edited) {
                    ItemBean bean = new ItemBean(
                            Integer.valueOf(intent.getStringExtra("t1b8.wizword.ActivityMain.wordID")),
                            foreignWord, wordDef1, wordDef2, wordDef3,
                            Integer.parseInt(intent.getStringExtra("t1b8.wizword.ActivityMain.memo")),
                            langOnScreenID);
                    db.updateItem(bean);
            }
            else {
                ItemBean bean = new ItemBean(
                        foreignWord, wordDef1, wordDef2, wordDef3,0, langOnScreenID);
                db.addItem(bean);
            }
            // The fields are cleared before navigating up to the parent.
            editText1.setText("");
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");

            NavUtils.navigateUpFromSameTask(this);
        }
        else if (editText1.getText().toString().trim().equals("")) {
            // A word field that is empty or only whitespace gets the empty-entry message.
            ToastMsg(getString(R.string.NewWord_entryEmpty));
        }
        else {
            // A word that does not start with a letter, such as "1st" or "(a~bc)" produced by the
            // tilde button, gets the no-letter message and nothing is saved.
            ToastMsg(getString(R.string.NewWord_entryNoLetter));
        }
        db.close();
    }

    /**************************************************
     *  This section is for entering online translations
     **************************************************/
    public void changeLocalLanguage () {
        // The local-language dialog reports back through onLocalLangChanged, which then reruns the
        // search.
        FragmentManager fm = getSupportFragmentManager();
        ItemDialog_onLocalLang  localLang = new ItemDialog_onLocalLang();
        localLang.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        localLang.show(fm, "frag_dialog_add_lang");
    }

    public void getGlosbeWords () {
        // A code or search prefix equal to "0" means the on-screen language is not set up for
        // searching, so the code dialog opens first; its callback starts the search when it
        // succeeds.
        ItemLang onLang = ActivityMain.instance.onScreenLang();
        if (onLang.languageCode.equals("0") || onLang.languageSearch.equals("0") ) { getGlosbeCode();}
        else { getGlosbeTranslation(); }
    }

    public void getGlosbeCode () {
        Bundle data = new Bundle();
        // The dialog receives the language id so onClickLangModified can load and update that row.
        data.putInt("lang_id", ActivityMain.instance.onScreenLang().languageID);

        // Instantiate and show the dialog
        FragmentManager fm = getSupportFragmentManager();
        ItemDialog_onModifyGlang editLang = new ItemDialog_onModifyGlang();
        editLang.setArguments(data);
        editLang.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        editLang.show(fm, "frag_dialog_add_lang");
    }

    public void getGlosbeTranslation () {

        // The word is lower-cased before searching; onPostExecute upper-cases its first letter
        // again for the follow-up fetch.
        translationWord = editText1.getText().toString().trim().toLowerCase();
        translationList.clear();

        // Retrieve the current language's code
        String onCode = ActivityMain.instance.onScreenLang().languageCode;
        // Exactly one flag is set per call: the one matching the code, or flagEN for any code not
        // listed.
        switch (onCode){
            case "de":
                flagDE = true;
                break;
            case "es":
                flagES = true;
                break;
            case "en":
                flagEN = true;
                break;
            case "fr":
                flagFR = true;
                break;
            case "ru":
                flagRU = true;
                break;
            case "zh":
                flagZH = true;
                break;
            case "ja":
                flagJA = true;
                break;
            case "pl":
                flagPL = true;
                break;
            case "it":
                flagIT = true;
                break;
            case "cs":
                flagCS = true;
                break;
            case "ar":
                flagAR = true;
                break;
            case "nl":
                flagNL = true;
                break;
            case "pt":
                flagPT = true;
                break;
            case "sv":
                flagSV = true;
                break;
            case "hr":
                flagHR = true;
                break;
            case "fi":
                flagFI = true;
                break;
            case "vi":
                flagVI = true;
                break;
            case "tr":
                flagTR = true;
                break;
            default:
                flagEN = true;
        }

        // Words of one character or empty text are not searched and show the empty-entry message.
        if (translationWord.length() > 1){
            // Search Wiktionary for translation information
            reRunWikt = false;
            // A fresh list replaces the old candidates; if a follow-up run happens, it appends to
            // this same list.
            translationList = new ArrayList<String>();
            try {
                // The four arguments are the word, the on-screen language code, the local language
                // code and the on-screen search prefix, read in that order as arg[0] to arg[3] in
                // doInBackground.
                new testTranslate3().execute(translationWord
                        , ActivityMain.instance.onScreenLang().languageCode
                        , ActivityMain.instance.loadLocalLang().languageCode
                        , ActivityMain.instance.onScreenLang().languageSearch);

            } catch (Exception e) {
                // A failure to start the task is only logged, so the user sees no dialog and no
                // message.
                Log.e("ActivityMain", e.getMessage(),e);}

        } else { ToastMsg(getString(R.string.NewWord_entryEmpty));}
    }

    // Returns the text following each occurrence of the search string up to "}}", cut at the first | or #
    public ArrayList<String> getWordBracket(String bigString, String searchString) {

        // Each match must leave at least two characters before the next "}}". For example with
        // marker "{{t+|fr|" in "{{t+|fr|chat|m}}" the slice is "chat|m" and "chat" is added; a
        // match with no later "}}" is skipped.
        ArrayList<String> array = new ArrayList<>();

        //for each potential entry
        int i = -1;
        while (true) {

            i = bigString.indexOf(searchString,i+1);
            if (i == -1) { return array;}

            // find the end of the template
            int j = bigString.indexOf("}}", i);
            if (i+searchString.length()+1<j) {
                String smallString = bigString.substring(i + searchString.length(), j);

                // Check if there are "|" in the word, indicating a verb stem
                int m = smallString.indexOf("|");
                int n = smallString.indexOf("#");
                // When both "|" and "#" occur, the slice ends at the earlier one; a "#" at index 0
                // fails n > 0 and falls through to the "|" cut.
                if ( m >= 0 && n > 0) {
                    smallString = smallString.substring(0, Math.min(m, n));
                    array.add(smallString);
                }
                else {
                    if (m >= 0 ) {
                        smallString = smallString.substring(0, m);
                        array.add(smallString);
                    }
                    else {
                        if (n >= 0) {
                            smallString = smallString.substring(0, n);
                            array.add(smallString);
                        }
                        else {
                            array.add(smallString);
                        }
                    }
                }
            }
        }
    }
    /**
     * Unlike getWordBracket, this keeps every "|"-separated field of the template that has at
     * least two characters and starts with a letter.
     */
    public ArrayList<String> getWordSPlitBracket(String bigString, String searchString) {
        ArrayList<String> array = new ArrayList<>();

        //for each potential entry
        int i = -1;
        while (true) {

            i = bigString.indexOf(searchString,i+1);
            if (i == -1) { return array;}

            // find the end of the template
            int j = bigString.indexOf("}}", i);
            // As in getWordBracket, a match needs at least two characters before "}}", and a match
            // with no closing "}}" is skipped.
            if (i + searchString.length() + 1 < j) {
                String smallString = bigString.substring(i + searchString.length(), j);

                // remove everything between "nota|" and the next "|" if present
                int k = smallString.length();
                while (true){
                    // Markers are removed from the last one backward, so earlier indices stay
                    // valid. "gato|nota|x|felino" loses "nota|x|" and becomes "gato|felino", while
                    // a "nota|" with no later "|" cuts the rest of the slice.
                    k = smallString.lastIndexOf("nota|",k-1);
                    if (k ==-1) { break; }
                    int m = smallString.indexOf("|",k+5);
                    if (m<0) {
                        smallString = smallString.substring(0, k);
                    } else {smallString = smallString.substring(0, k) + smallString.substring(m+1, smallString.length());}
                }

                // The split uses an escaped pipe because String.split takes a regular expression.
                String[] items = smallString.split("\\|");
                for (String item : items) {
                    item = item.trim();
                    boolean isLetter = item.length() > 0 && Character.isLetter(item.charAt(0));
                    // One-letter fields such as a gender "m" and fields starting with a digit or
                    // symbol are dropped.
                    if (item.length() > 1 && isLetter)
                    {array.add(item);}
                }
            }
        }
    }

    // Adds the text between [[ ]], cut at the first | or #, to the translation list
    public ArrayList<String> getWordHaak(String bigString, String searchString) {

        // Matches go straight into the translationList field; the returned list is never filled
        // and always comes back empty.
        ArrayList<String> array = new ArrayList<>();

        //for each potential entry
        int i = -1;
        while (true) {
            i = bigString.indexOf(searchString,i+1);
            if (i == -1) { return array; }
            // find the end of the line
            int j = bigString.indexOf("\n", i);

            // The marker must be followed by at least two characters before the end of its line; a
            // match on a last line with no newline is skipped.
            if (i+searchString.length()+1<j) {
                String smallString = bigString.substring(i + searchString.length(), j);

                // Find the text between [[ and ]]
                int k = smallString.indexOf("[[");
                int l = smallString.indexOf("]]");
                if (l>k) {
                    // Only the first link on the line is used. For " [[chat#Fr|chat]]" the inner
                    // text "chat#Fr|chat" is cut at the "#" and gives "chat".
                    String vsmallString = smallString.substring(k+2, l);

                    // Check if there are "|" in the word, indicating a verb stem
                    int m = vsmallString.indexOf("|");
                    int n = vsmallString.indexOf("#");
                    if (m >= 0 && n > 0) {
                        vsmallString = vsmallString.substring(0, Math.min(m, n));
                        translationList.add(vsmallString);
                    } else {
                        if (m >=0 ) {
                            vsmallString = vsmallString.substring(0, m);
                            translationList.add(vsmallString);
                        } else {
                            if (n >=0 ) {
                                vsmallString = vsmallString.substring(0, n);
                                translationList.add(vsmallString);
                            } else { translationList.add(vsmallString);}
                        }
                    }
                }
            }
        }
    }
    /**
     * Like getWordHaak, this appends into translationList and returns an empty list; each line
     * after the marker is read as a comma list of links.
     */
    public ArrayList<String> getWordSplitHaak(String bigString, String searchString) {

        ArrayList<String> array = new ArrayList<>();

        //for each potential entry
        int i = -1;
        while (true) {
            i = bigString.indexOf(searchString,i+1);
            if (i == -1) { return array; }
            // find the end of the line
            int j = bigString.indexOf("\n", i);

            if (i+searchString.length()<j) {
                String smallString = bigString.substring(i + searchString.length(), j);
                // Lines whose first character is "*" or "'" are skipped as not holding
                // translations.
                if (!smallString.substring(0, 1).equals("*") && !smallString.substring(0, 1).equals("'") && smallString.length() > 0) {
                    String[] items = smallString.split(",");
                    for (String item : items) {

                        item = item.trim();
                        int k = item.indexOf("[[", 0);
                        int l = item.indexOf("]]", 0);
                        int m = item.indexOf("|", 0);
                        if (m >= 0 && m > k && k >= 0 && l > 0 && l > k) {
                            // For "[[felino|felinos]]" the cut runs from after "[[" to the "|",
                            // giving "felino"; taking the smaller of the "|" and "]]" positions
                            // keeps a "|" found after "]]" from extending the cut.
                            item = item.substring(k + 2, Math.min(m,l)); // don't take the | if it's after ]]
                            translationList.add(item);
                        } else {
                            if (k >= 0 && l > 0 && l > k) {
                                item = item.substring(k + 2, l);
                                translationList.add(item);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Reads each line after the marker, splits it on ";" and then ",", and pulls one link from
     * each part; unlike the two methods above, it returns its matches.
     */
    public ArrayList<String> getWordAllInHaak(String bigString, String searchString) {

        ArrayList<String> array = new ArrayList<>();

        //for each potential entry
        int i = -1;
        while (true) {
            i = bigString.indexOf(searchString,i+1);
            if (i == -1) { return array; }
            // find the end of the line
            int j = bigString.indexOf("\n", i);

            if (i+searchString.length()<j) {
                String smallString = bigString.substring(i + searchString.length(), j).trim();
                // Line filtering only applies when flagZH is set: then empty lines and lines
                // starting with "*", "'", ":", "{" or "#" are skipped, while for other languages
                // every matching line is read.
                if (!flagZH || !(smallString.length() < 1 || smallString.substring(0, 1).equals("*") ||
                        smallString.substring(0, 1).equals("'") ||
                        smallString.substring(0, 1).equals(":") || smallString.substring(0, 1).equals("{") ||
                        smallString.substring(0, 1).equals("#"))) {
                    String[] items4 = smallString.split(";");
                    for (String item4 : items4) {
                        String[] item2 = item4.split(",");
                        for (String item1 : item2) {

                            int k = item1.indexOf("[[", 0);
                            // The last "]]" is used, so one part holding two links spans both. For
                            // "[[a]] [[b]]" the cut is "a]] [[b", and after bracket removal it
                            // becomes "a b".
                            int l = item1.lastIndexOf("]]", item1.length());
                            int m = item1.indexOf("|", 0);

                            if (k >= 0 && l >= 0 && m > 0 && m > k && l > k && flagZH) {
                                // With flagZH the text after "|" is kept, so "[[chat|chats]]"
                                // yields "chats".
                                String item0 = item1.substring(m + 1, l); // for Chinese [[x|y]]->y
                                item0 = item0.replaceAll("\\]", "");
                                item0 = item0.replaceAll("\\[", "");
                                array.add(item0);
                            } else {
                                if (k >= 0 && l >= 0 && m > 0 && m > k && l > k) {
                                    // Without flagZH the text before "|" is kept, so
                                    // "[[chat|chats]]" yields "chat".
                                    String item0 = item1.substring(k + 2, Math.min(m, l)); // for Russian [[x|y]]->x
                                    item0 = item0.replaceAll("\\]", "");
                                    item0 = item0.replaceAll("\\[", "");
                                    array.add(item0);
                                } else {
                                    if (k >= 0 && l > 0 && l > k) {
                                        // A plain link such as " [[matou]]" yields "matou"; any
                                        // leftover brackets are removed in the next two lines.
                                        String item0 = item1.substring(k + 2, l); // [[x]]->x
                                        item0 = item0.replaceAll("\\]", "");
                                        item0 = item0.replaceAll("\\[", "");
                                        array.add(item0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    // Returns true if the targeted string is in the array
    public static boolean isInArray (ArrayList<String> arr, String targetValue) {
        // Comparison uses equals, so it matches exact, case-sensitive strings only.
        for(String s: arr){
            if(s.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }

    // Returns true if the targeted string has 3 or more white spaces
    public static boolean contains3WhiteSpace(String line) {
        // Counts every whitespace character, not words. "to be or" has two and returns false, "a b
        // c d" has three and returns true, and null returns false.
        boolean b = false;
        int whiteSpace = 0;
        if (line != null) {
            for (char ch : line.toCharArray()) {
                if (Character.isWhitespace(ch)) {
                    whiteSpace += 1;
                }
            }
        }
        if (whiteSpace > 2) {
            b = true;
        }
        return b;
    }

    /**************************************************
     *  This section is for entering translations
     **************************************************/
    // Prompt the user for the best translation
    @Override
    public void onClickOkeTranslation(ArrayList<String> definitionList) {

        // Suggestions only go into the three definition boxes, index 0 being the first definition;
        // an empty list changes nothing.
        ArrayList<String> selectedList = new ArrayList<>();
        ArrayList<EditText> editTextArray = fillUpEditEntries();

        if (definitionList.size()>0) {

            // The gentle fill is used for one or two suggestions when at least one box is empty;
            // three or more suggestions, or no empty box, take the overwrite branch below.
            if (definitionList.size() <=2 && nEmptyEntry() >=1) {

                // When there are no more suggestions than empty boxes, they fill the empty boxes
                // in order. For example two suggestions with boxes ["a","",""] go into boxes 1 and
                // 2, leaving "a" untouched.
                if (definitionList.size() - nEmptyEntry() <1) {
                    int j = 0;
                    for (int i = 0; i < 3; i++) {
                        if (isEntryEmpty(i) && j < definitionList.size()) {
                            editTextArray.get(i).setText(definitionList.get(j));
                            j++;
                        }
                    }
                } else {
                    // Here there are two suggestions and exactly one empty box; the first goes
                    // into the empty box and the second overwrites a neighbour.
                    if (definitionList.size() - nEmptyEntry() >0) {
                        int firstEntry = firstEmptyEntry();

                        editTextArray.get(firstEntry).setText(definitionList.get(0));
                        // The neighbour is the next box when one exists, otherwise the previous
                        // one. For boxes ["a","","c"] box 1 gets the first suggestion and box 2
                        // loses "c"; for ["a","b",""] box 2 gets the first and box 1 the second.
                        if (firstEntry < 2) {
                            editTextArray.get(firstEntry + 1).setText(definitionList.get(1));
                        } else {
                            editTextArray.get(firstEntry - 1).setText(definitionList.get(1));
                        }
                    }
                }
            } else {
                // Three or more items, or no empty box: the boxes are overwritten in order with
                // the first items, at most three.
                for (int j = 0; j < Math.min(3, definitionList.size()); j++) {editTextArray.get(j).setText(definitionList.get(j));}
            }
        }
    }

    /**
     * Returns a new list of the three definition fields on each call, index 0 being editText2; the
     * word field is left out.
     */
    public ArrayList<EditText> fillUpEditEntries () {
        ArrayList<EditText> editTextArray = new ArrayList<>();
        editTextArray.add(editText2);
        editTextArray.add(editText3);
        editTextArray.add(editText4);
        return editTextArray;
    }

    public boolean isEntryEmpty (int entry) {
        ArrayList<EditText> editTextArray = fillUpEditEntries();
        // Trimmed before the check, so a box holding only spaces counts as empty and may be
        // filled.
        return editTextArray.get(entry).getText().toString().trim().equals("");
    }

    public int nEmptyEntry() {
        int nEmptyEntries = 0;
        // Counts over the three definition boxes only.
        for (int i =0; i <3; i++ ){
            if (isEntryEmpty(i)) nEmptyEntries++;
        }
        return nEmptyEntries;
    }

    public int firstEmptyEntry () {
        int i = 0;
        while (!isEntryEmpty(i)) i++;
        return i;
    }

    // Call to modify the local language
    @Override
    public void onClickNewTransLanguage() {
        // The new local language comes back through onLocalLangChanged, which starts the search
        // again.
        changeLocalLanguage ();
    }
    @Override
    public void onLocalLangChanged(ItemCode itemCode) {
        // The language is saved first so the search that follows reads the new local code from
        // loadLocalLang.
        ActivityMain.instance.saveLocalLang(itemCode);
        getGlosbeTranslation();
    }


    /**************************************************
     *  Utilities
     **************************************************/
    // Short message
    public void ToastMsg (String msg) {Toast.makeText(this, msg, Toast.LENGTH_LONG).show(); }

    // Check internet connection
    public boolean isConnected(){
        // Returns false when there is no active network at all, and otherwise reports whether the
        // active network is connected.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean loadGotTuto () {
        // Stored true once the tutorial is done; the false default makes a first-time user see it.
        SharedPreferences tutoPref = getSharedPreferences("isAddFirst", Context.MODE_PRIVATE);
        return  tutoPref.getBoolean("isAddFirst", false);
    }

    public boolean saveGotTuto(Boolean status) {
        SharedPreferences tutoPref = getSharedPreferences("isAddFirst", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = tutoPref.edit();
        // clear removes every key in this preference file before writing, and commit writes
        // synchronously and returns whether the write succeeded.
        edit.clear();
        edit.putBoolean("isAddFirst", status);
        return edit.commit();
    }

    public void buttonOff (Button button) {
        // A zero-length animation from alpha 0 to 0 with fillAfter keeps the button invisible
        // while it stays in the layout; setEnabled(false) also stops clicks.
        AlphaAnimation alphaUp = new AlphaAnimation(0.0f, 0.0f);
        alphaUp.setFillAfter(true);
        button.startAnimation(alphaUp);
        button.setEnabled(false);
    }
    public void buttonDim (Button button) {
        // Same technique as buttonOff but at 20 percent alpha, so the button stays visible as
        // dimmed while disabled.
        AlphaAnimation alphaUp = new AlphaAnimation(0.2f, 0.2f);
        alphaUp.setFillAfter(true);
        button.startAnimation(alphaUp);
        button.setEnabled(false);
    }

    public void fitButtonStroke (Button button) {
        // The background drawable's own stroke is changed to the screen-fitted width in the blue
        // color; a background that is not a GradientDrawable makes the cast throw
        // ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable)button.getBackground();
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(),
                ContextCompat.getColor(this, R.color.blue_wiz));
    }

    // Handle HTML correctly depending on the API level
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        // API 24 and later need the flag argument, and FROM_HTML_MODE_LEGACY keeps the older
        // single-argument parsing behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);

        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**************************************************
     *  Wiktionary crawler
     **************************************************/

    // The wiki of a language code: a setting, the system property named below (default: the real site)
    private static final String WIKTIONARY_SITE_PROPERTY = "t1b8.wizword.wiktionary";
    /**
     * Filled with the site, the URL-encoded title and an extra parameter string, it asks the API
     * for the content of the page's latest revision as JSON.
     */
    private static final String WIKTIONARY_PAGE = "%s/w/api.php?action=query&prop=revisions&titles=%s&rvprop=content&format=json%s";
    /**
     * doInBackground passes an empty string in this slot, so the request returns raw wikitext with
     * templates unexpanded, which is what the template-based markers expect.
     */
    private static final String WIKTIONARY_EXPAND_TEMPLATES = "&rvexpandtemplates=true";

    /**
     * The four string arguments are the word, the language code that picks the wiki, the target
     * language code and the search prefix. doInBackground fills bigString, translationList,
     * finalTransList and reRunWikt off the UI thread. onPostExecute reads them on the UI thread
     * and either starts a new instance or opens the picker.
     */
    public class testTranslate3 extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // variable assignments
            String word = arg[0];
            String searchLangCode = arg[1];
            String targetLangCode = arg[2];
            String wordPrefix = arg[3];
            String prefixLangCode = "";

            // Reset so a failed or empty fetch leaves "" behind, which steers the finally block
            // into its no-page branch.
            bigString = "";
            word.trim();

            // For ZH, AR and HR the page is fetched from the target language's wiki; all other
            // languages use the wiki of the language being searched. For example with the
            // on-screen language de and a local en, a de flag fetches from the de wiki.
            if (flagZH || flagAR || flagHR) {prefixLangCode = targetLangCode;}
            else {prefixLangCode = searchLangCode;}

            try {
                // The title is encoded as UTF-8 for the query string; if encoding fails, word
                // keeps the raw text.
                word = URLEncoder.encode(arg[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String expandTemplates  = "";

            try {
                // The site template comes from the system property when set, otherwise the
                // default, and the chosen language code is put into its placeholder.
                String site = String.format(System.getProperty(WIKTIONARY_SITE_PROPERTY, "https://%s.wiktionary.org"), prefixLangCode);
                String myURL = String.format(WIKTIONARY_PAGE, site, word, expandTemplates);
                URL url= new URL(myURL);
                // Any connect failure, or an error status on which getInputStream throws, lands in
                // the IOException catch below.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // read the upcoming stream
                InputStream inputStream = urlConnection.getInputStream();

                // Read the input stream into a String
                StringBuffer buffer = new StringBuffer();
                if (inputStream != null) {
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    // readLine drops line endings, so each one is added back; the line-based
                    // parsers depend on those newlines to find where a line ends.
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }

                    // Returning here still runs the finally block, so the connection is closed and
                    // the extraction and rerun logic run on an empty bigString.
                    if (buffer.length() == 0) { return null; }
                    try {
                        JSONObject response = new JSONObject(buffer.toString());
                        JSONObject query = response.getJSONObject("query");
                        JSONObject pages = query.getJSONObject("pages");
                        // Pages are keyed by page id, so the first key is taken without knowing
                        // it. A page object without a revisions array makes getJSONArray throw
                        // JSONException, which is logged and leaves bigString empty.
                        JSONObject page = pages.getJSONObject(pages.keys().next());
                        JSONArray revisions = page.getJSONArray("revisions");
                        JSONObject revision = revisions.getJSONObject(0);
                        bigString = revision.getString("*");

                    } catch (JSONException e) {
                        // an unexpected JSONException has occurred!
                        Log.e("MYAPP", "unexpected JSON exception", e);
                    }
                }

            } catch (IOException e){Log.e("PlaceholderFragment", "Error ", e);}

            finally{
                // All extraction lives in finally, so it runs after success, after a logged
                // IOException and after the early return alike.
                if (urlConnection != null) { urlConnection.disconnect();}
                if (reader != null) {try {reader.close();} catch (final IOException e) {Log.e("PlaceholderFragment", "Error closing stream", e);}}

                // A non-empty page runs every extractor whose flag is set; more than one flag can
                // be true at once, and then several extractors add to the same list.
                if (bigString.length() >0) {

          		/*
				  * For each language set a routine here that extracts the possible values from the downloaded page
				  */

                    if (flagEN || flagCS || flagNL || flagSV || flagRU) {
                        // The marker is the search prefix, then the target code, then "|"; with a
                        // prefix P and target fr it is P followed by "fr|".
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                    }

                    if (flagDE) {
                        // For targets ru, ja and zh the German page uses a different template, so
                        // the prefix is replaced before the marker is built.
                        if (targetLangCode.equals("ru") || targetLangCode.equals("ja") || targetLangCode.equals("zh"))
                        {wordPrefix = "{{Üt|";}
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                    }

                    if (flagES) {
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordSPlitBracket(bigString, searchString));
                        // A second pass with the "{{t+|" form catches entries that do not use the
                        // configured prefix.
                        searchString = "{{t+|" + targetLangCode + "|";
                        translationList.addAll(getWordSPlitBracket(bigString, searchString));
                    }

                    if (flagPT) {
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordSPlitBracket(bigString, searchString));
                        // Portuguese likewise gets a second pass with the "{{t|" template form.
                        searchString = "{{t|" + targetLangCode + "|";
                        translationList.addAll(getWordSPlitBracket(bigString, searchString));
                    }
                    if (flagRU) {
                        // Russian also gets a pass for lines of the form "|code=", parsed as link
                        // lists.
                        String searchString = "|" + targetLangCode + "=";
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                    }

                    if (flagZH || flagAR || flagHR) {
                        // For ZH, AR and HR the prefix alone marks the lines to read, and a second
                        // pass with the trimmed prefix catches lines where surrounding spaces
                        // differ.
                        String searchString = wordPrefix;
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                        searchString = wordPrefix.trim();
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                    }
                    if (flagFR) {
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                        // The second French marker drops the prefix's last two characters and adds
                        // "-|", the code and "|". For example "{{ab|" with fr gives "{{a-|fr|"; a
                        // prefix shorter than two characters would make substring throw.
                        searchString = wordPrefix.substring(0, wordPrefix.length() - 2) + "-|" + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                    }

                    // Finnish reads templates first, then lines that start with "*" followed by a
                    // label chosen by target code.
                    if (flagFI) {
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));

                        String langSubString = "";
                        switch (targetLangCode){
                            case "de":
                                langSubString = "saksa";
                                break;
                            case "es":
                                langSubString = "espanja";
                                break;
                            case "en":
                                langSubString = "englanti";
                                break;
                            case "fr":
                                langSubString = "ranska";
                                break;
                            case "ru":
                                langSubString = "venäjä";
                                break;
                            case "zh":
                                langSubString = "kiina";
                                break;
                            case "it":
                                langSubString = "italia";
                                break;
                            case "nl":
                                langSubString = "hollanti";
                                break;
                            case "cs":
                                langSubString = "tšekki";
                                break;
                            case "sv":
                                langSubString = "ruotsi";
                                break;
                            case "pt":
                                langSubString = "portugali";
                                break;
                            case "ar":
                                langSubString = "";
                                break;
                            case "pl":
                                langSubString = "puola";
                                break;
                            case "hr":
                                langSubString = "kroatia";
                                break;
                            case "vi":
                                langSubString = "";
                                break;
                            case "ja":
                                langSubString = "japani";
                                break;
                            case "tr":
                                langSubString = "turkki";
                                break;
                        }
                        // Targets mapped to "" and codes not in the switch, fi among them, skip
                        // the label pass.
                        if (langSubString.length()>0) {
                            searchString = "*" + langSubString;
                            translationList.addAll(getWordAllInHaak(bigString, searchString));
                        }
                    }

                    // Polish only uses the label pass, with the search prefix followed by a label
                    // chosen by target code; pl, vi and unlisted codes are skipped.
                    if (flagPL) {
                        String langSubString = "";
                        switch (targetLangCode){
                            case "de":
                                langSubString = "niemiecki";
                                break;
                            case "es":
                                langSubString = "hiszpański";
                                break;
                            case "en":
                                langSubString = "angielski";
                                break;
                            case "fr":
                                langSubString = "francuski";
                                break;
                            case "ru":
                                langSubString = "rosyjski";
                                break;
                            case "zh":
                                langSubString = "chiński";
                                break;
                            case "it":
                                langSubString = "włoski";
                                break;
                            case "nl":
                                langSubString = "holenderski";
                                break;
                            case "cs":
                                langSubString = "czeski";
                                break;
                            case "sv":
                                langSubString = "szwedzki";
                                break;
                            case "pt":
                                langSubString = "portugalski";
                                break;
                            case "ar":
                                langSubString = "arabski";
                                break;
                            case "pl":
                                langSubString = "";
                                break;
                            case "hr":
                                langSubString = "chorwacki";
                                break;
                            case "vi":
                                langSubString = "";
                                break;
                            case "ja":
                                langSubString = "japoński";
                                break;
                            case "tr":
                                langSubString = "turecki";
                                break;
                            case "fi":
                                langSubString = "fiński";
                                break;
                        }
                        if (langSubString.length()>0) {
                            String searchString = wordPrefix+langSubString;
                            translationList.addAll(getWordAllInHaak(bigString, searchString));
                        }

                    }
                    if (flagIT) {
                        // Italian has no trailing "|" in the marker, and the second pass with all
                        // spaces removed catches lines written without the space.
                        String searchString = wordPrefix + targetLangCode;
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                        // run again without the space
                        searchString = searchString.replace(" ","");
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                    }
                    if (flagVI) {
                        // run once without spaces in the prefix
                        String searchString = wordPrefix.replace(" ", "") + targetLangCode;
                        translationList.addAll(getWordAllInHaak(bigString, searchString));

                        // run again with the code matching the local language
                        String newDestLangCode = targetLangCode;
                        switch (ActivityMain.instance.loadLocalLang().languageCode){
                            case "es":
                                newDestLangCode = "spa";
                                break;
                        }
                        searchString = wordPrefix + newDestLangCode;
                        translationList.addAll(getWordAllInHaak(bigString, searchString));
                    }

                    if (flagTR) {
                        // Turkish gets a second pass with the "{{ç|" template form.
                        String searchString = wordPrefix + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                        searchString = "{{ç|" + targetLangCode + "|";
                        translationList.addAll(getWordBracket(bigString, searchString));
                    }

                    // With a page found, a follow-up run is asked for only by DE or JA, and only
                    // if this run was not itself the follow-up. German therefore always fetches
                    // twice, and the second run always resets the flag, so the chain ends after
                    // one extra fetch.
                    if (!(flagDE || flagJA) || reRunWikt) {reRunWikt = false;}
                    else {reRunWikt = true;}



                } else { if (flagDE && !reRunWikt) {reRunWikt = true; } else {reRunWikt = false;} }

                // Rebuilt from translationList on each run, keeping first occurrences in order and
                // dropping entries with three or more whitespace characters. For example
                // ["chat","chat","le chat noir et"] becomes ["chat"]. A follow-up run therefore
                // sees both runs' candidates.
                finalTransList.clear();
                for (int j = 0; j <translationList.size(); j++) {
                    if (!isInArray(finalTransList,translationList.get(j))
                            && !contains3WhiteSpace(translationList.get(j))
                            ) {finalTransList.add(translationList.get(j));}
                }

            } // finish up

            // Nothing is returned; results pass to onPostExecute only through the activity's
            // fields.
            return null;
        }

        // load data into the dialog
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so it can start another task or show a
            // dialog.
            super.onPostExecute(result);

            // German retries with the first letter upper-cased, for example "haus" becomes "Haus",
            // with the same codes and prefix. translationWord has at least two characters here,
            // because shorter words never start a search.
            if (reRunWikt) {
                String newWord = "";
                String newLangCode = "";
                String newDestLangCode = "";
                String newLangSearch = "";
                if (flagDE) {
                    newWord = translationWord.substring(0, 1).toUpperCase() + translationWord.substring(1);
                    newLangCode = ActivityMain.instance.onScreenLang().languageCode;
                    newDestLangCode = ActivityMain.instance.loadLocalLang().languageCode;
                    newLangSearch = ActivityMain.instance.onScreenLang().languageSearch;
                }
                // Japanese retries with the unchanged word on the local language's wiki with
                // prefix "# "; since this block comes second, its values win when both flags are
                // set.
                if (flagJA) {
                    newWord = translationWord;
                    newLangCode = ActivityMain.instance.loadLocalLang().languageCode;
                    newDestLangCode = newLangCode;
                    newLangSearch = "# ";
                }

                try {
                    new testTranslate3().execute(newWord
                            , newLangCode
                            , newDestLangCode
                            , newLangSearch);

                } catch (Exception e) {
                    Log.e("ActivityMain", e.getMessage(),e);}


            } else {

                // The picker receives the searched word and the deduplicated candidate list, and
                // reports the chosen items through onClickOkeTranslation.
                Bundle data = new Bundle();
                data.putString("translation_word", translationWord);
                data.putStringArrayList("translation_list", finalTransList);

                // Actually Instantiate and show the dialog
                FragmentManager fm = getSupportFragmentManager();
                ItemDialog_onEditTranslation translateDialog = new ItemDialog_onEditTranslation();
                translateDialog.setArguments(data);
                translateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                // The picker uses its own tag, apart from the tag shared by the other dialogs.
                translateDialog.show(fm, "frag_dialog_edit_entry");
            }
        }
    }

}
