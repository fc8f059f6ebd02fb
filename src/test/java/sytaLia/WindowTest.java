/*
 * Tests the window that VM.start opens: start-up output, evaluation, history, loading, the slot
 * tree, preferences and _Quit in a child process. dialog finds a showing JDialog that holds a
 * given component, acts on it on the EDT and waits for it to close. Actions that open a modal
 * dialog are posted with invokeLater, so the test thread stays free to drive that dialog.
 */
package sytaLia;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.Test;
import sytaLia.JPanelFrontEnd.*;
import unnamed.dSelfComp;
import unnamed.dSelfVM;

/** The window, JPanelFrontEnd, as the program joins it (VM.start()). */
public class WindowTest {
  /** Waits for a showing dialog holding a T, acts on the T on the EDT and waits until the dialog closes. */
  static <T> T dialog (Class<T> kind, Consumer<T> act) throws Exception {
    // Polls every 50 ms for up to 400 rounds, about 20 s; the sleep runs after each round.
    for (int i = 0; i < 400; i++, Thread.sleep(50))
      for (Window w : Window.getWindows()) {
        T c = w instanceof JDialog && w.isShowing() ? find(w, kind) : null;
        if (c == null) continue;
        SwingUtilities.invokeAndWait(() -> act.accept(c));
        // Waits up to another 400 × 50 ms for the dialog to close.
        for (int j = 0; w.isShowing() && j < 400; j++) Thread.sleep(50);
        return c;
      }
    throw new AssertionError("no dialog with a " + kind.getSimpleName());
  }

  /**
   * Depth-first: the component itself wins, then its children in order, and the first match is
   * kept.
   */
  static <T> T find (Component c, Class<T> kind) {
    T t = kind.isInstance(c) ? kind.cast(c) : null;
    for (Component k : c instanceof Container ? ((Container)c).getComponents() : new Component[0])
      t = t != null ? t : find(k, kind);
    return t;
  }

  /** Types the text (if any) into the option pane and presses its first button, OK. */
  static JOptionPane answer (String text) throws Exception {
    return dialog(JOptionPane.class, p -> {
      if (text != null) find(p, JTextField.class).setText(text);
      find(p, JButton.class).doClick();
    });
  }

  static String click (JButton b) throws Exception {
    SwingUtilities.invokeAndWait(b::doClick);
    return VM.frontEnd.inputTextArea.getText();
  }

  /**
   * Follows one child name per level. A missing name leaves n null, which ends the search of later
   * levels, so the result is null. With equal names, the last match wins.
   */
  static DefaultMutableTreeNode node (DefaultMutableTreeNode n, String... path) {
    for (String name : path) {
      DefaultMutableTreeNode m = n;
      n = null;
      for (int i = 0; m != null && i < m.getChildCount(); i++)
        if (name.equals(((DefaultMutableTreeNode)m.getChildAt(i)).getUserObject())) n = (DefaultMutableTreeNode)m.getChildAt(i);
    }
    return n;
  }

  /**
   * Gathers colors, fonts and history size into one array so that whole looks compare with
   * assertArrayEquals.
   */
  static Object[] look (JTextArea out, JTextArea in) {
    return new Object[] {out.getBackground(), out.getForeground(), out.getFont(), in.getBackground(),
      in.getForeground(), in.getFont(), VM.frontEnd.history.getHistoryCacheSize()};
  }

  @Test public void start () throws Exception {
    String out = VM.start().outputTextArea.getText();
    // (?s) lets .* span lines, and \Q…\E makes the path's characters literal.
    assertTrue(out, out.matches("(?s)Welcome to sytaLia !\\s*# '\\Q" + VM.startScript + "\\E' _RunScript\n.*"));
    assertTrue(VM.enter("started").contains("-> 'yes'"));
  }

  @Test public void evaluate () throws Exception {
    String out = VM.enter("'hi'");
    assertTrue(out, out.contains("# 'hi'\n") && out.contains("-> 'hi'"));
    out = VM.enter("_AddSlots: (| bad = 1 |). )");
    // A compile error prints no "->".
    assertTrue(out, out.contains("unexpected token") && out.contains("line 1, column") && !out.contains("->"));
    out = VM.enter("bad");
    assertTrue(out, out.contains("\"bad\" was not understood") && !out.contains("->"));
  }

  @Test public void history () throws Exception {
    JPanelFrontEnd fe = VM.start();
    VM.enter("'first'");
    VM.enter("'second'");
    // Up steps back from the newest entry and down steps forward; past the newest, the input is
    // empty.
    assertEquals("'second'", click(fe.upButton));
    assertEquals("'first'", click(fe.upButton));
    assertEquals("'second'", click(fe.downButton));
    assertEquals("", click(fe.downButton));
  }

  @Test public void load () throws Exception {
    Path script = Files.createTempFile("load", dSelfComp.sytaLiaSuffix);
    script.toFile().deleteOnExit();
    Files.writeString(script, "_AddSlots: (| loaded = 42 |)");
    // invokeLater, because the modal chooser would block invokeAndWait.
    SwingUtilities.invokeLater(VM.start().loadButton::doClick);
    JFileChooser c = dialog(JFileChooser.class, ch -> {ch.setSelectedFile(script.toFile()); ch.approveSelection();});
    // The chooser's filter accepts only the sytaLia suffix.
    assertTrue(c.getFileFilter().accept(new File("x" + dSelfComp.sytaLiaSuffix)));
    assertFalse(c.getFileFilter().accept(new File("x.txt")));
    assertTrue(VM.enter("loaded").contains("-> 42"));
  }

