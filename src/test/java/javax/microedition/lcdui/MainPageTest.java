/*
 * Tests the MainPage MIDlet by launching it headless in MicroEmulator before each test and waiting
 * for its first screen. Each test then presses buttons by calling an item's select() and fires
 * screen commands through the listener, as a device would. The tests check the form's items, its
 * alerts and the screens that follow. All helpers share the midlet and main fields set in start()
 * and address items by position in the form.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a fresh MainPage in MicroEmulator for each test and drives it as a device does: buttons by
 * the item's select(), screen commands by the command listener. Lives in this package for select().
 */
public class MainPageTest {
    /**
     * The instance started by this test's setup; waitForCurrent reads this MIDlet's Display.
     */
    private MIDlet midlet;
    /**
     * The first screen shown; helpers index its items 0 to 6 by position.
     */
    private Form main;

    @Before
    public void start() throws Exception {
        // Taken before launch so the assertion below proves a fresh MIDlet started rather than one
        // left over from an earlier test.
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--appclassloader", "system", "MainPage"});
        midlet = MIDletBridge.getCurrentMIDlet();
        assertNotSame(old, midlet);
        // Passing null lets any non-null screen count as the first one.
        main = (Form) waitForCurrent(null);
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), for a current screen other than not,
     * and fails the test if none appears.
     */
    private Displayable waitForCurrent(Displayable not) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (current != null && current != not) {
                return current;
            }
            Thread.sleep(20);
        }
        fail("no new screen");
        return null;
    }

    /**
     * Calls the listener directly with the first command whose label matches, and fails if there
     * is none.
     */
    private void command(Displayable screen, String label) {
        for (Object c : screen.getCommands()) {
            if (((Command) c).getLabel().equals(label)) {
                screen.getCommandListener().commandAction((Command) c, screen);
                return;
            }
        }
        fail("no command " + label);
    }

    private TextField field(int index) {
        return (TextField) main.get(index);
    }

    /**
     * Item 0 is the amount field and item 1 the Add button.
     */
    private void add(String amount) {
        field(0).setString(amount);
        main.get(1).select();
    }

    /**
     * Item 3 is the tax field, item 4 the Result button and item 5 the result text.
     */
    private void result(String tax) {
        field(3).setString(tax);
        main.get(4).select();
    }

    private String text(int index) {
        return ((StringItem) main.get(index)).getText();
    }

    @Test
    public void startShowsMainForm() {
        assertEquals("Welcome to Bill Tax Sharing", main.getTitle());
        String[] labels = {"Amount:", "", "Sum:", "Tax(%):", "", "Result", ""};
        assertEquals(labels.length, main.size());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], main.get(i).getLabel());
        }
        assertEquals("Add", text(1));
        assertEquals("0", text(2));
        assertEquals("0", field(3).getString());
        assertEquals("Result", text(4));
        assertEquals("Reset", text(6));
        assertEquals(2, main.getCommands().size());
        assertEquals("About", ((Command) main.getCommands().get(0)).getLabel());
        assertEquals("Exit", ((Command) main.getCommands().get(1)).getLabel());
    }

    @Test
    public void addSumsAmountsAndClearsField() throws Exception {
        add("100");
        assertEquals("", field(0).getString());
        add("20.5");
        // 100 + 20.5 gives a sum of 120.5.
        assertEquals("120.5", text(2));
        assertEquals("", field(0).getString());
        add("");
        // An empty amount brings up an alert, and the sum stays unchanged.
        assertEquals("Amount must be a number.", ((Alert) waitForCurrent(main)).getString());
        assertEquals("120.5", text(2));
    }

    @Test
    public void resultAppliesTaxPercentage() throws Exception {
        add("100");
        result("15");
        // A tax of 15% on a sum of 100 gives 100 × 1.15 = 115.0.
        assertEquals("115.0", text(5));
        result("");
        assertEquals("Tax must be a number.", ((Alert) waitForCurrent(main)).getString());
    }

    @Test
    public void resetClearsTotalsAndTaxButKeepsAmount() {
        add("100");
        result("15");
        field(0).setString("7");
        // Item 6 is Reset; the amount field is set to 7 first to show that Reset leaves it alone.
        main.get(6).select();
        assertEquals("0", text(2));
        assertEquals("0", text(5));
        assertEquals("0", field(3).getString());
        assertEquals("7", field(0).getString());
    }

    @Test
    public void aboutShowsAuthorAndBackReturns() throws Exception {
        command(main, "About");
        Form about = (Form) waitForCurrent(main);
        StringBuilder text = new StringBuilder();
        // Joins the text of every item, so the expected string includes the line breaks between
        // them.
        for (int i = 0; i < about.size(); i++) {
            text.append(((StringItem) about.get(i)).getText());
        }
        assertEquals("Sample Author\nVersion 1.0\nOctober 2012\nwww.sampleapps.example", text.toString());
        command(about, "Back");
        assertSame(main, waitForCurrent(about));
    }

    @Test
    public void exitDestroysMidlet() {
        command(main, "Exit");
        // After Exit, the bridge no longer reports this MIDlet as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
