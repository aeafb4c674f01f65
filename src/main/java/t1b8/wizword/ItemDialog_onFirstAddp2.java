/*
 * Builds a full-width dialog with a transparent background and stacks text rows, an arrow image, a
 * one-row checkbox list and an OK button, sizing each row from the screen's pixel size, the ad
 * height passed in the arguments, the toolbar height and whether a network is active. The checkbox
 * state lives in gotIt and is mirrored into checkList, which the list adapter draws. A tap on OK
 * shows a pressed style, and 300 ms later restores it, reports gotIt to the host activity through
 * EditTutopart2Listener and dismisses. It relies on ActivityMain.instance being set, an arguments
 * bundle and a host activity that implements the listener.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemDialog_onFirstAddp2 extends DialogFragment  implements View.OnClickListener {


    public Button posButton;

    public int dpi;

    public ListView listTuto;
    public ArrayList<String> tutoListArray=new ArrayList<String>();
    public Boolean gotIt = false ;
    public ArrayList<Boolean> checkList = new ArrayList<Boolean>();
    public ArrayAdapter<String> adapter;

    private EditTutopart2Listener activity;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dialog_tutoadd_p2, container);
        // The host activity must implement EditTutopart2Listener, or this cast throws
        // ClassCastException when the view is created.
        activity = (EditTutopart2Listener) getActivity();

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        // Runs after the button is found because it casts the button's background to
        // GradientDrawable, so the layout must give posButton a shape drawable.
        fitButtonStroke(this.posButton);

        int[] screenpixelsize = ActivityMain.instance.screenPixelSize();
        int screenwidth = screenpixelsize[0];
        int screenheight = screenpixelsize[1];

        dpi = ActivityMain.instance.screenDpi();

        // Arguments are required here (getArguments() returning null throws), and a missing
        // adHeightPx key reads as 0, which leaves no room for an ad in the sums below.
        Bundle args = getArguments() ;
        Double heightAd = (double) args.getInt("adHeightPx") ;
        Double toolbarheight = ActivityMain.instance.getToolbarHeight();
        Double mainh = screenheight - heightAd - toolbarheight ;

        // Integer division happens before the cast, so the row heights are whole pixels: a 1920 px
        // screen gives hch 160, hcht 80 and LineHeight 16.
        Double hch = (double) (screenheight/12) ;

        Double hcht = (double) (screenheight/24) ;  // height for text

        Double bfButt = hcht ;

        Double LineHeight = hch/10.0 ;

        // The leftover height after six rows, one text row and five thin gaps is split so half
        // goes above the content. With 1920 px, a 150 px ad and a 168 px toolbar: mainh 1602,
        // spacefill 1602-960-80-80 = 482, marginTop 241+150+168+80-38.4 = 600.6.
        Double spacefill = mainh - 6*hch -hcht - 5*LineHeight;
        Double marginTop =  spacefill/2.0 + heightAd + toolbarheight  + bfButt ;
        marginTop = marginTop - 0.24*hch ;

        if (!isConnected()) {
            // With no active network the ad height is taken back out of the top gap (600.6 becomes
            // 450.6 in the example above).
            marginTop = marginTop - heightAd ;
        }

        Double buttonHeight = 3*screenwidth/22.0 ;
        // Here screenwidth/10 is integer division; px(10) adds 10 dp, so 1080 px at 480 dpi gives
        // 108+30 = 138.
        Double marginLeft = screenwidth/10  +  px(10) ;


        // Integer arithmetic on the two resource values and the width is truncated before the cast
        // to double.
        Double wArrow = (double) (getResources().getInteger(R.integer.arrow_width)*screenwidth / getResources().getInteger(R.integer.ref_width)) ;
        Double marginLeftArrow = wArrow/2.0 ;
        // The text box and the arrow share this height: two rows plus one thin gap, 336 px on a
        // 1920 px screen.
        Double hextArrow = 2*hch + LineHeight ;

        // The two screenwidth/10 terms cancel, leaving 0.95*17/30 of the width minus px(10) and
        // the arrow width: on 1080 px at 480 dpi, 581.4-30 = 551.4 minus wArrow.
        Double wArrowText = screenwidth/10  +  screenwidth*0.95*17.0/30.0 - marginLeft - wArrow ;
        Double marginTopBottom = 0.0 ;

        // The order of these checks matters. The second check overrides the first, so any screen
        // over 4.5 inches gets buttonHeight/3, upgraded or not.
        if (ActivityMain.instance.loadIsUpgraded() || ActivityMain.instance.screenInches()>4.0) {
            marginTopBottom = buttonHeight / 4.0;
        }
        if (ActivityMain.instance.screenInches()>4.5) {
            marginTopBottom = buttonHeight / 3.0;
        }

        // set buttonGotIt
        LinearLayout laytxtb = (LinearLayout) view.findViewById(R.id.layoutGoTuto) ;
        ViewGroup.LayoutParams laytxtparamstext = laytxtb.getLayoutParams();
        laytxtparamstext.height = buttonHeight.intValue();
        laytxtb.setLayoutParams(laytxtparamstext);

        // set tuto layout width
        LinearLayout lab = (LinearLayout) view.findViewById(R.id.layout_tuto_add) ;
        ViewGroup.LayoutParams laparbparams = lab.getLayoutParams();
        laparbparams.width = screenwidth ;
        lab.setLayoutParams(laparbparams);

        // set first gap
        RelativeLayout gaprsl0 = (RelativeLayout) view.findViewById(R.id.tuto2_gap0) ;
        ViewGroup.LayoutParams paramgsl0 = gaprsl0.getLayoutParams();
        // The top gap pushes the first text row down by marginTop computed above.
        paramgsl0.height = marginTop.intValue() ;
        gaprsl0.setLayoutParams(paramgsl0);

        RelativeLayout rsl0 = (RelativeLayout) view.findViewById(R.id.tuto2_fw) ;
        TextView textw = new TextView(getContext() );
        RelativeLayout.LayoutParams paramstw = new RelativeLayout.LayoutParams(screenwidth, hch.intValue());
        paramstw.leftMargin = marginLeft.intValue() ;

        textw.setText(getString(R.string.tuto_add_word) );
        textw.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white) );
        textw.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        textw.setGravity(Gravity.CENTER_VERTICAL);
        rsl0.addView(textw, paramstw);

        // set gap1
        RelativeLayout gaprsl = (RelativeLayout) view.findViewById(R.id.tuto2_gap1) ;
        ViewGroup.LayoutParams paramgsl = gaprsl.getLayoutParams();
        paramgsl.height = LineHeight.intValue() ;
        gaprsl.setLayoutParams(paramgsl);

        // command line
        //  set tuto 2 commande line
        RelativeLayout frspec = (RelativeLayout) view.findViewById(R.id.tuto2_command) ;
        TextView tview = new TextView(getContext() );
        RelativeLayout.LayoutParams paramsrsp = new RelativeLayout.LayoutParams(screenwidth, hch.intValue());
        paramsrsp.leftMargin = marginLeft.intValue() ;

        frspec.addView(tview, paramsrsp);

        // gap2 for command line
        RelativeLayout gaprsl2 = (RelativeLayout) view.findViewById(R.id.tuto2_gap2) ;
        ViewGroup.LayoutParams paramgsl2 = gaprsl2.getLayoutParams();
        // Zero height makes the text line sit directly under the command row.
        paramgsl2.height = 0  ;
        gaprsl2.setLayoutParams(paramgsl2);

        // text line
        //  set tuto 2 text line
        RelativeLayout frspec3 = (RelativeLayout) view.findViewById(R.id.tuto2_text) ;
        TextView tview3 = new TextView(getContext() );
        // Width wArrowText and height hextArrow keep this box level with the arrow added next.
        RelativeLayout.LayoutParams paramsrsp3 = new RelativeLayout.LayoutParams(wArrowText.intValue(), hextArrow.intValue());
        paramsrsp3.leftMargin = marginLeft.intValue() ;
        paramsrsp3.topMargin = 0 ;

        tview3.setText(getString(R.string.tuto_add2_text) );
        tview3.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white) );
        tview3.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tview3.setGravity(Gravity.CENTER);
        tview3.setBackgroundResource(R.drawable.whiteline);
        frspec3.addView(tview3, paramsrsp3);

        // arrow
        RelativeLayout frspec2 = (RelativeLayout) view.findViewById(R.id.tuto2_arrow) ;
        ImageView iview2 = new ImageView(getContext() );
        RelativeLayout.LayoutParams paramsrsp2 = new RelativeLayout.LayoutParams(wArrow.intValue(), hextArrow.intValue());
        paramsrsp2.leftMargin = marginLeftArrow.intValue() ;
        paramsrsp2.topMargin = 0 ;

        iview2.setBackgroundResource(R.drawable.icon_arrow_white_dn);
        frspec2.addView(iview2, paramsrsp2);

        // gap3 before def3 line
        RelativeLayout frd = (RelativeLayout) view.findViewById(R.id.tuto2_gap3) ;
        ViewGroup.LayoutParams paramgd = frd.getLayoutParams();
        // LineHeight is truncated before doubling, so 16.0 gives 32.
        paramgd.height = 2*LineHeight.intValue() ;
        frd.setLayoutParams(paramgd);

        //  set tuto 2 def3 line
        RelativeLayout frdef = (RelativeLayout) view.findViewById(R.id.tuto2_def3) ;
        TextView tdef = new TextView(getContext() );
        RelativeLayout.LayoutParams paramsrd = new RelativeLayout.LayoutParams(screenwidth, hch.intValue());
        paramsrd.leftMargin = marginLeft.intValue() ;
        paramsrd.topMargin = 0 ;

        tdef.setText(getString(R.string.tuto_add_def3) );
        tdef.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white) );
        tdef.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tdef.setGravity(Gravity.CENTER_VERTICAL);

        frdef.addView(tdef, paramsrd);

        // set gap5
        RelativeLayout gaprsl5 = (RelativeLayout) view.findViewById(R.id.tuto2_gap5) ;
        ViewGroup.LayoutParams paramgsl5 = gaprsl5.getLayoutParams();

        // The gaps above and below the button both use marginTopBottom; on screens of 4 inches or
        // less that are not upgraded they stay 0.
        paramgsl5.height = marginTopBottom.intValue() ;
        gaprsl5.setLayoutParams(paramgsl5);

        // set gap6
        RelativeLayout gaprsb = (RelativeLayout) view.findViewById(R.id.tuto2_gap6) ;
        ViewGroup.LayoutParams paramgsb = gaprsb.getLayoutParams();
        paramgsb.height = marginTopBottom.intValue() ;
        gaprsb.setLayoutParams(paramgsb);

        // set CBox
        RelativeLayout layCB = (RelativeLayout) view.findViewById(R.id.tutoadd_gapCBox) ;
        ViewGroup.LayoutParams paramsCB = layCB.getLayoutParams();
        // Matching marginLeft lines the checkbox column up with the text rows above.
        paramsCB.width = marginLeft.intValue() ;
        layCB.setLayoutParams(paramsCB);

        String doNotShowText = getString(R.string.ID_donotshow);
        // Each call to onCreateView appends one row and one flag, and the click handler below
        // always writes index 0.
        tutoListArray.add(doNotShowText);
        // The box starts unchecked, so OK reports false unless the row was tapped.
        gotIt = false ; // show tutoriel
        checkList.add(gotIt);

        this.listTuto = (ListView) view.findViewById(R.id.myTutolist);
        this.adapter = new MyListR10Adapter(getActivity(),
                R.layout.row_check_add_tuto, this.tutoListArray, this.checkList,0, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),getResources().getInteger(R.integer.dial_font_text_small)), ActivityMain.instance.getCheckScale());
        listTuto.setAdapter(this.adapter);

        listTuto.setItemsCanFocus(false); // the line cliccable
        listTuto.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); // many check
        listTuto.setOnItemClickListener(new CheckBoxClick());

        listTuto.setVerticalScrollBarEnabled(false);
        listTuto.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE swallows drags so the list never scrolls,
                // while down and up events still reach the item click listener.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // Position the dialog at the top with a transparent background
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        wmlp.gravity = Gravity.TOP;

        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Toggles gotIt whatever position was tapped, copies it into checkList slot 0 and refreshes
     * the adapter so the checkbox redraws.
     */
    public class CheckBoxClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (gotIt) {
                gotIt = false;
                checkList.set(0, gotIt);
            } else {
                gotIt = true;
                checkList.set(0, gotIt);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Shows the pressed look right away, then waits 300 ms so it stays visible before the
            // result is sent and the dialog closes.
            case R.id.posButton:
            { posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));

                // The new background resource brings its own stroke, so the screen-fitted stroke
                // width has to be applied again after each swap.
                fitButtonStroke(this.posButton);

                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));

                        fitButtonStroke(posButton);

                        // gotIt is read when the delayed run fires, so a checkbox toggle within
                        // the 300 ms still counts.
                        activity.onTutopart2Done(gotIt);
                        getDialog().dismiss();
                    }
                }, 300);
            }
            break ;

        }
    }

    /**
     * Converts dp to pixels against the 160 dpi baseline; dpi*dp is an int product before the
     * division, so 480 dpi and 10 dp give 30.0.
     */
    public double px(int dp) {
        return dpi*dp/160.0 ;
    }

    /**
     * The whole expression is int arithmetic and is truncated before widening: adHeight 1000 gives
     * 200*75/1592 = 9, returned as 9.0.
     */
    public double calculateOffset(int adHeight) {
        return (adHeight-800)*75/1592 ;
    }

    /**
     * A linear offset in double arithmetic: adHeight 900 and rpi 320 give 7.9-11.44 = -3.54.
     */
    public double calculateOffset2(int adHeight, int rpi) {
        return 0.079*(adHeight-800) -0.143*(rpi-240) ;
    }

    public void ToastMsg(String msg) {Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();}

    // ---- CONNECTION ----
    public boolean isConnected(){

        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null here, which counts as not connected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    // -- fitting
    public void fitButtonStroke(Button b) {
        // Throws ClassCastException if the button's background is not a GradientDrawable; the
        // stroke uses the screen-fitted width in the blue_wiz color.
        GradientDrawable backgroundGradient = (GradientDrawable) b.getBackground();
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }

    //Interface
    public interface EditTutopart2Listener {
        /**
         * Receives true when the checkbox row was left checked at the moment OK's delayed action
         * ran.
         */
        void onTutopart2Done(Boolean gotit);
    }

}
