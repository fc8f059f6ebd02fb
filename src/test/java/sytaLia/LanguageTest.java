/*
 * Tests the language by entering source text into the running window through VM.enter. eval
 * reduces each output to the shown result or the printed error. Slot names carry a per-test prefix
 * because every test adds to the same shared lobby.
 */
package sytaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import unnamed.dSelfVM;

/**
 * The language, typed into the window as a user does.
 */
public class LanguageTest {
  /** The text shown after "->", or the error printed. */
  static String eval (String input) throws Exception {
    // The output is the echoed input line, then either "-> result" or an error.
    String out = VM.enter(input);
    int arrow = out.indexOf("-> ");
    // Without an arrow, it answers everything after the first (echo) line, as an error; otherwise
    // it answers the text after "-> ". For example "# 3\n-> 3\n" gives "3".
    return arrow < 0 ? out.substring(out.indexOf('\n')+1).trim() : out.substring(arrow+3).trim();
  }

  @Test public void literalsPrintAsWritten () throws Exception {
    for (String literal : new String[] {"3", "3L", "4S", "1.5F", "2.5", "nil", "true", "false"})
      assertEquals(literal, eval(literal));
    // The sytaLia source 'it\'s\ta' prints with a real tab and an unescaped quote.
    assertEquals("'it's\ta'", eval("'it\\'s\\ta'"));
    assertEquals("lobby", eval("self"));
  }

  @Test public void objectLiterals () throws Exception {
    eval("_AddSlots: (| olA <- 3. olC = 4. olP* = (| olQ = 5 |). olM = (olC). + a = (a). " +
         "olK: a With: b = (b). { 'grp' olN = 1 } |)");
    // An assignment answers its receiver, here the lobby.
    assertEquals("lobby", eval("olA: 7"));
    assertEquals("7", eval("olA"));
    assertEquals("5", eval("olQ"));
    assertEquals("4", eval("olM"));
    // The binary slot "+ a = (a)" answers its argument, so self + 9 gives 9.
    assertEquals("9", eval("self + 9"));
    assertEquals("2", eval("olK: 1 With: 2"));
    assertTrue(VM.enter("_Describe").contains("olN (data): grp"));
    // An object with a {} slot prints as that slot's string instead of its slots.
    assertEquals("named", eval("(| {} = 'named'. s = 1 |)"));
    // An argument slot in an object literal is a compile error, so the whole input is skipped and
    // olBad is never added.
    String out = VM.enter("_AddSlots: (| olBad = (| :arg |) |)");
    assertTrue(out.contains("Compile-time error: Argument slot\"arg\""));
    assertTrue(eval("olBad").startsWith("Error: Message \"olBad\" was not understood"));
  }

  @Test public void sendsFindSlotsThroughParentsAndReportUnknownMessages () throws Exception {
    eval("_AddSlots: (| sdObj = (| parent* = (| twice: x = (x). + y = (y) |) |) |)");
    assertEquals("6", eval("sdObj twice: 6"));
    assertEquals("'b'", eval("sdObj + 'b'"));
    assertEquals("Error: Message \"sdNone\" was not understood by object <lobby> !", eval("sdNone"));
    // back* holds self, so parents lead round; the lookup of an unknown name must still end with
    // not understood.
    eval("_AddSlots: (| sdCycle* = (| back* = self |) |)");
    assertTrue(eval("sdAlsoNone").contains("not understood"));
  }

  @Test public void methodsBlocksAndNonLocalReturn () throws Exception {
    // mbSum's block assigns its second argument to the method's local t, so the result is b.
    // mbFirst's ^ inside the block returns 'early' from the method and skips 'late'.
    eval("_AddSlots: (| mbSum: a With: b = (| t <- nil | t: a. [| :x. :y | t: y. x] value: t With: b. t). " +
         "mbFirst = (| r <- 0 | [| :v | ^ v] value: 'early'. 'late') |)");
    assertEquals("'b'", eval("mbSum: 'a' With: 'b'"));
    assertEquals("'early'", eval("mbFirst"));
    assertEquals("lobby", eval("[] value"));
    assertEquals("3", eval("[3] value"));
    // A one-argument block sent value with no argument fails.
    assertTrue(eval("[| :a | a] value").startsWith("Error: Wrong number of arguments"));
  }

