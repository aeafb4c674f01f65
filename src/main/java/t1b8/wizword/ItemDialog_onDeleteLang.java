/*
 * Asks the user to confirm deleting a language list picked by the integer "langID" argument,
 * warning that the step cannot be undone. onCreateView loads the matching ItemLang through
 * ActivityMain.instance.loadLangItemDB, keeps it in itemLang and builds the centred message from
 * its languageName. A tap shows the pressed look, and 300 ms later a Handler restores the button
 * and dismisses; on OK it first passes the same loaded itemLang to the host's onClickLangDeleted.
 * onStart then widens the window to the full screen width.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemDialog_onDeleteLang extends android.support.v4.app.DialogFragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onCreateView; the host must implement EditDeleteLangListener or that
     * cast throws ClassCastException.
     */
    private EditDeleteLangListener activity;
    private TextView mtextView;
    private Button negButton;
    private Button posButton;
    /**
     * Loaded once per onCreateView and handed unchanged to the listener on OK, so the listener
     * gets the object whose name was shown.
     */
    public ItemLang itemLang;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = inflater.inflate( R.layout.frag_dialog_delete_entry, container );
        activity = (EditDeleteLangListener) getActivity();

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layoutDeleteEntry;
        layoutDeleteEntry = (LinearLayout) v.findViewById( R.id.layoutDeleteEntry );
        ViewGroup.LayoutParams params = layoutDeleteEntry.getLayoutParams();
        // Height from width with multiplication first, e.g. 1080 px gives 3240 / 22 = 147 after
        // integer truncation.
        params.height = screenWidth * 3 / 22;
        layoutDeleteEntry.setLayoutParams( params );

        mtextView = (TextView) v.findViewById( R.id.txt_conf );
        posButton = (Button) v.findViewById( R.id.posButton );
        negButton = (Button) v.findViewById( R.id.negButton );

        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, so the caller must put "langID" into the
        // arguments or the lookup runs with id 0.
        int langID = bundle.getInt( "langID" );
        itemLang = ActivityMain.instance.loadLangItemDB( langID );

        // Two lines: the question with the quoted language name, then the cannot-be-undone warning
        // after the line break.
        mtextView.setText( getString( R.string.ID_deleteWizlist) + " \"" + itemLang.languageName + "\"?" + "\n" + getString( R.string.ID_cannotUndone ) );
        // The factor comes from a string resource parsed as a double; a non-numeric value throws
        // NumberFormatException.
        mtextView.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_text_large) )
                                .intValue() );
        // Centres both lines of the two-line message.
        mtextView.setGravity(Gravity.CENTER);

        negButton.setText( getString( R.string.ID_Cancel ) );
        negButton.setOnClickListener( this );
        negButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue() );
        // Re-stroke the border at a screen-fitted width in blue_wiz.
        fitButtonStroke( negButton );

        posButton.setText( getString( R.string.ID_OK ) );
        posButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue() );
        posButton.setOnClickListener( this );
        fitButtonStroke( posButton );

        // Horizontal fill on the window; the width itself is set in onStart.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        return v;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public interface EditDeleteLangListener
    {
        void onClickLangDeleted( ItemLang itemLang );
    }

    @Override
    public void onClick( View view )
    {
        // Only the ids registered in onCreateView have a case; any other id is ignored.
        switch( view.getId() )
        {
            case R.id.negButton:
            {
                // Pressed look shown at once, so the tap is visible during the 300 ms delay.
                negButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( negButton );

                // Created on the UI thread that handles clicks, so the delayed runnable runs there
                // too and may change the views.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // The new background resource drops the earlier stroke, hence the
                        // fitButtonStroke call after it.
                        negButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( negButton );

                        getDialog().dismiss();
                    }
                }, 300 );
                break;
            }
            case R.id.posButton:
            {
                posButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                posButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( posButton );

                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        // A repeated OK tap posts a second runnable; once the first has dismissed,
                        // this check stops the language from being reported for deletion again.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        posButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( posButton );

                        // The listener is called before dismiss, while the dialog still shows.
                        activity.onClickLangDeleted( itemLang );
                        getDialog().dismiss();
                    }
                }, 300 );
                break;
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog=getDialog();
        // Null when the fragment is not shown as a dialog.
        if (dialog != null )
        {
            int width=ViewGroup.LayoutParams.MATCH_PARENT;
            int height=ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full screen width, height fitted to the content.
            dialog.getWindow().setLayout( width, height );
        }
    }

    public void fitButtonStroke( Button buttonRef)
    {
        // Requires the current background to be a GradientDrawable; any other type throws
        // ClassCastException on this cast.
        GradientDrawable backgroundGradient = (GradientDrawable) buttonRef.getBackground();
        backgroundGradient.setStroke( ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor( getContext(), R.color.blue_wiz ) );
    }
}
