/*
 * Tests the debug-switch primitives by typing input into the running VM through VM.enter and
 * checking what it prints. assertSwitch turns a switch on and checks that the input prints the
 * expected trace. It then turns the switch off and checks that the trace is gone. The parser trace
 * is read from System.err instead of the window.
 */
package sytaLia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Each debug switch's on primitive changes what the next input prints; its off primitive stops it.
 */
public class DebugTest {
  /**
   * The same input is entered twice, so slots it needs are added once beforehand, as searchPath
   * and lookups do.
   */
  static void assertSwitch (String on, String off, String input, String printed) throws Exception {
    VM.enter(on);
    assertTrue(VM.enter(input).contains(printed));
    VM.enter(off);
    assertFalse(VM.enter(input).contains(printed));
  }

  @Test public void cupTraceGoesToTheConsole () throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    // The CUP trace appears on System.err, so stderr is redirected into a buffer and restored in
    // finally for later tests.
    System.setErr(new PrintStream(trace, true));
    try {
      VM.enter("_DebugCupOn");
      VM.enter("3");
      assertTrue(trace.toString().contains("Reduce with prod"));
      VM.enter("_DebugCupOff");
      // Drops what was traced while switching off, so only the second "3" is checked.
      trace.reset();
      VM.enter("3");
      assertFalse(trace.toString().contains("Reduce with prod"));
    } finally {
      System.setErr(err);
    }
  }

  @Test public void scannerTokens () throws Exception {
    assertSwitch("_DebugScannerOn", "_DebugScannerOff", "dbgX: 'a'", "token SMALLKEYWORD: dbgX:\ntoken STRING: a");
  }

  @Test public void flatParseTrees () throws Exception {
    assertSwitch("_DebugFlatParseTreeOn", "_DebugFlatParseTreeOff", "3 dbgY: 'it\\'s'",
                 "(OrdinaryMsgExpr selector: dbgY: delegatee: null receiver: 3 methodArguments: [ 'it\\'s'])");
  }

  @Test public void indentedParseTrees () throws Exception {
    assertSwitch("_DebugIndentParseTreeOn", "_DebugIndentParseTreeOff", "3 dbgZ",
                 "(OrdinaryMsgExpr\n  selector: dbgZ\n  delegatee: null\n  receiver: 3\n  methodArguments: [])");
  }

  @Test public void searchPath () throws Exception {
    // dbgP* is a parent slot, so dbgFound is searched in the lobby first and then in that parent,
    // as the expected path shows.
    VM.enter("_AddSlots: (| dbgP* = (| dbgFound = 1 |) |)");
    assertSwitch("_DebugSearchPathOn", "_DebugSearchPathOff", "dbgFound", "search path: <lobby>\nsearch path: <(| dbgFound. |)>");
  }

  @Test public void lookups () throws Exception {
    VM.enter("_AddSlots: (| dbgQ* = (| dbgSlot = 1 |) |)");
    assertSwitch("_DebugLookupCacheOn", "_DebugLookupCacheOff", "dbgSlot",
                 "lookup of \"dbgSlot\" in <lobby>: found in <(| dbgSlot. |)>");
  }
}