  @Test public void resendsSkipTheOwnSlots () throws Exception {
    // Each rsA selector has an own version and one in parent p. Both resend. and p. skip the own
    // slots, and p's methods answer their argument, so 1 to 6 come back unchanged.
    eval("_AddSlots: (| rsA = (| p* = (| who = ('parent'). + a = (a). at: i = (i) |). " +
         "who = ('child'). + a = ('own'). at: i = ('own'). up = (resend.who). upP = (p.who). " +
         "bin = (resend.+ 1). binP = (p.+ 2). kw = (resend.at: 3). kwP = (p.at: 4) |) |)");
    assertEquals("'child'", eval("rsA who"));
    assertEquals("'parent'", eval("rsA up"));
    assertEquals("'parent'", eval("rsA upP"));
    assertEquals("1", eval("rsA bin"));
    assertEquals("2", eval("rsA binP"));
    assertEquals("3", eval("rsA kw"));
    assertEquals("4", eval("rsA kwP"));
    assertEquals("'parent'", eval("rsA _PerformResend: 'who'"));
    // A selector that is not a string fails as badTypeError.
    assertEquals("'badTypeError'", eval("rsA _PerformResend: 3 IfFail: [| :e. :n | n]"));
    assertEquals("5", eval("rsA _PerformResend: 'at:' With: 5"));
    assertEquals("'parent'", eval("rsA _Perform: 'who' DelegatingTo: 'p'"));
    assertEquals("6", eval("rsA _Perform: 'at:' DelegatingTo: 'p' With: 6"));
  }

  @Test public void slotPrimitives () throws Exception {
    eval("_AddSlots: (| spO = (| a <- 1. b = 2 |) |)");
    eval("spO _AddSlots: (| a = 3 |)");
    assertEquals("3", eval("spO a"));
    assertTrue(eval("spO a: 4").contains("not understood"));
    eval("spO _AddSlotsIfAbsent: (| a = 5. c <- 6 |)");
    assertEquals("3", eval("spO a"));
    // An assignable slot c also adds its setter c:, in this order.
    assertEquals("{'b', 'a', 'c', 'c:'}", eval("spO _GetSlotNames"));
    eval("spO _RemoveSlot: 'c'");
    assertEquals("{'b', 'a'}", eval("spO _GetSlotNames"));
    // Removing an absent slot is primitiveFailedError, while naming the setter c: directly is
    // badTypeError.
    assertEquals("'primitiveFailedError'", eval("spO _RemoveSlot: 'c' IfFail: [| :e. :n | n]"));
    assertEquals("'badTypeError'", eval("spO _RemoveSlot: 'c:' IfFail: [| :e. :n | n]"));
    // _Define: replaces all slots, leaving only d.
    eval("spO _Define: (| d = 7 |)");
    assertEquals("{'d'}", eval("spO _GetSlotNames"));
    eval("spO _RemoveAllSlots");
    assertEquals("{}", eval("spO _GetSlotNames"));
  }

  @Test public void cloneEqualityAndGenes () throws Exception {
    eval("_AddSlots: (| ceO = (| v <- 1 |). ceC = nil. ceC: x = (x) |)");
    eval("_AddSlots: (| ceK = ceO _Clone |)");
    eval("ceK v: 2");
    assertEquals("1", eval("ceO v"));
    assertEquals("2", eval("ceK v"));
    assertEquals("false", eval("ceK _Eq: ceO"));
    assertEquals("true", eval("ceO _Eq: ceO"));
    assertEquals("true", eval("3 _Eq: 3"));
    assertEquals("true", eval("'a' _Eq: 'a'"));
    // An integer and a long of equal value are not equal.
    assertEquals("false", eval("3 _Eq: 3L"));
    String genes = eval("ceO _Genes");
    // The clone's genes are the original's without their closing character, followed by ", ".
    assertTrue(eval("ceK _Genes").startsWith(genes.substring(0, genes.length()-1) + ", "));
  }