  @Test public void slotTree () throws Exception {
    JPanelFrontEnd fe = VM.start();
    // deep holds seven nested levels, so at depth 5 the tree stops at d and has no e.
    VM.enter("_AddSlots: (| deep = (| a = (| b = (| c = (| d = (| e = (| f = 1 |) |) |) |) |) |) |)");
    SlotTree[] t = new SlotTree[1];
    SwingUtilities.invokeAndWait(() -> t[0] = new SlotTree(JPanelFrontEnd.frame));
    SlotTree tree = t[0];
    assertEquals("lobby", tree.root.getUserObject());
    assertEquals(dSelfVM.lobbySO.getSlotVector().size(), tree.root.getChildCount());
    assertEquals(0, node(tree.root, "deep", "a", "b", "c", "d").getChildCount());
    assertEquals(5, tree.root.getDepth());
    // A non-number and a number below 5 both raise an error dialog and leave the depth at 5.
    for (String[] bad : new String[][] {{"x", "Value must be a number !"}, {"3", "Value must be greater than 4 !"}}) {
      SwingUtilities.invokeLater(tree::reset);
      // The first answer types the value; the second presses OK on the error dialog.
      answer(bad[0]);
      JOptionPane error = answer(null);
      assertEquals(bad[1], error.getMessage());
      assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
      assertEquals(5, tree.treeDepth);
    }
    SwingUtilities.invokeLater(tree::reset);
    answer("6");
    SwingUtilities.invokeAndWait(tree::dispose);
    assertEquals(6, tree.treeDepth);
    assertNotNull(node(tree.root, "deep", "a", "b", "c", "d", "e"));
    assertEquals(6, tree.root.getDepth());
  }

  @Test public void preferences () throws Exception {
    JPanelFrontEnd fe = VM.start();
    // savePreferences adds .sytaLiaVMPref to a name without it (816) but not to a name that
    // already has it (818).
    String file = Files.createTempFile("prefs", "") + "", saved = file + ".sytaLiaVMPref";
    new File(file).deleteOnExit();
    new File(saved).deleteOnExit();
    Object[] changed = {Color.red, Color.blue, new Font(Font.SERIF, Font.BOLD, 17),
      Color.green, Color.yellow, new Font(Font.MONOSPACED, Font.ITALIC, 13), 7};
    SwingUtilities.invokeAndWait(() -> {
      Preferences old = new Preferences(fe), p = null;
      Object[] before = look(fe.outputTextArea, fe.inputTextArea);
      // After cancel the window must look as before; after apply it must show the changed values.
      for (String command : new String[] {"cancel", "apply"}) {
        p = new Preferences(fe);
        JTextArea[] areas = {p.prefOutputTextArea, p.prefInputTextArea};
        for (int i = 0; i < 2; i++) {
          areas[i].setBackground((Color)changed[3 * i]);
          areas[i].setForeground((Color)changed[3 * i + 1]);
          areas[i].setFont((Font)changed[3 * i + 2]);
        }
        p.historyInput.setText("7");
        p.actionPerformed(new ActionEvent(p, 0, command));
        assertArrayEquals(command, command.equals("cancel") ? before : changed, look(fe.outputTextArea, fe.inputTextArea));
      }
      p.savePreferences(file);
      assertTrue(new File(saved).exists());
      p.savePreferences(saved);
      assertFalse(new File(saved + ".sytaLiaVMPref").exists());
      // old was made before any change, so ok through it restores the original look.
      old.actionPerformed(new ActionEvent(old, 0, "ok"));
      assertArrayEquals(before, look(fe.outputTextArea, fe.inputTextArea));
      Preferences fresh = new Preferences(fe);
      // A fresh dialog loading the saved file shows the saved values and history size.
      fresh.loadPreferences(saved);
      assertArrayEquals(changed, look(fresh.prefOutputTextArea, fresh.prefInputTextArea));
      assertEquals("7", fresh.historyInput.getText());
      // Restores the original look for the other tests.
      old.actionPerformed(new ActionEvent(old, 0, "apply"));
    });
    Path other = Files.createTempFile("other", ".sytaLiaVMPref");
    other.toFile().deleteOnExit();
    // A file with the preference suffix that holds a serialized Date instead of preferences;
    // loading it must show an error containing REJECTED.
    try (ObjectOutputStream o = new ObjectOutputStream(Files.newOutputStream(other))) {o.writeObject(new java.util.Date());}
    SwingUtilities.invokeLater(() -> new Preferences(fe).loadPreferences(other + ""));
    assertTrue(answer(null).getMessage().toString().contains("REJECTED"));
  }

  @Test public void exit () throws Exception {
    VM.start();
    Path script = Files.createTempFile("quit", dSelfComp.sytaLiaSuffix);
    script.toFile().deleteOnExit();
    Files.writeString(script, "_Quit");
    // A child VM runs a script holding only _Quit and must end within 30 s with exit code 0.
    Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java") + "",
      "-Djava.rmi.server.hostname=localhost", "-cp", System.getProperty("java.class.path"),
      "unnamed.dSelfVM", "-n", "quitter", script + "").inheritIO().start();
    try {
      assertTrue("the program did not end", p.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue());
    } finally {
      // Kills the child if it is still running.
      p.destroyForcibly();
    }
  }
}
