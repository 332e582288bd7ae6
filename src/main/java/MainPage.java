/*
 * A MIDlet that adds entered amounts into a running sum and then applies a tax percentage to that
 * sum to show a total. The constructor builds an about form and a main form. Buttons on the main
 * form send their commands to the item handler, while Exit, About and Back go to the screen
 * handler. Both handlers share the running sum and the last result held in fields. startApp must
 * run before any command, because it sets the display the handlers use.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Implements both listener types: item commands drive the calculator buttons, screen commands
 * switch forms or exit.
 */
public class MainPage extends MIDlet implements CommandListener, ItemCommandListener {
    private Display display;
    //fields
    private Form frmMain;
    private Command cmdExit;
    private Command cmdAbout;
    //about form
    private Form frmAbout;
    private Command cmdBack;
    //amount
    private final TextField txtAmount;
    private final StringItem strSum;
    private final StringItem btnAdd;
    private final Command cmdAdd;
    /**
     * Running sum of every successfully added amount since launch or the last Reset; Result reads
     * it without clearing it.
     */
    private float fltAmount = 0;
    //result
    private final StringItem btnResult;
    private final Command cmdResult;
    private final StringItem strResult;
    //tax
    private final TextField txtTax;
    //reset
    private final Command cmdReset;
    private final StringItem btnReset;
    /**
     * Last computed total, written by Result and zeroed by Reset.
     */
    private double dblResult;

    public MainPage() {
        //setting about form
        //init
        frmAbout = new Form("About");
        //command
        cmdBack = new Command("Back", Command.SCREEN, 1);
        frmAbout.addCommand(cmdBack);
        //about
        frmAbout.append("Sample Author\n");
        frmAbout.append("Version 1.0\n");
        frmAbout.append("October 2012\n");
        frmAbout.append("www.sampleapps.example");
        //command listener
        frmAbout.setCommandListener(this);

        frmMain = new Form("Welcome to Bill Tax Sharing");

        //setting text field
        //txtAmount init
        txtAmount = new TextField ("Amount:", null, 6, TextField.DECIMAL);

        //setting amount
        //button
        cmdAdd = new Command("Add", Command.OK, 0);
        // A BUTTON-style StringItem whose default command is cmdAdd, so activating it calls the
        // item handler with this item and that command.
        btnAdd = new StringItem("", "Add", Item.BUTTON);
        btnAdd.setDefaultCommand(cmdAdd);
        btnAdd.setItemCommandListener(this);
        //sum label
        strSum = new StringItem("Sum:", "0");

        //setting tax
        txtTax = new TextField("Tax(%):", "0", 6, TextField.NUMERIC);

        //setting Result
        //button
        cmdResult = new Command("Result", Command.OK, 0);
        btnResult = new StringItem("", "Result", Item.BUTTON);
        btnResult.setDefaultCommand(cmdResult);
        btnResult.setItemCommandListener(this);

        //result label
        strResult = new StringItem("Result", "");
        strResult.setLayout(Item.LAYOUT_CENTER);
        strResult.setFont(Font.getFont(Font.FONT_INPUT_TEXT));

        //Setting Reset
        //button
        cmdReset = new Command("Reset", Command.OK, 0);
        btnReset = new StringItem("", "Reset", Item.BUTTON);
        btnReset.setDefaultCommand(cmdReset);
        btnReset.setItemCommandListener(this);
        btnReset.setLayout(Item.LAYOUT_LEFT);

        //main form commands and items
        cmdExit = new Command("Exit", Command.SCREEN,1);
        cmdAbout = new Command("About", Command.SCREEN,1);
        // Append order fixes the top-to-bottom order of items on screen.
        frmMain.append(txtAmount);
        frmMain.append(btnAdd);
        frmMain.append(strSum);
        frmMain.append(txtTax);
        frmMain.append(btnResult);
        frmMain.append(strResult);
        frmMain.append(btnReset);
        frmMain.addCommand(cmdAbout);
        frmMain.addCommand(cmdExit);
        frmMain.setCommandListener(this);

    }

    public void startApp() {
        // startApp may run again after a pause; the null check keeps the first display, and the
        // main form is shown each time.
        if (display== null) {
            display =  Display.getDisplay(this);
        }


            display.setCurrent(frmMain);

    }


    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Each branch checks both the command and the item; Add and Result return early on unparsable
     * input.
     */
    public void commandAction(Command command, Item item) {

        //add
        if (command == cmdAdd && item == btnAdd)
        {

            // The amount field must hold a number: parseFloat throws on empty text, and then an
            // alert says so and the sum and the field stay unchanged.
            try {
                // Parsing happens before the field is cleared, so on failure the typed text stays
                // for correction.
                fltAmount += Float.parseFloat (txtAmount.getString());
            } catch (NumberFormatException e) {
                // The two-argument setCurrent shows the alert, then returns to the main form when
                // it is dismissed.
                display.setCurrent(new Alert("Error", "Amount must be a number.", null,
                        AlertType.ERROR), frmMain);
                return;
            }
            txtAmount.setString("");

            // E.g. adding 12.5 then 7.5 shows "20.0".
            strSum.setText(Float.toString(fltAmount));

            //focus amount field
            Display.getDisplay(this).setCurrentItem(txtAmount);
        }
        //result
        if (command == cmdResult && item == btnResult)
        {
            // Tax is a percentage; e.g. sum 100 with tax 15 gives (100.0 + 15) * 100 / 100 = 115.0,
            // computed in double because 100.0 is a double, and divided by 100 last because 0.01
            // has no exact double.
            try {
                // If the tax text fails to parse, the previous result and its label stay as they
                // were.
                dblResult = (100.0 + Float.parseFloat (txtTax.getString())) * fltAmount / 100;
            } catch (NumberFormatException e) {
                display.setCurrent(new Alert("Error", "Tax must be a number.", null,
                        AlertType.ERROR), frmMain);
                return;
            }

            strResult.setText(Double.toString(dblResult));

        }
        //Reset
        if (command == cmdReset && item == btnReset)
        {
            // Reset clears the sum and the result but leaves any text in the amount field.
            fltAmount = 0;
            dblResult = 0;

            strSum.setText("0");
            // The label shows "0" after a reset, although it starts out empty.
            strResult.setText("0");
            txtTax.setString("0");
            //focus amount field
            Display.getDisplay(this).setCurrentItem(txtAmount);
        }


    }

    public void commandAction(Command command, Displayable displayable) {
        //exit
        if (command == cmdExit) {
            // destroyApp has an empty body here; notifyDestroyed is what tells the platform the
            // MIDlet has ended.
            destroyApp(true);
            notifyDestroyed();
        }
        //about
        else if (command == cmdAbout)
        {
            // Switching forms keeps all values in fields and items, so Back shows the main form
            // unchanged.
            display.setCurrent(frmAbout);
        }
        //back
        else if (command == cmdBack)
        {
            display.setCurrent(frmMain);
        }

    }

}