  @Test public void performChecksArgumentCountsWithoutTheFailBlock () throws Exception {
    eval("_AddSlots: (| pfK: a = (a). pfU = ('u') |)");
    assertEquals("'u'", eval("_Perform: 'pfU'"));
    // The argument count is checked against the selector's colons; a mismatch reaches the fail
    // block as error text.
    assertEquals("1", eval("_Perform: 'pfK:' With: 1 IfFail: [| :e. :n | n]"));
    assertTrue(eval("_Perform: 'pfK:' With: 1 With: 2 IfFail: [| :e. :n | e]")
               .contains("2 arguments were send, but 1 are needed"));
    assertEquals("'primitiveFailedError'", eval("_Perform: '_Clone' IfFail: [| :e. :n | n]"));
  }

  @Test public void failBlocksGetErrorAndName () throws Exception {
    assertEquals("'badTypeError'", eval("3 _AddSlots: (| |) IfFail: [| :e. :n | n]"));
    assertEquals("'badTypeError'", eval("_DirPath: 3 IfFail: [| :e. :n | n]"));
    assertEquals("lobby", eval("_CloneIfFail: [| :e. :n | n]"));
    // Without a fail block, the failure is printed as an error.
    assertTrue(eval("3 _AddSlots: (| |)").startsWith("Error: Primitive message \"_AddSlots:\" was not understood"));
    assertEquals("4", eval("4"));
  }

  @Test public void otherPrimitives () throws Exception {
    assertEquals("lobby", eval("_Identity"));
    assertTrue(VM.enter("_Credits").contains("version 1.1.2"));
    assertTrue(VM.enter("3 _Print").contains("3: (| parent = (| |). |)"));
    assertTrue(eval("_ObjectID").matches("-?\\d+"));
    assertEquals("'testvm'", eval("_GetLocation"));
    assertEquals("lobby", eval("_Lock: self. _Unlock: self"));
    assertEquals("'primitiveFailedError'", eval("_Lock: self. _Unlock: 3 IfFail: [| :e. :n | n]"));
    assertEquals("lobby", eval("_Unlock: self"));
    assertTrue(eval("_CurrentTimeString").startsWith("'"));
    assertTrue(eval("_TimeReal").endsWith("L"));
    assertTrue(eval("_Memory").endsWith("L"));
    assertTrue(eval("_FreeMemory").endsWith("L"));
    assertEquals("nil", eval("_GarbageCollect"));
    assertTrue(eval("_OperatingSystem").startsWith("'OS: "));
  }

  @Test public void runScriptIsRelativeToTheDirPath () throws Exception {
    Path dir = Files.createTempDirectory("scripts");
    Files.writeString(dir.resolve("s.sytaLia"), "_AddSlots: (| rsLoaded = 'ran' |). rsLoaded");
    String old = dSelfVM.getDirPath();
    try {
      // dir is absolute, so setDirPath replaces the old directory, and _DirPath: answers the new
      // one.
      assertEquals("'" + dir + "'", eval("_DirPath: '" + dir + "'"));
      assertEquals("'" + dir + "'", eval("_DirPath"));
      // The relative name is read from the new directory.
      assertEquals("'ran'", eval("'s.sytaLia' _RunScript"));
      assertEquals("'primitiveFailedError'", eval("'none.sytaLia' _RunScriptIfFail: [| :e. :n | n]"));
    } finally {
      // Restores the directory for the tests that follow.
      dSelfVM.setDirPath(old);
    }
  }

  @Test public void compileErrorsStopTheInput () throws Exception {
    // An unknown primitive fails the whole input at compile time, so the statement adding ceBad
    // never runs.
    String out = VM.enter("_AddSlots: (| ceBad = 1 |). _NoSuchPrimitive");
    assertTrue(out.contains("Compile-time error: Unknown primitive: _NoSuchPrimitive"));
    out = VM.enter("_AddSlots: (| ceBad = 1 |).\n)");
    assertTrue(out.contains("unexpected token: \")\" at line 2, column 1"));
    out = VM.enter("_AddSlots: (| ceBad* + 1 |)");
    assertTrue(out.contains("unexpected token"));
    // None of the three inputs defined ceBad.
    assertFalse(eval("ceBad").startsWith("1"));
  }
}
