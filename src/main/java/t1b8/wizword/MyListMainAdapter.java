/*
 * Feeds an expandable list in which each group is a LetterCluster headed by its letter. Each child
 * is an ItemBean that shows a foreign word and its definitions joined into one line. The
 * constructor keeps two private copies of the cluster list: ABCluster is what the list shows, and
 * originalList stays whole. This lets filterData clear ABCluster and rebuild it from originalList
 * on every query. Group and child ids are plain positions. rowSize sets the text size of children
 * and groupSize that of headings.
 */
package t1b8.wizword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;

public class MyListMainAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<LetterCluster> ABCluster;
    private ArrayList<LetterCluster> originalList;

    private ArrayList<String> StringMaker = new ArrayList<>();

    private int[] colors = new int[] { 0x40FF0000, 0x8000FF00, 0x73B0ACD1};

    private Integer rowSize;
    private Integer groupSize;

    // Constructor
    public MyListMainAdapter(Context context, ArrayList<LetterCluster> ABCluster, Integer rowSize, Integer groupSize) {
        this.context = context;
        this.ABCluster = new ArrayList<LetterCluster>();
        // Copying rather than keeping the caller's list means that clearing ABCluster in
        // filterData never empties the list the caller passed in.
        this.ABCluster.addAll(ABCluster);
        this.originalList = new ArrayList<LetterCluster>();
        this.originalList.addAll(ABCluster);
        this.rowSize = rowSize;
        this.groupSize = groupSize;
    }

    @Override
    public ItemBean getChild(int groupPosition, int childPosition) {
        // Reads from ABCluster, so after filterData the same positions refer to the filtered
        // groups rather than the original ones.
        ArrayList<ItemBean> wordList = ABCluster.get(groupPosition).getWordList();
        return wordList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        ItemBean wordBean = getChild(groupPosition, childPosition);
        // A recycled view is reused as it is. The background, both texts and both text sizes below
        // are set on every call, so none of those carry over from the child the view showed
        // before.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.row_child, null);
        }
        // Children always take the third entry of colors, while headings take a color resource
        // instead.
        int colorPos = 2;
        view.setBackgroundColor(colors[colorPos]);

        TextView foreignName = (TextView) view.findViewById(R.id.txtItemWord);
        TextView definitionName = (TextView) view.findViewById(R.id.txtItemDef123);
        foreignName.setText(wordBean.getForeignWord());
        foreignName.setTextSize(rowSize);

        definitionName.setText(makeString(wordBean.getDef1(), wordBean.getDef2(), wordBean.getDef3()));
        definitionName.setTextSize(rowSize);

        return view;
    }

    /**
     * Joins the definitions with "; ", skipping empty ones: ("a", "", "c") gives "a; c" and
     * ("", "b", "") gives "b". Reuses the StringMaker field, which is cleared on
     * each call.
     */
    public String makeString(String defWord1, String defWord2, String defWord3) {
        String delm = "; ";
        // For any list, equals(null) returns false, so the list is cleared on every call.
        if (!StringMaker.equals(null)) {
            StringMaker.clear();
        }
        StringMaker.add(defWord1);
        StringMaker.add(defWord2);
        StringMaker.add(defWord3);

        String string = "";
        string = StringMaker.get(0);
        // Index 0 seeds the result without a check, and the loop appends indexes 1 and 2, adding
        // the delimiter only once the result is non-empty. The second and third definitions must
        // be non-null, since equals is called on them.
        for (int i = 1; i < 3; i++) {
            if (!StringMaker.get(i).equals("")) {
                string = string + (string.equals("") ? "" : delm) + StringMaker.get(i);
            }
        }
        return string;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ItemBean> wordList = ABCluster.get(groupPosition).getWordList();
        return wordList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ABCluster.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return ABCluster.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View view, ViewGroup parent) {
        LetterCluster letterCluster = (LetterCluster) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.row_group, null);
        }
        TextView heading = (TextView) view.findViewById(R.id.heading);
        // trim drops the spaces around the stored letter before it is shown.
        heading.setText(letterCluster.getLetter().trim());
        heading.setTextSize(groupSize);

        view.setBackgroundColor(ContextCompat.getColor(context, R.color.leonard));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and filterData changes which item sits at a given position, so the
        // ids can't be declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void filterData(String query){
        String queryLw = stripAccents(query).toLowerCase();

        ABCluster.clear();

        ArrayList<ItemBean> wordList = new ArrayList<>();
        ArrayList<ItemBean> newList = new ArrayList<ItemBean>();

        String groupLetter = "";
        String groupLetterUw = "";

        // An empty query restores every original group. Any other query yields at most one group.
        if(query.isEmpty()){
            ABCluster.addAll(originalList);
        } else {
            // group letters are compared in lower case, without accents
            groupLetter = queryLw.substring(0,1);
            // Only the first query character picks the group. For example, query "Ça" is stripped
            // and lowered to "ca", so groupLetter is "c" and the new heading is "C".
            groupLetterUw = groupLetter.toUpperCase();
            // Each cluster whose lower-cased letter contains groupLetter overwrites wordList, so
            // with several matches the last one wins. With no match, wordList stays empty and no
            // group is shown.
            for(LetterCluster letterCluster : originalList){
                if (letterCluster.getLetter().toLowerCase().contains(groupLetter)) {
                    wordList = letterCluster.getWordList();
                }
            }

            // The whole query, not just its first letter, must prefix the stripped, lower-cased
            // foreign word. For example, "ca" keeps "Café" (read as "cafe") but drops "Cola".
            for(ItemBean word : wordList){
                if (stripAccents(word.getForeignWord()).toLowerCase().startsWith(queryLw)){
                    newList.add(word);
                }
            }

            if (newList.size() > 0) {
                // The filtered group is a new LetterCluster built on the new list, so the clusters
                // and word lists in originalList are left untouched.
                ABCluster.add(new LetterCluster(groupLetterUw, newList ));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both the query and each word pass through this, so a plain "e" also matches a word such as
     * "été", read as "ete".
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

}
