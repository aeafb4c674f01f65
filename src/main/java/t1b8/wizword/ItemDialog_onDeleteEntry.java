/*
 * Asks the user to confirm deleting the entry whose text arrives in the "item" argument, and
 * reports a confirmed choice to the host activity through DeleteDialogListener. onCreateView
 * builds the content and sizes the row, text and button borders from helpers on
 * ActivityMain.instance, then onStart stretches the dialog window to full width. A tap first gives
 * the button its pressed look, then a Handler runs the action 300 ms later, restores the normal
 * look and dismisses. Only OK calls onClickItemDeleted; Cancel just dismisses.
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

public class ItemDialog_onDeleteEntry extends android.support.v4.app.DialogFragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onCreateView; the host must implement DeleteDialogListener or that
     * cast throws ClassCastException.
     */
    private DeleteDialogListener activity;
    private TextView mtextView;
    private Button negButton;
    private Button posButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = inflater.inflate( R.layout.frag_dialog_delete_entry, container );
        activity = (DeleteDialogListener) getActivity();

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layoutDeleteEntry;
        layoutDeleteEntry = (LinearLayout) v.findViewById( R.id.layoutDeleteEntry );
        ViewGroup.LayoutParams params = layoutDeleteEntry.getLayoutParams();
        // Row height scales with screen width; multiplying before the integer division keeps
        // precision, e.g. 720 px gives 2160 / 22 = 98, where 720 / 22 * 3 would give 96.
        params.height = screenWidth * 3 / 22;
        layoutDeleteEntry.setLayoutParams( params );

        mtextView = (TextView) v.findViewById( R.id.txt_conf );
        posButton = (Button) v.findViewById( R.id.posButton );
        negButton = (Button) v.findViewById( R.id.negButton );

        // The caller must set arguments before showing: with no bundle getString throws, and a
        // missing "item" key yields null, which the concatenation below prints as the text null.
        Bundle bundle = getArguments();
        String entry2delete = bundle.getString( "item" );

        mtextView.setText( getString( R.string.ID_Delete) + " \"" + entry2delete + "\"?" );
        // The scale factor is stored as text in a string resource and parsed here, so a
        // non-numeric resource throws NumberFormatException.
        mtextView.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_text_large) )
                                .intValue());

        negButton.setText( getString( R.string.ID_Cancel ) );
        negButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue());
        negButton.setOnClickListener( this );
        // Replaces the border of the button's current background with a screen-fitted width in the
        // blue_wiz colour.
        fitButtonStroke( negButton );

        posButton.setText( getString( R.string.ID_OK ) );
        posButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue());
        posButton.setOnClickListener( this );
        fitButtonStroke( posButton );

        // Fills the window horizontally; onStart then also sets its width to match parent.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        return v;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public interface DeleteDialogListener
    {
        void onClickItemDeleted();
    }

    @Override
    public void onClick( View view )
    {
        // Dispatch is by view id, so only the two buttons registered in onCreateView reach a case;
        // any other id does nothing.
        switch ( view.getId() )
        {
            case R.id.negButton:
            {
                // Pressed look, empty background with black text, shown at once so the tap stays
                // visible during the delay.
                negButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( negButton );

                // A Handler built with no looper binds to the current thread, here the UI thread
                // that delivered the click, so the delayed code may touch the views.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // setBackgroundResource swaps in a new drawable, so the fitted stroke has
                        // to be applied again afterwards.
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
                        // Also keeps a second OK tap within 300 ms from reporting the deletion
                        // twice: the first runnable dismisses, so the second finds the dialog no
                        // longer showing.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        posButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( posButton );

                        // The listener is told before dismissing, while the dialog is still
                        // showing.
                        activity.onClickItemDeleted();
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
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // touched only when one exists.
        if (dialog != null )
        {
            int width=ViewGroup.LayoutParams.MATCH_PARENT;
            int height=ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout( width, height );
        }
    }

    public void fitButtonStroke( Button buttonRef)
    {
        // The cast needs the current background to be a GradientDrawable; any other drawable
        // throws ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable) buttonRef.getBackground();
        backgroundGradient.setStroke( ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor( getContext(), R.color.blue_wiz ) );
    }
}
