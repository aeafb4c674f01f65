/*
 * A dialog for picking a language from a searchable list of codes, or for typing a free name, for
 * the language whose id arrives in the arguments, and for handing that choice to the host
 * activity. onCreateView loads the current code and name through ActivityMain.instance, sizes the
 * layout from screen pixels, fills codeList and binds it to the list adapter. Typing in the search
 * field rebuilds codeList in place by accent- and case-insensitive prefix. Tapping a row checks it
 * through checkLang, and touching the free-name field unchecks it; selectedLang holds the current
 * choice. After a 300 ms delay, OK reports selectedLang through EditAddLangListener and dismisses.
 */
package t1b8.wizword;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Normalizer;
import java.util.ArrayList;

/**
 * Serves as the click listener for both buttons, telling them apart by view id in onClick.
 */
public class ItemDialog_onModifyGlang extends DialogFragment implements View.OnClickListener {
	// inputs
	public String langCode; // 0 for adding
	public String langName;
	public Integer langID;
	// building widgets
	private MyListCodeAdapter codeAdapter;
	/**
	 * Replaced once in onCreateView before the adapter is built. After that it is only cleared,
	 * appended to or changed by set(), never reassigned, so the list handed to the adapter is the
	 * one being edited.
	 */
	public ArrayList<ItemCode> codeList = new ArrayList<>();
	public ListView listViewCode;
	public EditText eText;
	public EditText editNewLang;
	public View selectedFromList;
	private EditAddLangListener activity;
	public Button posButton;
	public Button negButton;
	public TextView textCode;
	public TextView tv;
	/**
	 * Written by the scroll listener and read by listLangClick to turn an adapter position into an
	 * index among the visible child views.
	 */
	public int currentFirstVisibleItem;
	/**
	 * The current choice. checkStatus true means it came from a list row; false with a non-empty
	 * name means the typed name is to be used. nullSelectedLang resets it.
	 */
	public ItemCode selectedLang;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.frag_dialog_add_glang, container);
		// The host activity must implement EditAddLangListener, or this cast throws
		// ClassCastException when the dialog is built.
		activity = (EditAddLangListener) getActivity();
		// get item from arguments
		Bundle args = getArguments();
		// Bundle.getInt returns 0 when the key is absent; the arguments themselves must have been
		// set.
		langID = args.getInt("lang_id");
		langCode = ActivityMain.instance.loadLangItemDB(langID).languageCode;
		langName = ActivityMain.instance.loadLangItemDB(langID).languageName;
		// screen
		int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
		int screenWidthPixel = screenPixelSize[0];
		int screenHeightPixel = screenPixelSize[1];
		int apiVer = Build.VERSION.SDK_INT;
		//
		int refWidth = 38;
		int refGapsHeight = 120;
		// Each of the six gap rows gets this height. Example: a screen 1920 px high gives 1920/120
		// = 16 px.
		int globalLayoutGapsHeight = screenHeightPixel/refGapsHeight;
		// ------------------------------------------------
		LinearLayout llControl = (LinearLayout) v.findViewById(R.id.layoutActionButtons);
		ViewGroup.LayoutParams paramsControl = llControl.getLayoutParams();
		// Example: at a width of 1080 px, 1080*3/22 = 147 px after integer division.
		paramsControl.height = screenWidthPixel *3 /22;
		llControl.setLayoutParams(paramsControl);		
		// --------------
		LinearLayout llButtView01 = (LinearLayout) v.findViewById(R.id.layoutButtonView01);
		ViewGroup.LayoutParams paramsButtView01 = llButtView01.getLayoutParams();
		// The five button-bar cells use 4+9+4+9+4 = 30 of 38 width parts. At 1080 px, a 4-part
		// cell is 4320/38 = 113 px and a 9-part cell is 9720/38 = 255 px.
		paramsButtView01.width = screenWidthPixel *4 /refWidth;
		llButtView01.setLayoutParams(paramsButtView01);
		// --------------
		LinearLayout llButtNeg = (LinearLayout) v.findViewById(R.id.layoutButtonNeg);
		ViewGroup.LayoutParams paramsButtNeg = llButtNeg.getLayoutParams();
		paramsButtNeg.width = screenWidthPixel *9 /refWidth;
		llButtNeg.setLayoutParams(paramsButtNeg);
		// --------------
		LinearLayout llButtView02 = (LinearLayout) v.findViewById(R.id.layoutButtonView02);
		ViewGroup.LayoutParams paramsButtView02 = llButtView02.getLayoutParams();
		paramsButtView02.width = screenWidthPixel *4 /refWidth;
		llButtView02.setLayoutParams(paramsButtView02);
		// --------------
		LinearLayout llButtOke = (LinearLayout) v.findViewById(R.id.layoutButtonOke);
		ViewGroup.LayoutParams paramsButtOke = llButtNeg.getLayoutParams();
		paramsButtOke.width = screenWidthPixel *9 /refWidth;
		llButtOke.setLayoutParams(paramsButtOke);
		// --------------
		LinearLayout llButtView03 = (LinearLayout) v.findViewById(R.id.layoutButtonView03);
		ViewGroup.LayoutParams paramsButtView03 = llButtView03.getLayoutParams();
		paramsButtView03.width = screenWidthPixel *4 /refWidth;
		llButtView03.setLayoutParams(paramsButtView03);
		// ------------------------------------------------
		// >>>>>>>>>>>>>>>>>>>>>>
		LinearLayout llGap00 = (LinearLayout) v.findViewById(R.id.glang_gap0);
		ViewGroup.LayoutParams paramsGap00 = llGap00.getLayoutParams();
		paramsGap00.height = globalLayoutGapsHeight;
		llGap00.setLayoutParams(paramsGap00);
		// ------------------------------------------------
		LinearLayout llGap01 = (LinearLayout) v.findViewById(R.id.glang_gap1);
		ViewGroup.LayoutParams paramsGap01 = llGap01.getLayoutParams();
		paramsGap01.height = globalLayoutGapsHeight;
		llGap01.setLayoutParams(paramsGap01);
		// ------------------------------------------------
		LinearLayout llGap02 = (LinearLayout) v.findViewById(R.id.glang_gap2);
		ViewGroup.LayoutParams paramsGap02 = llGap02.getLayoutParams();
		paramsGap02.height = globalLayoutGapsHeight;
		llGap02.setLayoutParams(paramsGap02);
		// ------------------------------------------------
		LinearLayout llGap03 = (LinearLayout) v.findViewById(R.id.glang_gap3);
		ViewGroup.LayoutParams paramsGap03 = llGap03.getLayoutParams();
		paramsGap03.height = globalLayoutGapsHeight;
		llGap03.setLayoutParams(paramsGap03);
		// ------------------------------------------------
		LinearLayout llGap04 = (LinearLayout) v.findViewById(R.id.glang_gap4);
		ViewGroup.LayoutParams paramsGap04 = llGap04.getLayoutParams();
		paramsGap04.height = globalLayoutGapsHeight;
		llGap04.setLayoutParams(paramsGap04);
		// ------------------------------------------------
		LinearLayout llGap05 = (LinearLayout) v.findViewById(R.id.glang_gap5);
		ViewGroup.LayoutParams paramsGap05 = llGap04.getLayoutParams();
		paramsGap05.height = globalLayoutGapsHeight;
		llGap05.setLayoutParams(paramsGap05);
		// >>>>>>>>>>>>>>>..

		// ------------------------------------------------
		RelativeLayout topLayoutWin0 = (RelativeLayout) v.findViewById(R.id.layout_glang_win0);
		
		DrawableEditTextRounded d;
		d = new DrawableEditTextRounded(getContext(),
				ActivityMain.instance.fitEditTextStrokeWidthToScreenSize(),
				ContextCompat.getColor(getContext(), R.color.color_secondary));
		
		// setBackground exists only from API 16 (JELLY_BEAN), so older devices take the deprecated
		// setBackgroundDrawable.
		if (apiVer < Build.VERSION_CODES.JELLY_BEAN) {
			topLayoutWin0.setBackgroundDrawable(d);
		} else {
			topLayoutWin0.setBackground(d);
		}
		// ------------------------------------------------
		RelativeLayout topLayoutWin1 = (RelativeLayout) v.findViewById(R.id.layout_glang_win1);
		d = new DrawableEditTextRounded(getContext(),
				ActivityMain.instance.fitEditTextStrokeWidthToScreenSize(),
				ContextCompat.getColor(getContext(), R.color.color_secondary));
		
		if (apiVer < Build.VERSION_CODES.JELLY_BEAN) {
			topLayoutWin1.setBackgroundDrawable(d);
		} else {
			topLayoutWin1.setBackground(d);
		}
		// ------------------------------------------------
		listViewCode = (ListView) v.findViewById(R.id.myCodelist);
		// ------------------------------------------------
		final TextView tvT = (TextView) v.findViewById(R.id.language_items);
		// A code of "0" marks a new language and gets the add title; any other code gets the
		// alternate title followed by the stored name.
		if (langCode.equals("0")) {
			tvT.setText(R.string.ID_AddLang_title);
		} else
			tvT.setText(getString(R.string.ID_AddLang_alttitle) + " " + langName);
		tvT.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
		tvT.setGravity(Gravity.CENTER);
		// ------------------------------------------------
		textCode = (TextView) v.findViewById(R.id.language_code);
		textCode.setText(R.string.ID_AddLang_subtitle);
		textCode.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_text_small)).intValue());
		// ------------------------------------------------
		posButton = (Button) v.findViewById(R.id.posButton);
		posButton.setText(getString(R.string.ID_OK));
		posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_button_small)).intValue());
		posButton.setOnClickListener(this);
		fitButtonStroke(posButton);
		// ------------------------------------------------
		negButton = (Button) v.findViewById(R.id.negButton);
		negButton.setText(getString(R.string.ID_Cancel));
		negButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_button_small)).intValue());
		negButton.setOnClickListener(this);
		fitButtonStroke(negButton);
		// ------------------------------------------------
		codeList = ActivityMain.instance.fillUpCodeList();
		// ------------------------------------------------
		codeAdapter = new MyListCodeAdapter(getActivity(), R.layout.row_check_trsl_no, codeList,
			ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_text_v_small)));
		listViewCode.setAdapter(codeAdapter);
		// ------------------------------------------------
		setListViewHeightBasedOnItems(getNumberOfRows(20,listViewCode),listViewCode);
		listViewCode.setOnItemClickListener(new listLangClick());
		// ----------
		// Very important !!!!
		// ----------
		listViewCode.setItemsCanFocus(false);
		// ----------
		listViewCode.setOnScrollListener( new ListView.OnScrollListener() {
			private int currentScrollState;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only the first visible position is kept; the other scroll values are ignored.
				currentFirstVisibleItem = firstVisibleItem;
			}
			private void isScrollCompleted(AbsListView view,int scrollState) {
				if ( view.canScrollVertically(1) || this.currentScrollState != SCROLL_STATE_IDLE ) {
				} else {
				}
			}
		});
		// ------------------------------------------------
		eText = (EditText) v.findViewById(R.id.txtSearchCode);
		eText.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_button_small)).intValue());
		eText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// The trimmed text drives a full rebuild of codeList, and the adapter is then told
				// to redraw.
				filterCodeList(cs.toString().trim());
				codeAdapter.notifyDataSetChanged();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// remove line breaks from the search text
				int textLength = arg0.length();
				// Walk from the end so removing a character never shifts a position still to be
				// checked. Replacing text here fires this watcher again, and that second pass removes
				// the line breaks left, so the index is kept within the shortened text.
				for ( int i  = textLength; i > 0; i = Math.min(i - 1, arg0.length()) ) {
					if ( arg0.subSequence(i-1, i).toString().equals("\n")) {
						arg0.replace(i-1, i, "");
					}
				}
			}
		});
		// ------------------------------------------------
		editNewLang = (EditText) v.findViewById(R.id.txtEditNewLang);
		editNewLang.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
				Double.parseDouble(getContext().getString(R.string.double_res_1)),
				getResources().getInteger(R.integer.dial_font_button_small)).intValue());
		editNewLang.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch down counts. If a list language is checked, it is unchecked and the
				// field is emptied, so whatever is typed next becomes a free name. Returning false
				// lets the EditText still handle the touch and take focus.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (selectedLang.languageName.length() > 0 ) {
						ToastMsg(selectedLang.languageName + " " +
								ItemDialog_onModifyGlang.this.getString(R.string.ID_AddLang_unchecked));
						editNewLang.setText("");
						unCheckLang();
						codeAdapter.notifyDataSetChanged();
					}
				}
				return false;
			}
		});
		// ------------------------------------------------
		nullSelectedLang(); // new item requested unchecked for starting
		//
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		wmlp.gravity = Gravity.FILL_HORIZONTAL;
		wmlp.gravity = Gravity.FILL_VERTICAL;
		wmlp.gravity = Gravity.CENTER_VERTICAL; // <<<-- final centering is made here !!!!
		// ------------------------------------------------
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog d = getDialog();
		if (d != null) {
			// Set in onStart, once the dialog window exists: full width, with height taken from
			// the content.
			d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Both the search text and each name are stripped of accents and lower-cased before
	 * startsWith. Example: "esp" matches "Español", which becomes "espanol". An empty search
	 * matches every entry, which restores the full list. Rows come from a fresh fillUpCodeList, so
	 * they carry that list's check status.
	 */
	public void filterCodeList(String search) {
		search = stripAccents(search);
		String searchLw = search.toLowerCase();
		ArrayList<ItemCode> fullCodeList = ActivityMain.instance.fillUpCodeList();
		codeList.clear();
		//
		for (ItemCode d : fullCodeList) {
			String name = d.languageName;
			String nameLw = stripAccents(name.toLowerCase());
			if (nameLw.startsWith(searchLw)) {
				codeList.add(d);
			}
		}
	}
	public static String stripAccents(String s){
		// NFD splits accented letters into a base letter plus combining marks, and the regex
		// deletes those marks; "é" becomes "e".
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
	}
	/**
	 * Tapping the row that is already checked only unchecks it and empties the name field, which
	 * leaves selectedLang reset. Any other row is replaced by a checked copy built from the
	 * adapter's entry at that position. That copy becomes selectedLang, and its name is shown in
	 * the field.
	 */
	public void checkLang(Integer position) {
		int previousPosition = unCheckLang();
		// previousPosition is -1 when nothing was checked, which never equals a valid position.
		if (previousPosition == position ) {
			editNewLang.setText("");
		} else {
			ItemCode item = new ItemCode(
					codeAdapter.getChild(position).languageName,
					codeAdapter.getChild(position).languageCode,
					codeAdapter.getChild(position).languageSearch,
					true);
			codeList.set (position, item);
			selectedLang = item;
			editNewLang.setText(selectedLang.languageName);
		}
	}
	public int unCheckLang() {
		ItemCode item;
		int it;
		// Stops at the first checked entry, replaces it with an unchecked copy, resets
		// selectedLang and returns its index. It returns -1 and leaves selectedLang untouched when
		// no entry is checked.
		for ( it = 0; it < codeList.size(); it++) {
			if (! codeList.get(it).checkStatus) {
				// not concerned
			} else {
				item = new ItemCode(
						codeAdapter.getChild(it).languageName,
						codeAdapter.getChild(it).languageCode,
						codeAdapter.getChild(it).languageSearch,
						false);
				codeList.set (it, item);
				// set selected item as null
				nullSelectedLang();
				return it;
			}
		} // for 
		return -1;
	}
	public void nullSelectedLang() {
		// A blank choice: an empty name and checkStatus false. The touch handler and the OK
		// runnable test exactly these two fields.
		selectedLang = new ItemCode();
		selectedLang.setLangName("");
		selectedLang.setLangCode("1");
		selectedLang.setLangSearch("1");
		selectedLang.setCheckStatus(false);
	}
	@Override
	public void onClick(View v) {
		Handler handler;
		
		// Each button first switches to its empty style as press feedback. A runnable then
		// restores the normal style after 300 ms and only then acts.
		switch (v.getId()) {
	        case R.id.posButton:
	        	posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
				posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
				fitButtonStroke(posButton);
				handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
		            public void run() {
		            	// Closed meanwhile, by an earlier tap or by back: nothing is left to do.
		            	if (getDialog() == null || !getDialog().isShowing()) return;
		            	posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
		            	posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
		            	fitButtonStroke(posButton);
		        		//
		        		if (!selectedLang.checkStatus && editNewLang.getText().toString().length() > 0 ) {
		        			// >>>>>>>> 
		        			selectedLang.setLangName(editNewLang.getText().toString());
							// The host receives the selectedLang object itself, together with the
							// id read from the arguments.
							activity.onClickLangModified(selectedLang, langID );
		        			// <<<---------- dialog code
		        			getDialog().dismiss();
		            	} else if (selectedLang.checkStatus) {
		            		activity.onClickLangModified(selectedLang, langID);
		        			// <<<---------- dialog code
		        			getDialog().dismiss();
		            	} else {
		            		ToastMsg(getString( R.string.ID_AddLang_nolanguage));
		            	}
		            		
	                }
	            }, 300);// delay ms
				break;
	        case R.id.negButton:
	        	negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
	        	negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
				fitButtonStroke(negButton);
				handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
		            public void run() {
		            	if (getDialog() == null || !getDialog().isShowing()) return;
		            	negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
		            	negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
		            	fitButtonStroke(negButton);
		        		// <<<---------- dialog code
		            	getDialog().dismiss();
	                }
	            }, 300);// delay ms
				break;
		} // case
	} // on click

	/**
	 * Display height in pixels from the default display, used by getNumberOfRows.
	 */
	public static int getDisplayHeight(Context ctx){
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		//
		return size.y;
	}
	/**
	 * Counts rows of the first item's measured height plus the divider until the total reaches the
	 * requested share of the display, so the count rounds up. Example: display 1920, 20% gives
	 * 384; rows of 60 px with 2 px dividers add 62 each, and 7 rows reach 434. It returns 0 when
	 * the list has no adapter.
	 */
	public int getNumberOfRows(Integer percentage,ListView listView) {
		int it = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// percentage * height / 100 is done in int arithmetic and only then widened to double,
			// so the fraction is dropped first.
			double heightSubFragment = percentage * getDisplayHeight(getActivity()) / 100;
			// count rows of the first item's height until the requested share of the display is filled
			while ( totalHeight < heightSubFragment) {
				View listItem = listAdapter.getView(0, null, listView);
				listItem.measure(0, 0);
				totalHeight = totalHeight + listItem.getMeasuredHeight() + listView.getDividerHeight();
				// proceed for next
				it=it+1;
			}
		}
		return it;
	}
	/**
	 * Sets the list height to min(item count, numberOfRows) rows of the first item's height, plus
	 * one divider fewer than that many rows. Example: 7 rows of 60 px with 2 px dividers gives 420
	 * + 12 = 432; with only 3 items, 180 + 4 = 184. It returns true when resized and false when
	 * there is no adapter.
	 */
	public Boolean setListViewHeightBasedOnItems(int numberOfRows, ListView listView) {
		Boolean rc=false;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int numberOfItems = listAdapter.getCount();
			// Get total height of the displayed items.
			int totalItemsHeight = 0;
			View item = listAdapter.getView(0, null, listView);
			item.measure(0, 0);
			int itemHeight = item.getMeasuredHeight();
			// Limit to the number of displayed rows.
			if (numberOfItems < numberOfRows) {
				totalItemsHeight = numberOfItems * itemHeight;
			} else {
				totalItemsHeight = numberOfRows * itemHeight;
			}
			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight();
			if (numberOfItems < numberOfRows) {
				totalDividersHeight *= (numberOfItems - 1);
			} else {
				totalDividersHeight *= (numberOfRows - 1);
			}
			// Calculate height.
			int totalHeight = totalItemsHeight + totalDividersHeight;
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();
			rc = true;
		}
		return rc;
	}
	
	/**
	 * Contract the host activity must fulfil; it is called once from OK with the chosen item and
	 * the language id.
	 */
	public interface EditAddLangListener {
		void onClickLangModified(ItemCode codelang, Integer langId);
	}
	//
	public class listLangClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Integer langPosition = arg2;
			// getChildAt indexes only the visible children, so the first visible position is
			// subtracted. Example: position 25 with row 20 at the top gives child 5.
			selectedFromList = listViewCode.getChildAt(arg2 - currentFirstVisibleItem);
			selectedFromList.setBackgroundResource(R.color.transparent);
			// <<<------ changer de couleur textview row ------
			tv = (TextView)selectedFromList.findViewById(R.id.rowTextView);
			tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));

			// The row's text is darkened first. checkLang then updates codeList and selectedLang,
			// and the adapter is told to redraw.
			checkLang (langPosition);
			codeAdapter.notifyDataSetChanged();
    		// launch a timer -----------
			Handler handler = new Handler();
			// The runnable reads the tv field when it runs, so after quick repeated taps it
			// recolors the row tapped last.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
	            	if (getDialog() == null || !getDialog().isShowing()) return;
	            	// <<<------ changer de couleur textview row ------
					tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
				} // run wait
	        }, 300);// delay ms
		} // on click code	
    	/**
    	 * Behaves the same as the dialog's own ToastMsg.
    	 */
    	public void ToastMsg(String msg){
		      Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
		}
	} // best lang select  

    public void ToastMsg(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * The button background must be a GradientDrawable, or the cast throws. The stroke is set
	 * again after every setBackgroundResource because each call installs a new drawable.
	 */
	public void fitButtonStroke(Button aButton) {
		GradientDrawable bg = (GradientDrawable) aButton.getBackground();
		bg.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
	}
}
