/*
 * Tests the Wizfiles features, which work on CSV files in a "wizfiles" folder under either the
 * external storage root or DCIM. Export writes the on-screen language to "<language>.csv" and
 * opens an info dialog with the file's path. The Wizfiles list dialog collects the files of both
 * folders. Tapping a file opens a dialog whose buttons import it (positive), email it (neutral) or
 * ask to delete it (negative). Files are made with write and checked through items, which flattens
 * a language's stored words into one string.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WizfilesTest {

    /**
     * The columns export writes, in that order. Import reads the columns by this header's names.
     */
    static final String HEADER = "id,foreignWord,def1,def2,def3,memo";

    @Before
    public void mount() {
        // Storage is mounted before each test. Otherwise the app shows its SD info dialog instead
        // of the Wizfiles dialogs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void exportWritesTheOnScreenLanguage() throws IOException {
        ActivityMain main = TestApp.startMain();
        DatabaseHelper db = new DatabaseHelper(main);
        db.addItem(new ItemBean("chat", "cat", "", "", 1, 1));
        db.addItem(new ItemBean("chien", "dog", "hound", "pooch", 0, 1));
        db.addItem(new ItemBean("gato", "cat", "", "", 0, 2));
        // A snapshot of language 1 before export, compared after the file is imported back.
        String words = items(main, 1);

        TestApp.menu(main, R.id.action_export);
        File file = new File(folder(false), "My language.csv");
        ItemDialog_onEditInfo info = TestApp.dialog(main, ItemDialog_onEditInfo.class);
        assertEquals("My language", info.getArguments().getString("dataWiz"));
        assertEquals(file.getAbsolutePath(), info.getArguments().getString("pathWiz"));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // A header plus the two words of language 1. The word stored under language 2 is left out.
        assertEquals(3, lines.size());
        assertEquals(HEADER, lines.get(0));
        // Only the end is compared, since each line starts with the word's database id.
        assertTrue(lines.get(2).endsWith(",chien,dog,hound,pooch,0"));

        // Its words come back from the file
        TestApp.tapTwice(info, R.id.posButton);
        // Empties language 1, so after import its words can come only from the file.
        db.deleteAllLangItem(1);
        TestApp.click(select(main, "My language.csv"), R.id.posButton);
        assertEquals(words, items(main, 1));
    }

    @Test
    public void wizfilesListsBothFolders() throws IOException {
        ActivityMain main = TestApp.startMain();
        ItemDialog_onEditPath list = wizfiles(main);
        // An empty list still shows one row: the no-files message.
        assertEquals(0, list.getArguments().getInt("entries"));
        assertEquals(Arrays.asList(main.getString(R.string.ID_noWizfiles)), LanguagesTest.rows(list.listPath));
        // dialog() returns the last showing match, so the old list is dismissed before a new one
        // is looked up.
        list.dismiss();

        write(folder(false), "a.csv", HEADER);
        write(folder(true), "b.csv", HEADER);
        list = wizfiles(main);
        assertEquals(2, list.getArguments().getInt("entries"));
        // Files of the storage root are listed before those of DCIM.
        assertEquals("a.csv b.csv", list.getArguments().getString("fileWiz0") + " " + list.getArguments().getString("fileWiz1"));
        assertEquals(Arrays.asList("a.csv", "b.csv"), LanguagesTest.rows(list.listPath));
    }

    @Test
    public void importAddsTheWordsToTheOnScreenLanguage() throws IOException {
        ActivityMain main = TestApp.startMain();
        // Adding Latin makes it the on-screen language, so the import goes to language 2.
        LanguagesTest.addLang(main, "Latin");
        write(folder(false), "Words.csv", HEADER, "7,chat,cat,kitty,,1", "8,chien,dog,,,0");
        ItemDialog_onSelectPath select = select(main, "Words.csv");
        assertEquals("Words.csv", select.getArguments().getString("clickedPath"));

        TestApp.click(select, R.id.posButton);
        // The ids in the file are not kept. The words land in language 2 with their definitions
        // and marks.
        assertEquals("chat|cat|kitty||1 chien|dog|||0", items(main, 2));
        assertEquals("", items(main, 1));
        assertEquals(Arrays.asList("chat", "chien"), LanguagesTest.words(main));
    }

    @Test
    public void deleteRemovesTheFile() throws IOException {
        ActivityMain main = TestApp.startMain();
        File file = write(folder(false), "Old.csv", HEADER);
        // Negative opens a confirmation. The double tap checks that it opens just once.
        TestApp.tapTwice(select(main, "Old.csv"), R.id.negButton);
        ItemDialog_onDeleteWizList delete = TestApp.dialog(main, ItemDialog_onDeleteWizList.class);
        assertEquals("Old.csv", delete.getArguments().getString("clickedPath"));
        TestApp.tapTwice(delete, R.id.posButton);
        assertFalse(file.exists());
    }

    @Test
    public void emailSendsTheFile() throws IOException {
        ActivityMain main = TestApp.startMain();
        File file = write(folder(false), "Mail.csv", HEADER);
        // Neutral sends the file through a chooser.
        TestApp.click(select(main, "Mail.csv"), R.id.ntrlButton);
        assertEquals(Uri.fromFile(file), sentFile(main));
    }

    @Test
    public void importReadsTheColumnsByTheHeader() throws IOException {
        ActivityMain main = TestApp.startMain();
        // Another column order, a line with fewer columns, an empty word, an empty line
        write(folder(false), "Mixed.csv", "memo,id,foreignWord,def3,def2,def1",
                "1,4,chat,c3,c2,c1", "0,5,chien,,d2", "0,6,,x,y,z", "");
        // An empty file with no header and no lines.
        write(folder(false), "Empty.csv");
        TestApp.click(select(main, "Mixed.csv"), R.id.posButton);
        // Columns are taken by header name. The short line lacks def1, which comes out empty. The
        // row with an empty word and the empty line add nothing.
        assertEquals("chat|c1|c2|c3|1 chien||d2||0", items(main, 1));
        TestApp.click(select(main, "Empty.csv"), R.id.posButton);
        // Importing the empty file leaves the two words as they were.
        assertEquals(2, LanguagesTest.words(main).size());
    }

    @Test
    public void aFileInDcimIsFoundByName() throws IOException {
        ActivityMain main = TestApp.startMain();
        // A file only in DCIM is found by name for import, email and delete alike.
        File file = write(folder(true), "Cam.csv", HEADER, "1,chat,cat,,,0");
        TestApp.click(select(main, "Cam.csv"), R.id.posButton);
        assertEquals("chat|cat|||0", items(main, 1));
        TestApp.click(select(main, "Cam.csv"), R.id.ntrlButton);
        assertEquals(Uri.fromFile(file), sentFile(main));
        TestApp.click(select(main, "Cam.csv"), R.id.negButton);
        TestApp.click(TestApp.dialog(main, ItemDialog_onDeleteWizList.class), R.id.posButton);
        assertFalse(file.exists());
    }

    @Test
    public void storageThatCannotBeUsedIsReported() throws IOException {
        // With storage unmounted, both the Wizfiles list and export show the SD info dialog
        // instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_wizfiles);
        assertNull(TestApp.dialog(main, ItemDialog_onEditPath.class));
        TestApp.tapTwice(TestApp.dialog(main, ItemDialog_onSDInfo.class), R.id.posButton);
        TestApp.menu(main, R.id.action_export);
        assertNull(TestApp.dialog(main, ItemDialog_onEditInfo.class));
        assertNotNull(TestApp.dialog(main, ItemDialog_onSDInfo.class));
        // The export did not create the folder.
        assertFalse(folder(false).exists());

        // Mounted, but "wizfiles" is a file: the export says it failed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApp.click(TestApp.dialog(main, ItemDialog_onSDInfo.class), R.id.posButton);
        // A plain empty file named "wizfiles" at the root takes the folder's place, so the export
        // can't write its file.
        write(Environment.getExternalStorageDirectory(), "wizfiles");
        TestApp.menu(main, R.id.action_export);
        assertNull(TestApp.dialog(main, ItemDialog_onEditInfo.class));
        assertEquals(main.getString(R.string.Main_exportFailed), ShadowToast.getTextOfLatestToast());
    }

    static File folder(boolean dcim) {
        File root = dcim ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : Environment.getExternalStorageDirectory();
        return new File(root, "wizfiles");
    }

    /**
     * Creates the folder if needed and writes each line followed by a line separator. With no
     * lines the file is empty.
     */
    static File write(File folder, String name, String... lines) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    // The Wizfiles list (it fills itself at its first layout, which idle() runs)
    static ItemDialog_onEditPath wizfiles(ActivityMain main) {
        TestApp.menu(main, R.id.action_wizfiles);
        return TestApp.dialog(main, ItemDialog_onEditPath.class);
    }

    // A tap on the file in the Wizfiles list: its SelectPath dialog
    static ItemDialog_onSelectPath select(ActivityMain main, String name) {
        ItemDialog_onEditPath list = wizfiles(main);
        // The row is found by the file's index in the list's own name array, so the tap hits the
        // right file whatever the folder order.
        TestApp.tap(list.listPath, list.arrayPath.indexOf(name));
        return TestApp.dialog(main, ItemDialog_onSelectPath.class);
    }

    static Uri sentFile(ActivityMain main) {
        // The email goes out as a chooser wrapping an ACTION_SEND intent, whose EXTRA_STREAM holds
        // the file's Uri.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Each word becomes word|def1|def2|def3|memo, separated by spaces. Trimming drops the leading
     * space, so an empty language gives "".
     */
    static String items(ActivityMain main, int langID) {
        StringBuilder items = new StringBuilder();
        for (ItemBean item : new DatabaseHelper(main).getAllLangItems(null, langID)) {
            items.append(' ').append(String.join("|", item.getForeignWord(), item.getDef1(), item.getDef2(),
                    item.getDef3(), String.valueOf(item.getMemo())));
        }
        return items.toString().trim();
    }
}
