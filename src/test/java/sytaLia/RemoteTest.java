/*
 * Tests remote references by connecting slot rm to this VM's own lobby through the RMI registry.
 * The tests then read, send, assign, change slots and lock through rm and check the effects
 * locally. One test starts a second VM process and talks to it through the same registry.
 */
package sytaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sytaLia.LanguageTest.eval;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.dSelfVM;

/**
 * A VM reaching objects over RMI: slot rm holds this VM's own lobby, found under its name in the
 * registry, so every use of it goes the whole RMI path.
 */
public class RemoteTest {
  /**
   * Runs once for the class: it adds the shared slots, then connects rm to the name testvm that
   * VM.start bound.
   */
  @BeforeClass public static void connect () throws Exception {
    eval("_AddSlots: (| rmX <- 3. rmMeth = (rmX). rmBox = (| v <- 1 |). rmCell = (| v <- 1 |). rmVec <- nil |)");
    assertEquals("lobby", eval("_AddSlot: 'rm' ConnectedTo: '//localhost/testvm'"));
  }

  @Test public void connectedSlotHoldsTheOtherLobby () throws Exception {
    // The remote lobby prints with "(r)" after its name.
    assertEquals("lobby(r)", eval("rm"));
    assertEquals("'testvm'", eval("rm _GetLocation"));
    // _Eq: compares identity on the owning VM, so the remote lobby equals self.
    assertEquals("true", eval("rm _Eq: self"));
    // rm exists already, so the unbound URL causes no error.
    assertEquals("lobby", eval("_AddSlotIfAbsent: 'rm' ConnectedTo: '//localhost/nowhere'"));
    // rmq* exists already, so it keeps its local object and rmz is still found.
    eval("_AddSlots: (| rmq* = (| rmz = 1 |) |). _AddSlotIfAbsent: 'rmq*' ConnectedTo: '//localhost/testvm'");
    assertEquals("1", eval("rmz"));
    eval("_AddSlot: 'rmp*' ConnectedTo: '//localhost/testvm'");
    assertEquals("rmp (parent): No annotation available.", VM.enter("_Describe").lines()
                 .filter(l -> l.startsWith("rmp ")).findFirst().get());
  }

  @Test public void connectingFails () throws Exception {
    // The capitalized name "Bad" fails as badTypeError.
    assertEquals("'badTypeError'", eval("_AddSlot: 'Bad' ConnectedTo: '//localhost/testvm' IfFail: [| :e. :n | n]"));
    assertEquals("'A VM with this name is not bound to the registry !'",
                 eval("_AddSlot: 'rmn' ConnectedTo: '//localhost/nowhere' IfFail: [| :e. :n | e]"));
    assertEquals("'The given URL is malformed !'",
                 eval("_AddSlot: 'rmn' ConnectedTo: 'x:y:/' IfFail: [| :e. :n | e]"));
    // Without a fail block, the failure is printed as an error.
    assertTrue(eval("_AddSlot: 'rmn' ConnectedTo: '//localhost/nowhere'").startsWith("Error: A VM"));
  }

  @Test public void readSendAndAssignRemotely () throws Exception {
    assertEquals("3", eval("rm rmX"));
    // A remote assignment answers the remote lobby.
    assertEquals("lobby(r)", eval("rm rmX: 5"));
    assertEquals("5", eval("rmX"));
    assertEquals("5", eval("rm rmMeth"));
    // A local object literal is stored through rm; since rm is this lobby, rmCell holds it
    // locally.
    eval("rm rmCell v: (| w = 'handed over' |)");
    assertEquals("'handed over'", eval("rmCell v w"));
  }

  @Test public void changeRemoteSlots () throws Exception {
    // A block and a method added remotely work when used locally.
    eval("rm rmBox _AddSlots: (| a = 1. blk = [| :x | x]. m: y = (y) |)");
    assertEquals("7", eval("rmBox blk value: 7"));
    assertEquals("8", eval("rmBox m: 8"));
    eval("rm rmBox _RemoveSlot: 'a'");
    assertTrue(eval("rmBox a").contains("not understood"));
    eval("rm rmBox _Define: (| only = 2 |)");
    assertEquals("{'only'}", eval("rmBox _GetSlotNames"));
    eval("rm rmBox _AddSlotsIfAbsent: (| only = 3. more = 4 |)");
    assertEquals("2", eval("rmBox only"));
    assertEquals("4", eval("rmBox more"));
  }

  @Test public void remoteVectorsAndLocks () throws Exception {
    eval("rmVec: rmBox _GetSlotNames");
    // A slot-name vector answers the same printed text locally and through rm.
    assertEquals(eval("rmVec"), eval("rm rmVec"));
    assertEquals("lobby(r)", eval("rm _Lock: self. rm _Unlock: self"));
    assertTrue(VM.enter("rm _Lock: self. rm _Unlock: 3").contains("Error: Wrong object tried to remove a lock"));
    // The failed unlock with 3 left self's lock in place, so unlocking with self succeeds.
    assertFalse(VM.enter("rm _Unlock: self").contains("Error"));
    assertFalse(VM.enter("rm rmBox _Lock: self. rm rmBox _Unlock: self").contains("Error"));
    // Added from Java to get a vector nested inside a vector, which must come back intact through
    // rm.
    dSelfVM.lobbySO.addSlots(new SlotVector(new DataSlotImpl("rmNest",
      new LocalObjectVectorSO(new DataSO[] {new LocalObjectVectorSO(new DataSO[] {new IntegerSO(1)})}))));
    assertEquals("{{1}}", eval("rm rmNest"));
  }

  /** A second VM, started as a user starts it, joins the registry this one started. */
  @Test public void secondVMJoinsTheRegistry () throws Exception {
    // Starts a separate JVM with the same classpath and the RMI hostname set to localhost, under
    // the name joiner.
    Process other = new ProcessBuilder(Arrays.asList(System.getProperty("java.home") + "/bin/java",
      "-Djava.rmi.server.hostname=localhost", "-cp", System.getProperty("java.class.path"),
      "unnamed.dSelfVM", "-n", "joiner")).inheritIO().start();
    try {
      String found = "";
      // Polls up to 60 times, 500 ms apart, until joiner is bound. A failed attempt leaves found
      // with something other than 'joiner'.
      for (int i = 0; i < 60 && !found.equals("'joiner'"); i++) {
        Thread.sleep(500);
        found = eval("_AddSlot: 'rmj' ConnectedTo: '//localhost/joiner' IfFail: [| :e. :n | n]. rmj _GetLocation");
      }
      assertEquals("'joiner'", found);
      eval("rmj _AddSlots: (| fromTest = 'set' |)");
      assertEquals("'set'", eval("rmj fromTest"));
    } finally {
      // Ends the child VM even when an assertion fails.
      other.destroy();
    }
  }
}
