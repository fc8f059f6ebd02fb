/*
 * Provides a Swing console for the VM: a read-only transcript above an input area, with buttons on
 * the side for evaluating, stepping through history, loading scripts, opening preferences,
 * browsing slots and exiting. actionPerformed dispatches each button by its action command. Typed
 * input and script-load expressions both go through parseString, which echoes the input, passes it
 * to dSelfVM.evalInput, appends any non-empty result and scrolls the transcript down. HistoryCache
 * keeps submitted inputs and a cursor that the up and down buttons move. Preferences edits preview
 * copies of the text areas' colours and fonts, which reach the front end only on Ok or Apply, and
 * stores or restores them with Java serialization. SlotTree builds a depth-limited tree of the
 * lobby's slots from dSelfVM.lobbySO.
 */
package sytaLia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import unnamed.dSelfComp;
import unnamed.dSelfVM;

/**
 The front end for the VM.
**/

public class JPanelFrontEnd extends JPanel
  implements VMFrontEnd, ActionListener {

  /**
   * Owner window for the slot browser dialog opened by the tree button; it is static, so every
   * front end instance shares it.
   */
  public static JFrame frame;

  /**
   * Submitted inputs plus a cursor: enterInput appends to it, the up and down buttons read from
   * it, and Preferences changes its size limit.
   */
  protected HistoryCache history = new HistoryCache();
  protected JTextArea outputTextArea;
  protected JTextArea inputTextArea;
  protected JButton enterButton;
  protected JButton upButton, downButton;
  protected JButton loadButton;
  protected JButton treeButton;
  protected JButton exitButton;
  protected JButton preferenceButton;
  protected JPanel inputButtonsPane;
  protected JPanel inputPane;
  protected JPanel buttonPane;
  protected JSplitPane splitTextPanes;
  protected JScrollPane inputScrollPane;
  protected JScrollPane resultTextScrollPane;
  /**
   * Vertical bar of the output scroll pane, kept so scrollToBottom can attach listeners to it.
   */
  protected JScrollBar resultScrollBar;


  /**
   * Routes each button press by its action command; the strings compared here must match those
   * given to setActionCommand in the constructor, and an unknown command does nothing.
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getActionCommand().equals("enter"))
      enterInput();
    else if (e.getActionCommand().equals("previous")) {
      // Moves the history cursor one step back and replaces the whole input text with that entry,
      // so text typed but not entered is discarded.
      inputTextArea.setText(history.getPrevious());
      inputTextArea.requestFocus();
    } else if (e.getActionCommand().equals("next")) {
      // Steps forward; past the newest entry getNext returns an empty string, which clears the
      // input area.
      inputTextArea.setText(history.getNext());
      inputTextArea.requestFocus();
    } // next
    else if (e.getActionCommand().equals("exit"))
      dSelfVM.exit();
    else if (e.getActionCommand().equals("preference")) {
      // A new preferences window opens on every press; it works on preview copies and writes
      // colours and fonts to this panel only on Ok or Apply.
      JFrame preferenceFrame = new Preferences(this);

      preferenceFrame.pack();
      preferenceFrame.setVisible(true);
    } // preference
    else if (e.getActionCommand().equals("tree")) {
      // The slot browser is modal, so setVisible blocks until it is closed.
      SlotTree slotTree = new SlotTree(frame);
      slotTree.pack();
      slotTree.setVisible(true);
    } // slotTree
    else if (e.getActionCommand().equals("load"))
      loadFile();
  } // actionPerformed()

  /**
   * lets you choose a file to load
   */

  protected void loadFile() {

    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new sytaLiaFilter());
    int returnVal = chooser.showOpenDialog(this);

    // Only an approved choice runs anything. The path becomes a quoted string for the VM:
    // backslashes are doubled first and single quotes escaped second, so the backslash added
    // before a quote is not doubled again; e.g. C:\x'y becomes 'C:\\x\'y' _RunScript, which is
    // then evaluated like typed input.
    if (returnVal == JFileChooser.APPROVE_OPTION)
      parseString("'" + chooser.getSelectedFile().getAbsolutePath().replace("\\", "\\\\").replace("'", "\\'") + "' " +
        "_RunScript");
  } // loadFile()

  /**
   * parses input
   */

  protected void enterInput() {

    // The raw text, embedded newlines included, is evaluated as one input.
    String input = inputTextArea.getText();

    parseString(input);
    inputTextArea.setText("");
    inputTextArea.requestFocus();
    // Recorded after evaluation, even when empty; addHistory also moves the cursor past the newest
    // entry, so the next up press returns this input.
    history.addHistory(input);
  } // enterInput()

  /**
   * parse one expression
   */

  protected void parseString(String input) {

    // Echoes the input into the transcript with "# " at the start of every line; e.g. "a\nb"
    // appears as "# a" and "# b".
    outputTextArea.append("# ");
    for (int i = 0; i < input.length(); i++) {
      if (input.charAt(i) == '\n')
        outputTextArea.append("\n# ");
      else
        outputTextArea.append("" + input.charAt(i));
    } // for
    outputTextArea.append("\n");

    // When reached from a button, evaluation runs on the Swing event dispatch thread, so the
    // window does not repaint until it returns.
    String result = dSelfVM.evalInput(input);

    // A null or empty result prints nothing; otherwise it gets the "-> " prefix, and since
    // printMessage adds another newline, a blank line follows the result.
    if (result != null && !result.equals("")) printMessage("-> " + result + "\n");

    // Runs even when nothing was printed, so the echoed input is brought into view.
    scrollToBottom();

  } // parseString()

  /**
   * runs the given script files
   */

  public void Run(Vector filenames) {

    // The greeting appears only in verbose mode and before any script runs.
    if (dSelfVM.verboseMode) printMessage("Welcome to sytaLia !\n");
    // Each element must be a String; scripts run one after another in list order, through the same
    // escaping and parseString path as the Load button, so their echoes and results appear in the
    // transcript.
    for (int i = 0; i < filenames.size(); i++)
      parseString("'" + ((String) filenames.get(i)).replace("\\", "\\\\").replace("'", "\\'") +
        "' " + "_RunScript");

  } // Run()

  /**
   * Appends msg plus a newline, so a msg already ending in "\n" leaves a blank line.
   */
  public void printMessage(String msg) {
    outputTextArea.append(msg + "\n");
    scrollToBottom();
  } // printMessage(String msg)

  protected void scrollToBottom() {

    // The appended text has not been laid out yet when this runs, so setting the scrollbar at once
    // would stop short of the new end. Instead a one-shot listener waits for the next adjustment,
    // caused by the grown text area, jumps to the maximum and then removes itself. Each call adds
    // its own listener, so the two calls made by parseString leave two, each removed after its
    // first event.
    AdjustmentListener adjListener = new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        resultScrollBar.setValue(resultScrollBar.getMaximum());
        resultScrollBar.removeAdjustmentListener(this);
      } // adjustmentValueChanged()
    };

    resultScrollBar.addAdjustmentListener(adjListener);

  } // scrollToBottom()

  /**
   * Tool buttons go on the east edge and a vertical split pane fills the centre, with the
   * transcript above and the input area below.
   */
  public JPanelFrontEnd() {
    super();
    setName("dSelfVM");
    setLayout(new BorderLayout());

    // result text

    outputTextArea = new JTextArea("", 20, 60);
    outputTextArea.setFont(new Font("Courier", Font.PLAIN, 10));
    outputTextArea.setBackground(Color.lightGray);
    outputTextArea.setForeground(Color.black);
    outputTextArea.setLineWrap(true);
    outputTextArea.setWrapStyleWord(true);
    // Read-only, so the transcript changes only through the append calls in this class.
    outputTextArea.setEditable(false);

    resultTextScrollPane = new JScrollPane(outputTextArea,
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // Captured once here; scrollToBottom relies on this field being set.
    resultScrollBar = resultTextScrollPane.getVerticalScrollBar();

    // input text

    inputTextArea = new JTextArea("", 5, 60);
    inputTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
    // Input lines are not wrapped, so multi-line expressions keep their line structure; a
    // horizontal bar appears when needed.
    inputTextArea.setLineWrap(false);
    inputTextArea.setWrapStyleWord(false);

    inputScrollPane = new JScrollPane(inputTextArea,
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // enter button

    enterButton = new JButton(new ImageIcon("images/enter.gif"));
    enterButton.setToolTipText("Evaluate the expression");
    // Plain Enter inserts a newline in a JTextArea, so evaluation is bound to the Enter mnemonic
    // key and to the button itself.
    enterButton.setMnemonic(KeyEvent.VK_ENTER);
    enterButton.setActionCommand("enter");
    enterButton.addActionListener(this);

    upButton = new JButton(new ImageIcon("images/arrow_up.gif"));
    upButton.setToolTipText("Previous input");
    // The up and down mnemonics let the keyboard step through history without leaving the input.
    upButton.setMnemonic(KeyEvent.VK_UP);
    upButton.setActionCommand("previous");
    upButton.addActionListener(this);

    downButton = new JButton(new ImageIcon("images/arrow_down.gif"));
    downButton.setToolTipText("Next input");
    downButton.setMnemonic(KeyEvent.VK_DOWN);
    downButton.setActionCommand("next");
    downButton.addActionListener(this);

    // Up, enter and down buttons are stacked vertically to the left of the input area.
    inputButtonsPane = new JPanel();
    inputButtonsPane.setLayout(new BoxLayout(inputButtonsPane, BoxLayout.Y_AXIS));
    inputButtonsPane.add(upButton);
    inputButtonsPane.add(enterButton);
    inputButtonsPane.add(downButton);

    inputPane = new JPanel();
    inputPane.setLayout(new BoxLayout(inputPane, BoxLayout.X_AXIS));
    inputPane.add(inputButtonsPane);
    inputPane.add(inputScrollPane);

    // The divider lets the user trade height between transcript and input.
    splitTextPanes = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
      resultTextScrollPane,
      inputPane
      );

    // tree button

    treeButton = new JButton(new ImageIcon("images/tree.gif"));
    treeButton.setActionCommand("tree");
    treeButton.addActionListener(this);
    treeButton.setToolTipText("Browse all slots as a tree");

    // preference button

    preferenceButton = new JButton(new ImageIcon("images/preference.gif"));
    preferenceButton.setMnemonic(KeyEvent.VK_P);
    preferenceButton.setActionCommand("preference");
    preferenceButton.addActionListener(this);
    preferenceButton.setToolTipText("Preference settings");

    // load button

    loadButton = new JButton(new ImageIcon("images/disk.gif"));
    loadButton.setMnemonic(KeyEvent.VK_L);
    loadButton.setActionCommand("load");
    loadButton.addActionListener(this);
    loadButton.setToolTipText("Load a sytaLia-file");

    // exit button

    exitButton = new JButton(new ImageIcon("images/exit.gif"));
    exitButton.setMnemonic(KeyEvent.VK_Q);
    exitButton.setActionCommand("exit");
    exitButton.addActionListener(this);
    exitButton.setToolTipText("Exit");

    // button pane

    buttonPane = new JPanel();
    // Vertical column of tool buttons placed on the east edge.
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.Y_AXIS));
    buttonPane.add(treeButton);
    buttonPane.add(loadButton);
    buttonPane.add(preferenceButton);
    buttonPane.add(exitButton);

    // add sub panels

    add(buttonPane, BorderLayout.EAST);
    add(splitTextPanes, BorderLayout.CENTER);
  } // JPanelFrontEnd()

  /**
   * Accepts directories so the chooser can navigate, plus files whose names end with
   * dSelfComp.sytaLiaSuffix; the suffix match is case-sensitive.
   */
  protected static class sytaLiaFilter extends FileFilter {

    public boolean accept(File f) {
      return f.isDirectory() ||
        f.getName().endsWith(dSelfComp.sytaLiaSuffix);
    }


    public String getDescription() {
      return "sytaLia files";
    }
  } // class sytaLiaFilter


  /**
   * Raw Vector of input strings, oldest at index 0. iterator is a cursor into it, and the value
   * size() means past the newest entry, from which the next getPrevious returns the last input.
   */
  protected static class HistoryCache extends Vector {

    /**
     * Maximum number of kept entries; 100 unless changed through Preferences.
     */
    protected int historyCacheSize;
    protected int iterator;

    /**
     * Drops oldest entries until at most newCache remain; e.g. 120 entries with a limit of 100
     * removes index 0 twenty times. The isEmpty guard ends the loop at an empty list for zero or
     * negative limits. The cursor is then reset past the newest entry.
     */
    public void setHistoryCache(int newCache) {
      while (!isEmpty() && size() > newCache)
        remove(0);
      historyCacheSize = newCache;
      iterator = size();
    } // setHistoryCache(int number)

    public int getHistoryCacheSize() {
      return historyCacheSize;
    } // getHistoryCacheSize()

    /**
     * Removes at most one oldest entry after appending, which is enough because setHistoryCache
     * has already trimmed to the limit. With a limit of 0 or less the new entry is removed at once
     * and nothing is kept.
     */
    public void addHistory(String input) {
      add(input);
      if (size() > historyCacheSize)
        remove(0);
      iterator = size();
    } // addHistory(String input)

    /**
     * Moves the cursor back and returns that entry; at the oldest entry it stays put and returns
     * it again, and an empty history returns "". E.g. [a, b, c] with cursor 3 gives c, b, a, then
     * a again.
     */
    public String getPrevious() {

      if (iterator == 0) {
        if (size() == 0)
          return "";
        else
          return (String) get(0);
      } // if
      else
        return (String) get(--iterator);

    } // getPrevious()

    /**
     * Moves the cursor forward and returns that entry; at or past the newest entry it parks past
     * the end and returns "", which clears the input. E.g. [a, b, c] from cursor 0 gives b, c,
     * then "". An empty history always returns "".
     */
    public String getNext() {

      if (iterator >= size() - 1) {
        iterator = size();
        return "";
      } // if

      return (String) get(++iterator);

    } // getNext()

    /**
     * Starts empty with a limit of 100 and the cursor at 0, which equals size() for an empty list.
     */
    HistoryCache() {
      super();

      this.historyCacheSize = 100;
      this.iterator = 0;
    } // HistoryCache()
  } // class HistoryCache


  /**
   * Settings window holding preview copies of both text areas plus the history field; the front
   * end is touched only by Ok, Apply and Load.
   */
  protected static class Preferences extends JFrame
    implements ActionListener {

    protected JPanel prefOutputPane;
    protected JPanel prefOutputButtonPane;
    protected JTextArea prefOutputTextArea;
    protected JButton prefOutputBackgroundButton;
    protected JButton prefOutputFontButton;
    protected JButton prefOutputForegroundButton;

    protected JPanel prefInputPane;
    protected JPanel prefInputButtonPane;
    protected JTextArea prefInputTextArea;
    protected JButton prefInputBackgroundButton;
    protected JButton prefInputFontButton;
    protected JButton prefInputForegroundButton;

    protected JPanel prefHistoryPane;
    protected JLabel historyLabel;
    protected JTextField historyInput;

    protected JPanel buttonPane;
    protected JButton okButton, applyButton;
    protected JButton cancelButton;
    protected JButton loadButton, saveButton;

    /**
     * Last history size accepted by pressing Enter in the field, or the front end's size when the
     * window opened; used as the fallback when the field holds no number on Ok or Apply.
     */
    protected int newHistoryCache;
    /**
     * The panel whose text areas and history Ok, Apply and Load write to.
     */
    private final JPanelFrontEnd frontEnd;


    /**
     * Colour and font buttons change only the preview areas; nothing reaches the front end until
     * Ok or Apply.
     */
    public void actionPerformed(ActionEvent e) {

      if (e.getActionCommand().equals("background color output"))
        prefOutputTextArea.setBackground(
          JColorChooser.showDialog(
            this,
            "New background color for the output area",
            prefOutputTextArea.getBackground()));
      else if (e.getActionCommand().equals("foreground color output"))
        prefOutputTextArea.setForeground(
          JColorChooser.showDialog(
            this,
            "New foreground color for the output area",
            prefOutputTextArea.getForeground()));
      else if (e.getActionCommand().equals("font output")) {
        // Blocks in the modal FontChooser until it closes, then packs again because a larger font
        // can need more room.
        prefOutputTextArea.setFont(
          new FontChooser(this,
            prefOutputTextArea.getFont()).getChosenFont());
        pack();
      } else if (e.getActionCommand().equals("background color input"))
        prefInputTextArea.setBackground(
          JColorChooser.showDialog(
            this,
            "New background color for the input area",
            prefInputTextArea.getBackground()));
      else if (e.getActionCommand().equals("foreground color input"))
        prefInputTextArea.setForeground(
          JColorChooser.showDialog(
            this,
            "New foreground color for the input area",
            prefInputTextArea.getForeground()));
      else if (e.getActionCommand().equals("font input")) {
        prefInputTextArea.setFont(
          new FontChooser(this,
            prefInputTextArea.getFont()).getChosenFont());
        pack();
      } // font input
      else if (e.getActionCommand().equals("ok")) {
        // Copies all six preview settings to the front end before the window closes.
        frontEnd.inputTextArea.setFont(prefInputTextArea.getFont());
        frontEnd.outputTextArea.setFont(prefOutputTextArea.getFont());
        frontEnd.inputTextArea.setBackground(prefInputTextArea.getBackground());
        frontEnd.outputTextArea.setBackground(prefOutputTextArea.getBackground());
        frontEnd.inputTextArea.setForeground(prefInputTextArea.getForeground());
        frontEnd.outputTextArea.setForeground(prefOutputTextArea.getForeground());

        // A non-numeric field falls back to newHistoryCache; Ok closes the window in both cases.
        try {
          frontEnd.history.setHistoryCache(Integer.parseInt(historyInput.getText()));
        } catch (NumberFormatException ne) {
          frontEnd.history.setHistoryCache(newHistoryCache);
        }; // try

        dispose();
      } // ok
      else if (e.getActionCommand().equals("apply")) {
        frontEnd.inputTextArea.setFont(prefInputTextArea.getFont());
        frontEnd.outputTextArea.setFont(prefOutputTextArea.getFont());
        frontEnd.inputTextArea.setBackground(prefInputTextArea.getBackground());
        frontEnd.outputTextArea.setBackground(prefOutputTextArea.getBackground());
        frontEnd.inputTextArea.setForeground(prefInputTextArea.getForeground());
        frontEnd.outputTextArea.setForeground(prefOutputTextArea.getForeground());
        // Apply keeps the window open, so on a bad value it also puts the fallback back into the
        // field; e.g. "abc" with a fallback of 100 sets the limit to 100 and the field shows
        // "100".
        try {
          frontEnd.history.setHistoryCache(Integer.parseInt(historyInput.getText()));
        } catch (NumberFormatException ne) {
          frontEnd.history.setHistoryCache(newHistoryCache);
          historyInput.setText(new Integer(newHistoryCache).toString());
        }; // try
      } // apply
      else if (e.getActionCommand().equals("cancel"))
        dispose();
      else if (e.getActionCommand().equals("load")) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new PreferencesFilter());
        int returnVal = chooser.showOpenDialog(this);

        // The chosen file is read into the previews and the history limit as soon as the dialog is
        // approved.
        if (returnVal == JFileChooser.APPROVE_OPTION)
          loadPreferences(chooser.getSelectedFile().getAbsolutePath());
      } // load
      else if (e.getActionCommand().equals("save")) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new PreferencesFilter());
        int returnVal = chooser.showSaveDialog(this);

        // savePreferences adds the preferences suffix if the chosen name lacks it.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
          savePreferences(chooser.getSelectedFile().getAbsolutePath());
        }; // if
      } // save
    } // actionPerformed()

    /**
     * Reads in exactly the order savePreferences writes: output background, foreground and font,
     * then the same three for input, then the history size as an int; a change to one method's
     * order needs the same change in the other. Colours and fonts go only to the previews, while
     * the history size is set on the front end at once and echoed into the field.
     */
    protected void loadPreferences(String path) {

      try (FileInputStream file = new FileInputStream(path)) {
        ObjectInputStream p = new ObjectInputStream(file);
        // The filter admits only Color, Font and their Swing UIResource subclasses and rejects
        // every other class through "!*"; look-and-feel defaults are often UIResource instances,
        // so a saved default needs them. A rejected class raises InvalidClassException, an
        // IOException, which ends in the I/O error dialog.
        p.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.awt.Color;java.awt.Font;"
          + "javax.swing.plaf.ColorUIResource;javax.swing.plaf.FontUIResource;!*"));

        prefOutputTextArea.setBackground((Color) p.readObject());
        prefOutputTextArea.setForeground((Color) p.readObject());
        prefOutputTextArea.setFont((Font) p.readObject());

        prefInputTextArea.setBackground((Color) p.readObject());
        prefInputTextArea.setForeground((Color) p.readObject());
        prefInputTextArea.setFont((Font) p.readObject());

        frontEnd.history.setHistoryCache(p.readInt());
        historyInput.setText(new Integer(frontEnd.history.getHistoryCacheSize()).toString());

        p.close();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(this, "I/O-Error: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      } catch (ClassNotFoundException e) {
        JOptionPane.showMessageDialog(this, "Class-Error: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      } // try
    } // loadPreferences()


    protected void savePreferences(String path) {

      // Adds the suffix PreferencesFilter matches; e.g. "mine" becomes "mine.sytaLiaVMPref", while
      // "mine.sytaLiaVMPref" stays as is.
      if (!path.endsWith(".sytaLiaVMPref"))
        path = path + ".sytaLiaVMPref";

      try (FileOutputStream file = new FileOutputStream(path)) {
        ObjectOutputStream p = new ObjectOutputStream(file);

        p.writeObject(prefOutputTextArea.getBackground());
        p.writeObject(prefOutputTextArea.getForeground());
        p.writeObject(prefOutputTextArea.getFont());

        p.writeObject(prefInputTextArea.getBackground());
        p.writeObject(prefInputTextArea.getForeground());
        p.writeObject(prefInputTextArea.getFont());

        // Saves the front end's current limit, not the field's text, so a number typed but not
        // applied is not stored.
        p.writeInt(frontEnd.history.getHistoryCacheSize());
        p.close();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(this, "I/O-Error: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      } // try
    } // savePreferences()


    public Preferences(JPanelFrontEnd c) {

      super("Preference settings");
      this.frontEnd = c;
      getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

      // OUTPUT

      prefOutputTextArea =
        new JTextArea("\n" +
        " This is an example \n" +
        " for the output area \n" +
        " of the sytaLia-VM. \n");

      // Previews start from the front end's current settings, so Ok without changes writes back
      // the same values.
      prefOutputTextArea.setFont(frontEnd.outputTextArea.getFont());
      prefOutputTextArea.setBackground(frontEnd.outputTextArea.getBackground());
      prefOutputTextArea.setForeground(frontEnd.outputTextArea.getForeground());
      // Previews are read-only; they only display the chosen colours and fonts.
      prefOutputTextArea.setEditable(false);

      prefOutputBackgroundButton = new JButton("Background color");
      prefOutputBackgroundButton.setActionCommand("background color output");
      prefOutputBackgroundButton.addActionListener(this);
      prefOutputBackgroundButton.setToolTipText("Change the background color for the output area");

      prefOutputForegroundButton = new JButton("Foreground color");
      prefOutputForegroundButton.setActionCommand("foreground color output");
      prefOutputForegroundButton.addActionListener(this);
      prefOutputForegroundButton.setToolTipText("Change the foreground color for the output area");

      prefOutputFontButton = new JButton("Font");
      prefOutputFontButton.setActionCommand("font output");
      prefOutputFontButton.addActionListener(this);
      prefOutputFontButton.setToolTipText("Change the font for the output area");

      prefOutputButtonPane = new JPanel();
      prefOutputButtonPane.setLayout(new BoxLayout(prefOutputButtonPane, BoxLayout.Y_AXIS));
      prefOutputButtonPane.add(prefOutputBackgroundButton);
      prefOutputButtonPane.add(prefOutputForegroundButton);
      prefOutputButtonPane.add(prefOutputFontButton);

      prefOutputPane = new JPanel();
      prefOutputPane.setBorder(new TitledBorder("Output area text"));
      prefOutputPane.add(prefOutputTextArea, BorderLayout.CENTER);
      prefOutputPane.add(prefOutputButtonPane, BorderLayout.EAST);

      // INPUT

      prefInputTextArea =
        new JTextArea("\n" +
        " This is an example \n" +
        " for the input area \n" +
        " of the sytaLia-VM. \n");
      prefInputTextArea.setFont(frontEnd.inputTextArea.getFont());
      prefInputTextArea.setBackground(frontEnd.inputTextArea.getBackground());
      prefInputTextArea.setForeground(frontEnd.inputTextArea.getForeground());
      prefInputTextArea.setEditable(false);

      prefInputBackgroundButton = new JButton("Background color");
      prefInputBackgroundButton.setActionCommand("background color input");
      prefInputBackgroundButton.addActionListener(this);
      prefInputBackgroundButton.setToolTipText("Change the background color for the input area");

      prefInputForegroundButton = new JButton("Foreground color");
      prefInputForegroundButton.setActionCommand("foreground color input");
      prefInputForegroundButton.addActionListener(this);
      prefInputForegroundButton.setToolTipText("Change the foreground color for the input area");

      prefInputFontButton = new JButton("Font");
      prefInputFontButton.setActionCommand("font input");
      prefInputFontButton.addActionListener(this);
      prefInputFontButton.setToolTipText("Change the font for the input area");

      prefInputButtonPane = new JPanel();
      prefInputButtonPane.setLayout(new BoxLayout(prefInputButtonPane, BoxLayout.Y_AXIS));
      prefInputButtonPane.add(prefInputBackgroundButton);
      prefInputButtonPane.add(prefInputForegroundButton);
      prefInputButtonPane.add(prefInputFontButton);

      prefInputPane = new JPanel();
      prefInputPane.setBorder(new TitledBorder("Input area text"));
      prefInputPane.add(prefInputTextArea, BorderLayout.CENTER);
      prefInputPane.add(prefInputButtonPane, BorderLayout.EAST);

      // BUTTONS

      okButton = new JButton("Ok");
      okButton.setActionCommand("ok");
      okButton.addActionListener(this);

      applyButton = new JButton("Apply");
      applyButton.setActionCommand("apply");
      applyButton.addActionListener(this);

      cancelButton = new JButton("Cancel");
      cancelButton.setActionCommand("cancel");
      cancelButton.addActionListener(this);

      loadButton = new JButton("Load");
      loadButton.setActionCommand("load");
      loadButton.addActionListener(this);

      saveButton = new JButton("Save");
      saveButton.setActionCommand("save");
      saveButton.addActionListener(this);

      buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.add(okButton);
      buttonPane.add(applyButton);
      buttonPane.add(cancelButton);
      buttonPane.add(loadButton);
      buttonPane.add(saveButton);

      // HISTORY

      newHistoryCache = frontEnd.history.getHistoryCacheSize();
      historyLabel = new JLabel("History size:");
      historyInput = new JTextField(new Integer(frontEnd.history.getHistoryCacheSize()).toString());
      // Fires when Enter is pressed in the field; with no action command set, a JTextField reports
      // its text as the command, so this parses the typed value. A non-number restores the last
      // accepted value in the field.
      historyInput.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            try {
              newHistoryCache = Integer.parseInt(ae.getActionCommand());
            } catch (NumberFormatException e) {
              historyInput.setText(new Integer(newHistoryCache).toString());
            } // try
          } // actionPerformed()
        }
        );

      prefHistoryPane = new JPanel();
      prefHistoryPane.setBorder(new TitledBorder("History"));
      prefHistoryPane.setLayout(new BoxLayout(prefHistoryPane, BoxLayout.X_AXIS));
      prefHistoryPane.add(historyLabel);
      prefHistoryPane.add(historyInput);

      // Sections stack top to bottom: output, input, history, then the buttons.
      getContentPane().add(prefOutputPane);
      getContentPane().add(prefInputPane);
      getContentPane().add(prefHistoryPane);
      getContentPane().add(buttonPane);
    } // Preferences()

    /**
     * Accepts directories plus files ending in ".sytaLiaVMPref", the suffix savePreferences adds.
     */
    protected static class PreferencesFilter extends FileFilter {

      public boolean accept(File f) {
        return f.isDirectory() ||
          f.getName().endsWith(".sytaLiaVMPref");
      }


      public String getDescription() {
        return "Preferences files";
      }

    } // class PreferencesFilter


    /**
     * Modal font dialog; the three combo boxes rebuild chosenFont from familyName, style and size,
     * Ok keeps the result and Cancel restores the starting font.
     */
    protected static class FontChooser
      extends JDialog
      implements ItemListener, ActionListener {

      /**
       * Value returned by getChosenFont; starts as the font passed in.
       */
      protected Font chosenFont;
      protected Font oldFont;
      protected String familyName;
      protected int style;
      protected int size;

      protected JTextArea exampleTextArea;
      protected JScrollPane fontScrollPane;
      protected JPanel buttonPane, fontBoxesPane;
      protected JButton okButton, cancelButton;

      protected JComboBox familyComboBox;
      protected JComboBox sizeComboBox;
      protected JComboBox styleComboBox;


      /**
       * The dialog is modal, so show() returns only once Ok or Cancel has disposed it, and
       * chosenFont is read after the user's choice.
       */
      public Font getChosenFont() {
        pack();
        show();
        return chosenFont;
      } // getChosenFont()


      public void itemStateChanged(ItemEvent e) {

        // Combo boxes also fire DESELECTED for the old item; handling only SELECTED rebuilds the
        // font once per change.
        if (e.getStateChange() != ItemEvent.SELECTED)
          return;
        Object list = e.getSource();

        if (list == familyComboBox)
          familyName = (String) familyComboBox.getSelectedItem();
        else if (list == sizeComboBox)
          size = Integer.parseInt((String) sizeComboBox.getSelectedItem());
        else if (list == styleComboBox) {
          String styleStr = (String) styleComboBox.getSelectedItem();
          // Maps the style label to Font constants; "BOLD & ITALIC" falls through to the combined
          // value.
          style = styleStr.equals("PLAIN") ? Font.PLAIN :
            styleStr.equals("BOLD") ? Font.BOLD :
            styleStr.equals("ITALIC") ? Font.ITALIC :
            Font.ITALIC | Font.BOLD;
        } // else if

        // Every change rebuilds the font from all three fields; e.g. picking size 14 keeps the
        // current family and style.
        chosenFont = new Font(familyName, style, size);
        exampleTextArea.setFont(chosenFont);
      } // itemStateChanged()

      /**
       * Ok keeps the latest chosenFont and Cancel restores the font passed in; both dispose the
       * dialog, which lets getChosenFont return.
       */
      public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals("ok"))
          dispose();
        else if (e.getActionCommand().equals("cancel")) {
          chosenFont = oldFont;
          dispose();
        }
      } // actionPerformed()


      public FontChooser(Frame parent, Font oldFont) {
        super(parent, "Choose a font", true);
        this.chosenFont = oldFont;
        this.oldFont = oldFont;
        // The three fields come from oldFont, so a family or size not found in the lists keeps its
        // old value even though the combo box shows another item.
        this.familyName = oldFont.getFamily();
        this.style = oldFont.getStyle();
        this.size = oldFont.getSize();

        // set exampleTextArea

        exampleTextArea = new JTextArea("\n The Quick Brown Fox Jumps Over The Lazy Dog. \n\n" +
          " _AddSlots: (|\n" +
          "   x <- 1.\n" +
          "   ++ = (| :arg | x + arg)\n" +
          " |)\n");

        exampleTextArea.setFont(chosenFont);
        // The preview is editable so the user can try the font on their own text.
        exampleTextArea.setEditable(true);
        fontScrollPane =
          new JScrollPane(exampleTextArea,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // set the buttons

        okButton = new JButton("Ok");
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);

        cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);

        buttonPane = new JPanel();
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);

        // search for font families...

        GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String envFonts[] = gEnv.getAvailableFontFamilyNames();
        familyComboBox = new JComboBox(envFonts);
        // The listener is attached before the matching family is selected, so that selection runs
        // itemStateChanged; matching the item already shown at index 0 fires nothing. Family names
        // are matched ignoring case.
        familyComboBox.addItemListener(this);
        for (int i = 0; i < familyComboBox.getItemCount(); i++) {
          if (((String) familyComboBox.getItemAt(i)).equalsIgnoreCase(familyName)) {
            familyComboBox.setSelectedIndex(i);
            break;
          } // if
        } // for

        // choose font size

        sizeComboBox =
          new JComboBox(new Object[]{
            "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28"
        });

        sizeComboBox.addItemListener(this);
        for (int i = 0; i < sizeComboBox.getItemCount(); i++) {
          // Compares as integers; a size missing from the list, e.g. 9, leaves the combo box on
          // "8" while size stays 9.
          if (new Integer((String) sizeComboBox.getItemAt(i)).equals(new Integer(size))) {
            sizeComboBox.setSelectedIndex(i);
            break;
          } // if
        } // for

        // choose the style

        styleComboBox =
          new JComboBox(new Object[]{
            "PLAIN", "BOLD", "ITALIC", "BOLD & ITALIC"
        });

        styleComboBox.addItemListener(this);
        // Indexes 0 to 3 follow PLAIN, BOLD, ITALIC and the combined style; any other style value
        // selects index 3.
        styleComboBox.setSelectedIndex(style == Font.PLAIN ? 0 :
          style == Font.BOLD ? 1 :
          style == Font.ITALIC ? 2 :
          3);

        // set fontBoxesPane

        fontBoxesPane = new JPanel();
        fontBoxesPane.setLayout(new BoxLayout(fontBoxesPane, BoxLayout.X_AXIS));
        fontBoxesPane.add(familyComboBox);
        fontBoxesPane.add(sizeComboBox);
        fontBoxesPane.add(styleComboBox);

        // Set up the dialog

        getContentPane().add(fontBoxesPane, BorderLayout.NORTH);
        getContentPane().add(fontScrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
      } // FontChooser()

    } // class FontChooser

  } // class Preferences


  /**
   * Modal dialog showing the lobby's slots as a tree down to treeDepth levels; the Change Depth
   * button rebuilds it.
   */
  protected static class SlotTree extends JDialog implements ActionListener {

    protected DefaultMutableTreeNode root;
    protected DefaultTreeModel treeModel;
    protected JTree tree;
    protected JScrollPane treeScrollPane;
    protected JButton button;
    /**
     * Number of slot levels built below the root; starts at 5, and reset accepts only 5 or more.
     */
    protected int treeDepth;

    /**
     * Adds one child per slot of dSO: method slots become leaves "name (method)", assignment slots
     * leaves "name <-", and every other slot's content is cast to DataSO and expanded with one
     * less depth. With depth 5 from the lobby, five levels of slot nodes are built; the deepest
     * data slots appear, but their call gets depth 0 and returns at once.
     */
    private void createTree(DefaultMutableTreeNode node, DataSO dSO, int depth) {

      if (depth == 0)
        return;

      SlotVector slots = dSO.getSlotVector();
      Slot slot = null;

      for (int j = 0; j < slots.size(); j++) {
        slot = slots.getSlotAt(j);
        if (slot instanceof MethodSlotImpl)
          node.add(new DefaultMutableTreeNode(slot.getName() + " (method)"));
        else if (slot instanceof AssignmentSlot)
          node.add(new DefaultMutableTreeNode(slot.getName() + " <-"));
        else {
          DefaultMutableTreeNode newNode =
            new DefaultMutableTreeNode(slot.getName());
          node.add(newNode);
          // the depth limit stops endless recursion on cyclic slots
          createTree(newNode, (DataSO) slot.getContent(), depth - 1);
        } // else
      } // for
    } // createTree


    /**
     * Only "reset", sent by the Change Depth button, is handled.
     */
    public void actionPerformed(ActionEvent e) {

      if (e.getActionCommand().equals("reset"))
        reset();
    } // actionPerformed


    public void reset() {

      // A cancelled prompt returns null, which Integer.parseInt also rejects with
      // NumberFormatException, so cancelling shows the number error and leaves the tree unchanged.
      String depStr = JOptionPane.showInputDialog(this, "Enter new Depth");
      int dep = treeDepth;
      try {
        dep = Integer.parseInt(depStr);
      } catch (NumberFormatException e) {
        JOptionPane.showMessageDialog(this, "Value must be a number !", "Error", JOptionPane.ERROR_MESSAGE);
        return;
      } // try
      // Values below 5 are refused and the old tree is kept.
      if (dep < 5)
        JOptionPane.showMessageDialog(this, "Value must be greater than 4 !", "Error", JOptionPane.ERROR_MESSAGE);
      else {
        treeDepth = dep;
        // Clears and rebuilds from the lobby; reload then tells the JTree the structure changed,
        // without which the view would keep showing the old nodes.
        root.removeAllChildren();
        createTree(root, dSelfVM.lobbySO, treeDepth);
        treeModel.reload();
      } // else
    } // reset


    public SlotTree(JFrame parent) {

      super(parent, "Slot browser", true);
      this.treeDepth = 5;

      // set the cell icons

      DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
      // The same icon is used for leaves and for open and closed branches, so every node looks
      // alike.
      ImageIcon icon = new ImageIcon("images/slot.gif");
      renderer.setLeafIcon(icon);
      renderer.setOpenIcon(icon);
      renderer.setClosedIcon(icon);

      // creates slot tree recursively with the initial depth

      root = new DefaultMutableTreeNode("lobby");
      // The tree is filled before the model exists, so no reload is needed here.
      createTree(root, dSelfVM.lobbySO, treeDepth);

      treeModel = new DefaultTreeModel(root);

      tree = new JTree(treeModel);
      tree.setCellRenderer(renderer);
      // Root handles let the user expand the lobby's top-level slots.
      tree.setShowsRootHandles(true);

      treeScrollPane = new JScrollPane(tree);

      // add tree and button

      getContentPane().add(treeScrollPane, BorderLayout.CENTER);

      button = new JButton("Change Depth");
      button.setMnemonic(KeyEvent.VK_C);
      button.setActionCommand("reset");
      button.addActionListener(this);
      button.setToolTipText("Reset the tree");

      getContentPane().add(button, BorderLayout.SOUTH);

    } // SlotTree()

  } // class SlotTree;

} // JPanelFrontEnd
