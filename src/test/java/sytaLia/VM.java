package sytaLia;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import unnamed.dSelfComp;
import unnamed.dSelfVM;

/**
 * Starts the program once per test JVM, as a user does: VM name testvm, verbose, one script.
 */
public class VM {
  static JPanelFrontEnd frontEnd;
  static Path startScript;

  static synchronized JPanelFrontEnd start () throws Exception {
    if (frontEnd == null) {
      System.setProperty("java.rmi.server.hostname", "localhost");
      startScript = Files.createTempFile("start", dSelfComp.sytaLiaSuffix);
      Files.writeString(startScript, "_AddSlots: (| started = 'yes' |)");
      dSelfVM.main(new String[] {"-n", "testvm", "-v", startScript.toString()});
      frontEnd = (JPanelFrontEnd)JPanelFrontEnd.frame.getContentPane().getComponent(0);
    }
    return frontEnd;
  }

  /**
   * Types the input, presses the enter button and answers what the output area gained.
   */
  static String enter (String input) throws Exception {
    start();
    int before = frontEnd.outputTextArea.getText().length();
    SwingUtilities.invokeAndWait(() -> {
      frontEnd.inputTextArea.setText(input);
      frontEnd.enterButton.doClick();
    });
    return frontEnd.outputTextArea.getText().substring(before);
  }
}
