/*
 * Shows a choice for one wizfile, whose path arrives in the "clickedPath" argument: delete,
 * import, email or close. onCreateView sizes the button row and the round close button from the
 * screen width, labels the buttons and takes the host activity as the EditPathActionListener. A
 * tap in onClick first gives the button its pressed look, then after 300 ms restores it, acts and
 * dismisses the dialog. Delete and import go back to the activity with the path, while sendWizfile
 * builds the email here from the wizfiles folders.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * One click handler, this fragment, serves every control and dispatches on the view id in onClick.
 */
public class ItemDialog_onSelectPath extends DialogFragment implements View.OnClickListener{

    private Button negButton, posButton, ntrlButton;
    private Button clsButton;
    private ImageView ivCloseButton;
    private TextView mtextView;
    /**
     * Cast from getActivity() in onCreateView; the cast throws ClassCastException if the host
     * activity does not implement EditPathActionListener.
     */
    private EditPathActionListener activity;
    /**
     * Read from the fragment arguments in onCreateView and passed unchanged to the delete and
     * import callbacks and to getWizPathfromName in sendWizfile.
     */
    public String pathName;
    /**
     * getWizPathfromName looks for this folder name under the external storage root and under the
     * public DCIM directory.
     */
    public String wizFolder = "wizfiles";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_select_path, container);
        activity = (EditPathActionListener ) getActivity();
        // Index 0 of the returned array is taken as the screen width in pixels, and the sizes
        // below are derived from it.
        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int screenWidth = screenPixelSize[0];
        int sdk = Build.VERSION.SDK_INT;
        LinearLayout layoutButtons = (LinearLayout) view.findViewById(R.id.layoutFragEntryClick);
        ViewGroup.LayoutParams paramsButt = layoutButtons.getLayoutParams();
        // The row height is three twenty-seconds of the width, with integer division: 1080 * 3 /
        // 22 = 147 pixels.
        paramsButt.height = screenWidth * 3 / 22;
        layoutButtons.setLayoutParams(paramsButt);

        RelativeLayout layoutCloseButton = (RelativeLayout) view.findViewById(R.id.layout_close_button);
        ViewGroup.LayoutParams param2 = layoutCloseButton.getLayoutParams();
        param2.width = screenWidth * 3 / 22;
        // The height copies the width so the close button area is square, 147 by 147 pixels on a
        // 1080-wide screen.
        param2.height = param2.width;

        // getArguments() must carry "clickedPath": with no arguments bundle this line throws, and
        // a null path makes the File constructor throw.
        pathName = getArguments().getString("clickedPath");
        File file = new File(pathName);

        ivCloseButton = (ImageView) view.findViewById(R.id.ivCloseButton);

        mtextView = (TextView) view.findViewById(R.id.txt_action);
        // Only the last path segment goes into the question, so a path ending in /wizfiles/list1
        // shows list1.
        mtextView.setText(getString(R.string.ID_actionWizfile) + " \"" + file.getName() + "\"?");
        mtextView.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_large)).intValue());

        // DELETE BUTTON TEXT
        negButton = (Button) view.findViewById(R.id.negButton);
        negButton.setText(getString(R.string.ID_Delete));
        negButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        negButton.setOnClickListener(this);
        // Sets the border to the screen-scaled width, which needs a GradientDrawable background
        // (see fitButtonStroke).
        fitButtonStroke(negButton);

        // IMPORT BUTTON TEXT
        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_Import));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        // EMAIL BUTTON TEXT
        ntrlButton = (Button) view.findViewById(R.id.ntrlButton);
        // Unlike the other two labels, this one is a fixed literal rather than a string resource.
        ntrlButton.setText("Email");
        ntrlButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        ntrlButton.setOnClickListener(this);
        fitButtonStroke(ntrlButton);

        clsButton = (Button) view.findViewById(R.id.buttonClose);
        clsButton.setOnClickListener(this);

        // DRAWING ROUND CLOSE BUTTON
        DrawableRound drawable = new DrawableRound(this.getContext() , ActivityMain.instance.fitStrokeWidthToScreenSize(),
                ContextCompat.getColor(this.getContext(), R.color.blue_wiz));
        // Resting look of the close button: a blue_wiz stroke of the scaled width with a
        // color_secondary fill; a tap swaps these for a color_secondary stroke and a white_dark
        // fill until the delayed runnable puts them back.
        drawable.setColor(ContextCompat.getColor(this.getContext(), R.color.color_secondary));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices take the deprecated
        // setBackgroundDrawable.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {clsButton.setBackgroundDrawable(drawable); } else {clsButton.setBackground(drawable);}
        return view;
    }

    /**
     * The host activity implements this; each method gets the clicked path unchanged, and the
     * dialog dismisses itself right after the call.
     */
    public interface EditPathActionListener {
        void onClickDeleteList(String choice);
        void onClickImportList(String choice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each case shows the pressed look at once and defers the action by 300 ms through a Handler
     * on the main thread, so the feedback is visible before the dialog closes.
     */
    @Override
    public void onClick(View v) {
        // Final because the close case's delayed runnable reads it.
        final int sdk = Build.VERSION.SDK_INT;
        switch (v.getId()) {

            case R.id.negButton:
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                negButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_wiz));
                // setBackgroundResource has just installed a new drawable, so the stroke width is
                // set again on it.
                fitButtonStroke(negButton);

                Handler handler3 = new Handler();
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(negButton);
                        // The activity is called while the dialog is still showing, and the
                        // dismissal comes after; the upgrade dialog uses the reverse order.
                        activity.onClickDeleteList(pathName);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.posButton:
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A second tap posts a second runnable; once the first has dismissed the
                        // dialog, the later one returns here and the import does not run twice.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        activity.onClickImportList(pathName);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.ntrlButton:
                ntrlButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                ntrlButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_wiz));
                fitButtonStroke(ntrlButton);

                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        ntrlButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        ntrlButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(ntrlButton);
                        // Email is handled inside the fragment rather than through the activity
                        // listener.
                        sendWizfile();
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            // Close only changes the looks and dismisses; no listener method is called, so the
            // activity is not told about a close.
            case R.id.buttonClose:
                DrawableRound drawable = new DrawableRound(getContext(), ActivityMain.instance.fitStrokeWidthToScreenSize(),
                        ContextCompat.getColor(this.getContext(), R.color.color_secondary));
                drawable.setColor(ContextCompat.getColor(this.getContext(), R.color.white_dark));
                ivCloseButton.setBackgroundResource(R.drawable.ic_action_new_light);
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {clsButton.setBackgroundDrawable(drawable); } else {clsButton.setBackground(drawable);}

                Handler handler4 = new Handler();
                handler4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        DrawableRound drawable = new DrawableRound(getContext(), ActivityMain.instance.fitStrokeWidthToScreenSize(),
                                ContextCompat.getColor(getContext(), R.color.blue_wiz));
                        drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_secondary));
                        ivCloseButton.setBackgroundResource(R.drawable.ic_action_new_dark);
                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {clsButton.setBackgroundDrawable(drawable); } else {clsButton.setBackground(drawable);}
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is resized
        // only when a dialog exists.
        if (dialog != null) {
            // Set width and/or height after getDialog() will work:
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
    /**
     * Scans the wizfiles folder under the storage root, then the one under DCIM, for a file whose
     * name equals wizName exactly; it returns that file's absolute path, or an empty string if
     * neither listing has a match.
     */
    public String getWizPathfromName (String wizName){
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File storageRoot = Environment.getExternalStorageDirectory();
        File wizDirRoot = new File(storageRoot, wizFolder );
        File wizDirDcim = new File(dcimDir, wizFolder );
        // listFiles returns null when a folder is missing or unreadable, which is why the loops
        // below check for null.
        File[] wizListFiles1 = wizDirRoot.listFiles();
        File[] wizListFiles2 = wizDirDcim.listFiles();

        String wizPath = "";
        if(wizListFiles1!=null) {for (final File f : wizListFiles1) { if (f.getName().equals(wizName)) {wizPath = f.getAbsolutePath(); } } }
        // DCIM is scanned second and overwrites any earlier match, so a name present in both
        // folders resolves to the DCIM copy.
        if(wizListFiles2!=null) {for (final File f : wizListFiles2) { if (f.getName().equals(wizName)) {wizPath = f.getAbsolutePath(); }} }
        return wizPath;
    }

    /**
     * Attaches the file found by getWizPathfromName(pathName) to an ACTION_SEND intent with a
     * fixed subject and opens it through a chooser.
     */
    public void sendWizfile (){
        final Intent i = new Intent(Intent.ACTION_SEND);
        // message/rfc822 steers the chooser toward mail apps rather than every app that accepts a
        // share.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, "my Wizfile");
        File file = new File(getWizPathfromName(pathName));
        Uri uri = Uri.fromFile(file);
        i.putExtra(Intent.EXTRA_STREAM, uri);
        try { startActivity(Intent.createChooser(i, "Send mail...")); }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    // Fitting button stroke to screen size
    public void fitButtonStroke(Button button) {
        // Assumes the button background is a GradientDrawable, so any other drawable makes this
        // cast throw ClassCastException. Only the width follows the screen; the stroke color is
        // always blue_wiz.
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(this.getContext(), R.color.blue_wiz));
    }



}
