/*
 * Asks the user to confirm deleting a file named by the "clickedPath" argument, with a warning
 * that this cannot be undone, and reports a confirmed name back to the host through
 * EditDeleteWizfileListener. onCreateView stores the name in wizfileName, builds the question and
 * sizes the row, text and button borders from ActivityMain.instance helpers. A tap gives the
 * button its pressed look, and a Handler acts 300 ms later: Cancel just restores and dismisses,
 * while OK also passes wizfileName to onClickWizfileDeleted. onStart stretches the window to full
 * width.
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

public class ItemDialog_onDeleteWizList extends android.support.v4.app.DialogFragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onCreateView; the host must implement EditDeleteWizfileListener or
     * that cast throws ClassCastException.
     */
    private EditDeleteWizfileListener activity;
    private TextView mtextView;
    private Button negButton;
    private Button posButton;
    /**
     * Kept from the arguments so the OK path reports exactly the name that was shown.
     */
    public String wizfileName;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = inflater.inflate( R.layout.frag_dialog_delete_entry, container );
        activity = (EditDeleteWizfileListener) getActivity();

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layoutDeleteEntry;
        layoutDeleteEntry = (LinearLayout) v.findViewById( R.id.layoutDeleteEntry );
        ViewGroup.LayoutParams params = layoutDeleteEntry.getLayoutParams();
        // Width times 3, then integer division by 22: 720 px gives 2160 / 22 = 98.
        params.height = screenWidth * 3 / 22;
        layoutDeleteEntry.setLayoutParams( params );

        mtextView = (TextView) v.findViewById( R.id.txt_conf );
        posButton = (Button) v.findViewById( R.id.posButton );
        negButton = (Button) v.findViewById( R.id.negButton );

        Bundle bundle = getArguments();
        // A missing "clickedPath" key yields null, which the message prints as the text null and
        // which is then passed to the listener on OK.
        wizfileName = bundle.getString( "clickedPath" );

        // Question and warning share one line, separated by a space after the question mark.
        mtextView.setText( getString( R.string.ID_Delete) + " \"" + wizfileName + "\"? " + getString( R.string.ID_cannotUndone ) );
        // The string resource is parsed as a double; non-numeric text throws
        // NumberFormatException.
        mtextView.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                                getResources().getInteger( R.integer.dial_font_text_large) )
                                .intValue());

        negButton.setText( getString( R.string.ID_Cancel ) );
        negButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue());
        negButton.setOnClickListener( this );
        // Border width fitted to the screen, colour blue_wiz, applied to the button's current
        // background.
        fitButtonStroke( negButton );

        posButton.setText( getString( R.string.ID_OK ) );
        posButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                                getResources().getInteger( R.integer.dial_font_button) )
                                .intValue());
        posButton.setOnClickListener( this );
        fitButtonStroke( posButton );

        // Window fills horizontally; onStart also sets the width to match parent.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        return v;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public interface EditDeleteWizfileListener
    {
        void onClickWizfileDeleted(String wizfileName);
    }

    @Override
    public void onClick( View view )
    {
        // Each case matches one of the two buttons this fragment listens to; other ids do nothing.
        switch ( view.getId() )
        {
            case R.id.negButton:
            {
                // Immediate pressed look: empty background, black text.
                negButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( negButton );

                // Bound to the UI thread's looper, since onClick runs there, so the runnable may
                // touch the buttons and dialog.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // Restoring the background replaces the drawable, so the stroke must be
                        // applied again.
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
                        // If OK is tapped twice inside 300 ms, the first runnable dismisses and
                        // this check keeps the second from reporting the file again.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        posButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( posButton );

                        // Reported before dismiss, while the dialog is still showing.
                        activity.onClickWizfileDeleted( wizfileName );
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
        // Skipped when the fragment is not shown as a dialog, since getDialog is then null.
        if (dialog != null )
        {
            int width=ViewGroup.LayoutParams.MATCH_PARENT;
            int height=ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout( width, height );
        }
    }

    public void fitButtonStroke( Button buttonRef)
    {
        // The current background must be a GradientDrawable, otherwise this cast throws
        // ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable) buttonRef.getBackground();
        backgroundGradient.setStroke( ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor( getContext(), R.color.blue_wiz ) );
    }
}
