package t1b8.wizword;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.Normalizer;
import java.util.ArrayList;

public class ItemDialog_onLocalLang extends DialogFragment implements View.OnClickListener {

    /**
     * Android needs a public no-argument constructor to re-create the fragment after a
     * configuration change.
     */
    public ItemDialog_onLocalLang() { }

    private EditLocalLangListener activity;
    private MyListCodeAdapter codeAdapter;
    public ArrayList<ItemCode> codeList = new ArrayList<>();
    public Button posButton, negButton;
    public ListView listViewCode;
    public View selectedFromList;
    public TextView tv;
    public EditText eText;
    public ItemCode selectedLang;

    public int currentFirstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_local_lang, container);

        // The host activity has to implement EditLocalLangListener, or this cast throws
        // ClassCastException.
        activity = (EditLocalLangListener) getActivity();

        // Gestion du layout des sous-fragments et polices de caractères //////////////////////////
        int[] screenWxH = ActivityMain.instance.screenPixelSize();
        int width = screenWxH[0];
        int height = screenWxH[1];
        int refWidth = 38;

        // Layout des boutons "Oke - Cancel" et de leurs séparateurs horizontaux
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutActionButtons);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px width gives a 147 px
        // button row.
        params.height = width*3/22;
        layout.setLayoutParams(params);

        LinearLayout layoutButtView01 = (LinearLayout) view.findViewById(R.id.layoutButtonView01);
        ViewGroup.LayoutParams params01 = layoutButtView01.getLayoutParams();
        // On a 1080 px width a 4/38 spacer is 113 px and a 9/38 button is 255 px; the five parts
        // use 30 of the 38 shares.
        params01.width = width*4/refWidth ;
        layoutButtView01.setLayoutParams(params01);

        LinearLayout layoutButtNeg = (LinearLayout) view.findViewById(R.id.layoutButtonNeg);
        ViewGroup.LayoutParams paramsN = layoutButtNeg.getLayoutParams();
        paramsN.width = width*9/refWidth ;
        layoutButtNeg.setLayoutParams(paramsN);

        LinearLayout layoutButtView02 = (LinearLayout) view.findViewById(R.id.layoutButtonView02);
        ViewGroup.LayoutParams params02 = layoutButtView02.getLayoutParams();
        params02.width = width*4/refWidth ;
        layoutButtView02.setLayoutParams(params02);

        LinearLayout layoutButtOke = (LinearLayout) view.findViewById(R.id.layoutButtonOke);
        ViewGroup.LayoutParams paramsO = layoutButtOke.getLayoutParams();
        paramsO.width = width*9/refWidth ;
        layoutButtOke.setLayoutParams(paramsO);

        LinearLayout layoutButtView03 = (LinearLayout) view.findViewById(R.id.layoutButtonView03);
        ViewGroup.LayoutParams params03 = layoutButtView03.getLayoutParams();
        params03.width = width*4/refWidth ;
        layoutButtView03.setLayoutParams(params03);

        // Petit écart entre zone titre et EditText box
        LinearLayout llGap00 = (LinearLayout) view.findViewById(R.id.locallang_gap0);
        ViewGroup.LayoutParams params04 = llGap00.getLayoutParams();
        // On a 1920 px height the gap is 16 px.
        params04.height = height/120;
        llGap00.setLayoutParams(params04);

        // Titre
        listViewCode = (ListView) view.findViewById(R.id.myCodelist);
        TextView textTitle = (TextView) view.findViewById(R.id.language_items);
        textTitle.setText(R.string.ID_LocalLang_title);
        textTitle.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
        textTitle.setGravity(Gravity.CENTER);

        // Définition des deux boutons
        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        negButton = (Button) view.findViewById(R.id.negButton);
        negButton.setText(getString(R.string.ID_Cancel));
        negButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        negButton.setOnClickListener(this);
        fitButtonStroke(negButton);
        
        // Gestion de la listview //////////////////////////////////////////////////////////////////
        // Gestion des Langues
        // Remplissage et mise en place de l'adapter (codeList est utilisé à ce moment, puis
        // filtré dans les onChange du texte de l'EditText de la dialog)
        codeList = ActivityMain.instance.fillUpCodeList();
        codeAdapter = new MyListCodeAdapter(getActivity(), R.layout.row_check_trsl_no , codeList,
                ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                                getResources().getInteger(R.integer.dial_font_text_v_small)));
        listViewCode.setAdapter(codeAdapter);

        // Fixation de la hauteur non scrollable
        setListViewHeightBasedOnItems(getNumberOfRows(30,listViewCode), listViewCode);

        // Click sur un item : choix de la langue et traitement
        listViewCode.setOnItemClickListener(new listLangClick());
        listViewCode.setItemsCanFocus(false);

        // Scroller : Gest. position current premier visible item
        listViewCode.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentScrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
            }
            private void isScrollCompleted(AbsListView view, int scrollState) {
                if (!view.canScrollVertically(1) && currentScrollState == SCROLL_STATE_IDLE) {
                    //todo Cacher le clavier quand fin atteinte !
                }
            }
        });

        // Gestion de l'EditText en haut
        eText = (EditText) view.findViewById(R.id.txtSearchCode);
        eText.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)).intValue());
        eText.addTextChangedListener(new TextWatcher() {

            // On click dans l'editText, ou typing
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed before filtering, so leading or trailing spaces do not
                // block a match.
                filterCodeList(s.toString().trim()); // On enléve les espaces avant et après
                codeAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Changing text for suppress return keys (for empty fields, return is accepted...)
            @Override
            public void afterTextChanged(Editable s) {
                // Runs from the end so that deleting a newline does not shift the characters still
                // to be checked. Each replace fires the watchers again, and that nested pass removes
                // the newlines left, so the index is kept within the shortened text.
                for (int i=s.length();i>0;i=Math.min(i-1, s.length())) {
                    if(s.subSequence(i-1, i).toString().equals("\n"))
                        s.replace(i-1, i, "");
                }
            }
        });

        // Initialisation de la langue en cours comme vide (et non choisie)
        nullSelectedLang();

        // Définition de la position de départ de la Dialog dans l'activité (ici : milieu)
        android.view.WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        wmlp.gravity = Gravity.CENTER_VERTICAL;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            d.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Interface
    public interface EditLocalLangListener {
        void onLocalLangChanged(ItemCode item);
    }

    // Liste des langues filtrées (dans la liste de base) lors du saisi dans l'EditText
    public void filterCodeList(String query) {
        String queryLw = stripAccents(query).toLowerCase();
        ArrayList<ItemCode> codeListOrigine = ActivityMain.instance.fillUpCodeList();
        // The list is cleared and refilled in place because the adapter holds this same instance;
        // assigning a new list would leave the adapter showing stale rows.
        codeList.clear();
        for (ItemCode word : codeListOrigine) {
            // An empty query matches every name, since any string starts with "", so clearing the
            // box restores the full list.
            if (stripAccents(word.languageName.toLowerCase()).startsWith(queryLw)) {
                codeList.add(word);
            }
        }
    }

    // Enlever les accents pour filtrage des saisies en début de mot
    public static String stripAccents(String s) {
        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // drops the marks, so "Écosse" compares as "Ecosse" and a query typed without accents
        // still matches.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    // Cochage langue.
    // Si la sélection est la même que la précédente, on se contente de décocher
    public void checkLang(Integer position) {
        // unCheckLang clears any earlier tick and returns its index. If it equals the clicked row,
        // that click only untoggles: with row 4 ticked, clicking 4 leaves nothing ticked, and
        // clicking 7 unticks 4 and ticks 7.
        int ancPosition = unCheckLang();
        if (ancPosition == position) {
            // Rows are replaced with new ItemCode objects, not edited in place, and the adapter is
            // refreshed by the caller afterwards.
            ItemCode item = new ItemCode(codeAdapter.getChild(position).languageName,
                    codeAdapter.getChild(position).languageCode,
                    codeAdapter.getChild(position).languageSearch, false);
            codeList.set(position, item);
            nullSelectedLang();
            return;
        }
        ItemCode item = new ItemCode(codeAdapter.getChild(position).languageName,
                codeAdapter.getChild(position).languageCode,
                codeAdapter.getChild(position).languageSearch, true);
        codeList.set(position, item);
        // selectedLang always mirrors the single ticked row; nullSelectedLang resets it whenever
        // no row is ticked.
        selectedLang = item;
    }

    // Décochage langue (recherche si ancienne langue cochée...),
    // puis renvoi de la position en cours, ou -1 si aucune précédemment choisie
    public int unCheckLang() {
        // At most one row is ticked, so the loop stops at the first one it finds. It returns -1
        // when none is ticked.
        int retval = -1;
        for (int i = 0 ; i < codeList.size() ; i++) {
            if (codeList.get(i).checkStatus) {
                ItemCode item = new ItemCode(codeAdapter.getChild(i).languageName,
                        codeAdapter.getChild(i).languageCode,
                        codeAdapter.getChild(i).languageSearch, false);
                codeList.set(i, item);
                nullSelectedLang();
                retval = i;
                break;
            }
        }
        return retval;
    }

    // Set langue vide (aucune)
    public void nullSelectedLang() {
        // The OK button tests checkStatus, so this unticked placeholder is what makes OK refuse to
        // close until a language is ticked.
        selectedLang = new ItemCode();
        selectedLang.setLangName("");
        selectedLang.setLangCode("1");
        selectedLang.setCheckStatus(false);
    }
    // Exec traitement boutons Oke / Cancel
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negButton:
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                // setBackgroundResource installs a new drawable, so the stroke has to be applied
                // again after every background change.
                fitButtonStroke(negButton);
                // The pressed look stays for 300 ms before the normal style comes back and the
                // dialog closes, so the press is visible.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        negButton.setTextColor(ContextCompat.getColor(getContext() , R.color.white_dark));
                        fitButtonStroke(negButton);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.posButton:
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        // Pas de problème si une langue a été cochée ....
                        if (selectedLang.checkStatus) {
                            // OK closes the dialog only after the host has received the ticked
                            // language; otherwise a toast is shown and the dialog stays open.
                            activity.onLocalLangChanged(selectedLang);
                            getDialog().dismiss();
                        }
                        else
                            ToastMsg(getString(R.string.ID_AddLang_nolanguage));
                    }
                }, 300);
                break;

        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    // Renvoi de la hauteur de l'écran en pixels
    public static int getDisplayHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }
    // Renvoi du nombre de lignes à afficher en fonction de la taille désirée en % de l'affichage
    // vertical, sachant qu'un affichage complet est de 100%
    public int getNumberOfRows(Integer sizePercent, ListView listView) {

        // Adapter récupéré de l'listView
        ListAdapter listAdapter = listView.getAdapter();
        int compte = 0;
        if (listAdapter != null) {

            // Cumul de la hauteur des items (mesurée sur le premier item), On connaît la hauteur cible à afficher
            int totalHeight = 0;
            // The integers are divided before the result becomes a double, e.g. 30 % of 1920 px
            // gives 576.
            double maxHeight = (sizePercent * getDisplayHeight(getActivity())) / 100;
            int i = 0;
            // Rows are counted until the running total reaches the target, so the count can pass
            // it by up to one row. The height of row 0 is used for every row.
            while (totalHeight < maxHeight) {
                // comptage du nombre d'itemsviews à afficher en hauteur, en prenant en compte le diviseur
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
                compte++;
            }
            return compte;
        }
        // Adapter NULL
        return 0;
    }

    // Set height of scrollable listview items according to nbr of rows displayed
    public Boolean setListViewHeightBasedOnItems(int nbRows, ListView listView) {
        // Get adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Hauteur de 1 itemview
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0);
            int itemViewHeight = listItem.getMeasuredHeight();

            // hauteur du diviseur
            int totalDividersHeight = 0;
            int dividerHeight = listView.getDividerHeight();

            // Hauteur non scrollable
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is min(item count, nbRows) rows plus one divider between each pair, e.g.
            // 80 px rows, 2 px dividers and 8 of 20 items visible give 8*80 + 7*2 = 654 px. With
            // only 5 items it is 5*80 + 4*2 = 408 px.
            if (numberOfItems < nbRows) {
                totalDividersHeight = dividerHeight * (numberOfItems - 1);
                params.height = itemViewHeight * numberOfItems + totalDividersHeight;

            } else {
                totalDividersHeight = dividerHeight * (nbRows - 1);
                params.height = itemViewHeight * nbRows + totalDividersHeight;
            }
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        }
        // Adapter null
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    // Sub-classe modifiée d'un OnItemClickListener
    // Gestion de la couleur de surbrillance des items (Blanc = normal)
    public class listLangClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            int langPosition = position;
            // getChildAt indexes only the rows currently on screen, so the adapter position is
            // shifted by the first visible row: with row 12 at the top, a click on position 15
            // reads child 3.
            selectedFromList = listViewCode.getChildAt(position - currentFirstVisibleItem);
            // Les rows de la listview sont de couleur noire : on les passe en transparent
            selectedFromList.setBackgroundResource(R.color.transparent);
            // tv keeps the last clicked row's text, and the delayed task restores its colour 300
            // ms later.
            tv = (TextView) selectedFromList.findViewById(R.id.rowTextView);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
            checkLang(langPosition);
            // On notifie pour gestion des cochages des langues (décochage si recoché :))
            codeAdapter.notifyDataSetChanged();
            // Gestion d'un effet de temps ! On met du temps à passer en blanc
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDialog() == null || !getDialog().isShowing()) return;
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                }
            }, 300);
        }

        // Toast locale non standard
        public void ToastMsg(String message) {
            Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void ToastMsg(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void fitButtonStroke(Button button) {
        // The cast requires every button background used here to be a GradientDrawable (a shape);
        // any other drawable throws ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable)button.getBackground();
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(),
                ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }

}
