/*
 * Offers three choices for the entry text passed in the "item" argument: delete, edit or cancel.
 * The button named neg is labelled Delete and calls onClickDeleteItem, pos is labelled Edit and
 * calls onClickEditItem, and ntrl is labelled Cancel and only dismisses. onCreateView builds the
 * question and sizes the row, text and button borders from ActivityMain.instance helpers, and
 * onStart widens the window. Each tap shows a pressed look, and a Handler runs the action 300 ms
 * later, restoring the normal look first and dismissing last.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemDialog_onEditEntry extends android.support.v4.app.DialogFragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onCreateView; the host must implement EditDialogListener or that cast
     * throws ClassCastException.
     */
    private EditDialogListener activity;
    private TextView mtextView;
    private Button negButton;
    private Button posButton;
    /**
     * Third button, labelled Cancel; its tap only closes the dialog.
     */
    private Button ntrlButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = inflater.inflate( R.layout.frag_dialog_edit_entry, container );
        activity = (EditDialogListener) getActivity();

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layoutEntry2Process;
        layoutEntry2Process = (LinearLayout) v.findViewById( R.id.layoutFragEntryClick );
        ViewGroup.LayoutParams params = layoutEntry2Process.getLayoutParams();
        // Height from screen width, multiplied first so less is lost to integer division: 720 px
        // gives 98, not the 96 of 720 / 22 * 3.
        params.height = screenWidth * 3 / 22;
        layoutEntry2Process.setLayoutParams( params );

        mtextView = (TextView) v.findViewById( R.id.txt_action );
        posButton = (Button) v.findViewById( R.id.posButton );
        negButton = (Button) v.findViewById( R.id.negButton );
        ntrlButton = (Button) v.findViewById( R.id.ntrlButton );

        // Arguments must be present with an "item" string; no bundle makes getString throw, and a
        // missing key shows the text null.
        Bundle bundle = getArguments();
        String entry2Process = bundle.getString( "item" );

        mtextView.setText( getString( R.string.ID_actionWord ) + " \"" + entry2Process + "\"?" );
        // Font size from a parsed string resource; a non-numeric value throws
        // NumberFormatException.
        mtextView.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                                getResources().getInteger( R.integer.dial_font_text_large) )
                                .intValue() );

        // The neg button is the Delete action, not a cancel; its tap calls onClickDeleteItem.
        negButton.setText( getString( R.string.ID_Delete ) );
        negButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue() );
        negButton.setOnClickListener( this );
        fitButtonStroke( negButton );

        // The pos button is Edit and calls onClickEditItem.
        posButton.setText( getString( R.string.ID_Edit ) );
        posButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue() );
        posButton.setOnClickListener( this );
        fitButtonStroke( posButton );

        ntrlButton.setText( getString( R.string.ID_Cancel ) );
        ntrlButton.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize( Double.parseDouble( getContext().getString( R.string.double_res_1 ) ),
                                                                            getResources().getInteger( R.integer.dial_font_button) )
                                .intValue() );
        ntrlButton.setOnClickListener( this );
        // Gives all three buttons the same screen-fitted blue_wiz border.
        fitButtonStroke( ntrlButton );

        return v;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public interface EditDialogListener
    {
        /**
         * Called after the 300 ms delay when Delete is tapped, before the dialog closes.
         */
        void onClickDeleteItem();
        /**
         * Called after the 300 ms delay when Edit is tapped, before the dialog closes.
         */
        void onClickEditItem();
    }

    @Override
    public void onClick( View view )
    {
        // Three cases, one per button registered in onCreateView; any other id is ignored.
        switch ( view.getId() )
        {
            case R.id.negButton:
            {
                // Pressed look, shown immediately so the tap is visible during the delay.
                negButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( negButton );

                // Built on the UI thread that delivers clicks, so the delayed runnable runs there
                // and may change views.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // The background swap drops the earlier stroke, so fitButtonStroke must
                        // follow it.
                        negButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        negButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( negButton );

                        // The listener hears the choice before dismiss, while the dialog is still
                        // showing.
                        activity.onClickDeleteItem();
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
                    public void run() {
                        // A second tap of the same button within 300 ms posts another runnable;
                        // after the first has dismissed, this check stops the action from running
                        // twice.
                        if (getDialog() == null || !getDialog().isShowing()) return;

                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        // Same steps as fitButtonStroke, written inline: re-stroke the new
                        // background at the screen-fitted width in blue_wiz; it needs a
                        // GradientDrawable background.
                        GradientDrawable backgroundGradientPos  = (GradientDrawable) posButton.getBackground();
                        backgroundGradientPos.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));

                        activity.onClickEditItem();
                        getDialog().dismiss();
                    }
                }, 300 );
                break;
            }
            case R.id.ntrlButton:
            {
                ntrlButton.setBackgroundResource( R.drawable.button_blue_litewiz_empty );
                ntrlButton.setTextColor( ContextCompat.getColor( getContext(), R.color.black_wiz ) );
                fitButtonStroke( ntrlButton );

                Handler handler = new Handler();
                handler.postDelayed( new Runnable()
                {
                    public void run() {
                        // Cancel checks the same way before dismissing, so late runnables do
                        // nothing once the dialog is gone.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        ntrlButton.setBackgroundResource( R.drawable.button_blue_litewiz );
                        ntrlButton.setTextColor( ContextCompat.getColor( getContext(), R.color.white_dark ) );
                        fitButtonStroke( ntrlButton );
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
        // getDialog is null when the fragment is not shown as a dialog, so the window is sized
        // only when one exists.
        if (dialog != null )
        {
            int width=ViewGroup.LayoutParams.MATCH_PARENT;
            int height=ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full screen width, height fitted to content; the only window sizing this dialog
            // applies.
            dialog.getWindow().setLayout( width, height );
        }
    }

    public void fitButtonStroke( Button buttonRef)
    {
        // The cast needs a GradientDrawable background; any other drawable throws
        // ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable) buttonRef.getBackground();
        // Width from the screen-size helper, truncated to whole pixels by intValue.
        backgroundGradient.setStroke( ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor( getContext(), R.color.blue_wiz ));
    }
}
