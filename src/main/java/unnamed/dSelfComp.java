package unnamed;

import java.io.StringReader;
import java.util.Vector;

import java_cup.runtime.Symbol;
import parser.sytaLiaParser;
import parser.sytaLiaScanner;
import sytaLia.CodeExpr;
import sytaLia.DataSO;
import sytaLia.Globals;
import sytaLia.NonLocalReturnException;
import sytaLia.sytaLiaException;

/**
 * The compiler: input into expressions. An input in which an error was reported is not evaluated.
 */
public class dSelfComp {
  public static final String sytaLiaSuffix = ".sytaLia";
  static boolean errorReported;
  public static void reportError (String error) {
    dSelfVM.printCompiletimeError(error);
  }
  public static void reportError (String error, int line, int column) {
    reportError(error + " at line " + line + ", column " + column);
  }
  /**
   * Compiles the input and evaluates it in the lobby; answers the last value, or null when the
   * input had errors.
   */
  public static DataSO evaluate (String input) throws sytaLiaException, NonLocalReturnException {
    errorReported = false;
    sytaLiaParser parser = new sytaLiaParser(new sytaLiaScanner(new StringReader(input)));
    Symbol parsed = null;
    try {
      parsed = Globals.debug_cup ? parser.debug_parse() : parser.parse();
    } catch (Exception e) {
      reportError(e.toString());
    }
    if (errorReported || parsed == null)
      return null;
    DataSO result = null;
    Vector code = (Vector)parsed.value;
    for (int i = 0; i < code.size(); i++)
      result = ((CodeExpr)code.get(i)).eval(dSelfVM.lobbySO);
    return result;
  }
}
