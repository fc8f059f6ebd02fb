/*
 * Wraps a Java string as a sytaLia object, with one static parent shared by all strings. It
 * handles the _RunScript primitive itself and passes every other primitive message to the
 * superclass. Running a script reads the named file, looking up a relative name under dSelfVM's
 * directory, and evaluates the text through dSelfComp.
 */
package sytaLia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.dSelfComp;
import unnamed.dSelfVM;

/**
 * A string. It answers _RunScript by running the file it names.
 */
public class StringSO extends ByteVectorSO {
  private static final LocalOrdinarySO parent = new LocalOrdinarySO();
  protected LocalOrdinarySO getParent () {return parent;}
  public String string;
  public String getString () {return string;}
  public String getName () {return "'" + string + "'";}
  protected DataSO dispatchPrimMsg (PrimMsg msg) throws sytaLiaException, NonLocalReturnException {
    // Only RUNSCRIPT is answered here; any other message id goes up unchanged.
    if (msg.getMessageID() != PrimMsg.RUNSCRIPT)
      return super.dispatchPrimMsg(msg);
    // A sytaLiaException, including an unreadable file, goes to execFailBlock with the message; a
    // NonLocalReturnException passes through.
    try {
      return _RunScript();
    } catch (sytaLiaException ex) {return execFailBlock(msg, ex);}
  }
  /**
   * A relative name is read from dSelfVM's directory; the script runs in the lobby.
   */
  protected DataSO _RunScript () throws sytaLiaException, NonLocalReturnException {
    File file = new File(string);
    if (!file.isAbsolute())
      file = new File(dSelfVM.getDirPath(), string);
    try {
      // evaluate answers null for a script with compile errors or no expressions, so such a script
      // answers a NilSO.
      DataSO result = dSelfComp.evaluate(new String(Files.readAllBytes(file.toPath())));
      return result == null ? new NilSO() : result;
    } catch (IOException e) {
      // An unreadable file fails as primitiveFailedError, the name a fail block receives.
      throw new sytaLiaException("The script \"" + file + "\" cannot be read !", "_RunScript",
                                 "primitiveFailedError");
    }
  }
  public StringSO (String string) {this.string = string;}
}
